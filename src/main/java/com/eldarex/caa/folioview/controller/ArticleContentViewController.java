/*
 * An empty class: it declares no fields and no methods, and only the default constructor exists.
 */
package com.eldarex.caa.folioview.controller;

public class ArticleContentViewController {
}
