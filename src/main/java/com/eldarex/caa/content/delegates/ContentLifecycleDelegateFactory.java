/*
 * Declares ContentLifecycleDelegateFactory as a public class with no fields or methods.
 */
package com.eldarex.caa.content.delegates;

public class ContentLifecycleDelegateFactory {
}
