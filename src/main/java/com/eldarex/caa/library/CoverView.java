/*
 * An empty class; an instance of it has no state and no behaviour.
 */
package com.eldarex.caa.library;

public class CoverView {
}
