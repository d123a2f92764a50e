/*
 * Declares an empty class with only its implicit default constructor.
 */
package com.eldarex.caa.folioview.view;

public class ArticleInfoView {
}
