// Stand-in for the outside PDF reader library's application class: only named in the injection module.
package com.adobe.reader;

public class ARApp {
}
