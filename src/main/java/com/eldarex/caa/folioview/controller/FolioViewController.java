/*
 * An empty class whose only constructor is the default one, which does nothing.
 */
package com.eldarex.caa.folioview.controller;

public class FolioViewController {
}
