/*
 * Declares MediaPlaybackManager as a public class with no fields or methods.
 */
package com.eldarex.caa.content;

public class MediaPlaybackManager {
}
