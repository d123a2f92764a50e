/*
 * Helpers for XmlPullParser readers. createParser makes a namespace-unaware parser on a stream.
 * readXmlTextNoFail returns an element's leading text and skips its child elements. skipTag passes
 * over a whole subtree. Both reading helpers expect the parser on a START_TAG and leave it on the
 * matching END_TAG, so a caller's loop can go on from there.
 */
package com.eldarex.caa.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseXmlParser {
    /**
     * A parser on the stream, not yet advanced: its first next() meets the root element.
     */
    protected XmlPullParser createParser(InputStream stream) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect the encoding from the stream itself.
        parser.setInput(stream, null);
        return parser;
    }

    /**
     * The current element's text, or "" when it has none; leaves the parser on its end tag.
     */
    protected String readXmlTextNoFail(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = "";
        // Only the text directly after the start tag is kept. In <a>x<b/>y</a> the result is "x":
        // <b/> is skipped and "y" is passed over.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.next();
        }
        // Consumes every event up to the closing tag. Nested start tags go through skipTag, so
        // their end tags cannot end this loop early.
        while (parser.getEventType() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                skipTag(parser);
            }
            parser.next();
        }
        return text;
    }

    /**
     * Skips the current element with its children, leaving the parser on its end tag.
     */
    protected void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Starts at 1 for the element the parser is on. Each nested start adds one and each end
        // takes one away, so the loop stops exactly on the matching end tag.
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
