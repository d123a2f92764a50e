/*
 * Declares an empty public class in this package, with no members.
 */
package com.eldarex.caa.placeholder;

public class SdcardBrowserActivity {
}
