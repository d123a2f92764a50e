/*
 * Overlay that shows a web page; both flags read false when the descriptor leaves them out.
 */
package com.eldarex.caa.foliomodel;

import android.net.Uri;

public class WebviewOverlay extends Overlay {
    public Uri uri;
    public boolean autoStart;
    public boolean userInteractionEnabled;
}
