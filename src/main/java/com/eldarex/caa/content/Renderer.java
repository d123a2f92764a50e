/*
 * Declares the drawing step; render throws IOException when the asset cannot be read.
 */
package com.eldarex.caa.content;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Draws an asset into a bitmap; slow, so called off the main thread.
 */
public interface Renderer {
    Bitmap render() throws IOException;
}
