/*
 * Declares OverlayBindingActionService as a public class with no fields or methods.
 */
package com.eldarex.caa.content.overlays.binding;

public class OverlayBindingActionService {
}
