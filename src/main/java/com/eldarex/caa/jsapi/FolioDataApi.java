/*
 * An empty class that declares nothing beyond its default constructor.
 */
package com.eldarex.caa.jsapi;

public class FolioDataApi {
}
