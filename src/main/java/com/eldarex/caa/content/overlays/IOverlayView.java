/*
 * Content that is an overlay and hands back its Overlay data.
 */
package com.eldarex.caa.content.overlays;

import com.eldarex.caa.content.IContent;
import com.eldarex.caa.foliomodel.Overlay;

public interface IOverlayView extends IContent {
    Overlay getData();
}
