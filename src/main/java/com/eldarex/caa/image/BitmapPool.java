/*
 * Declares a class with no members, so an instance of it does nothing.
 */
package com.eldarex.caa.image;

public class BitmapPool {
}
