/*
 * Declares SlideshowAnimator as a public class with no fields or methods.
 */
package com.eldarex.caa.content.overlays;

public class SlideshowAnimator {
}
