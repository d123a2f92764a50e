/*
 * A class without fields or methods, so an instance carries no state.
 */
package com.eldarex.caa.folioview.view;

public class ScrollView2D {
}
