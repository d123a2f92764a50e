/*
 * Static checks on URI schemes, plus a helper that joins path parts. The scheme checks ignore case
 * and return false for a null URI.
 */
package com.eldarex.caa.utils;

import android.net.Uri;

public final class UriUtils {
    private UriUtils() {
    }

    public static boolean isHttpUri(Uri uri) {
        return uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
    }

    public static boolean isFileUri(Uri uri) {
        return uri != null && "file".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * An http URI needs the network; other schemes resolve without it.
     */
    public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
        // A null URI is not http, so it counts as resolvable; an https URI is not resolvable while
        // offline.
        return !isHttpUri(uri) || networkUtils.isOnline();
    }

    /**
     * Joins the two parts with exactly one '/' between them.
     */
    public static String combinePathParts(String first, String second) {
        // Only one slash is trimmed from each side: "a/" and "/b" give "a/b", but "a//" and "b"
        // give "a//b". A null part throws NullPointerException.
        String head = first.endsWith("/") ? first.substring(0, first.length() - 1) : first;
        String tail = second.startsWith("/") ? second.substring(1) : second;
        return head + "/" + tail;
    }
}
