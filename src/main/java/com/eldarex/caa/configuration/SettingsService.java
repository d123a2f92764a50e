/*
 * Parses assets/settings.xml once, in the constructor, into a flat map. Each key is built by
 * tracking the element path: a start tag pushes a name and an end tag pops one. Non-whitespace
 * text is stored trimmed under the current path. Any read or parse failure is logged and stops
 * parsing, leaving only the settings read so far. After construction the map is only read.
 */
package com.eldarex.caa.configuration;

import android.content.Context;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.utils.BaseXmlParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;

/**
 * The app's settings, read once from assets/settings.xml. A key is the path of an element below
 * the root, such as "Endpoints/DirectEntitlement", and its value the element's text.
 */
@Singleton
public class SettingsService extends BaseXmlParser {
    /**
     * Filled only in the constructor.
     */
    private final Map<String, String> _settings = new HashMap<>();

    @Inject
    public SettingsService(Context context) {
        try (InputStream stream = context.getAssets().open("settings.xml")) {
            XmlPullParser parser = createParser(stream);
            // null means outside the root element, "" means inside the root itself, and "A/B"
            // means inside element B under A under the root.
            String path = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // For a root with Endpoints and then DirectEntitlement inside it, the path
                    // goes from null to "", then "Endpoints", then "Endpoints/DirectEntitlement".
                    path = path == null ? "" : path.isEmpty() ? parser.getName() : path + "/" + parser.getName();
                } else if (event == XmlPullParser.TEXT && path != null && !parser.isWhitespace()) {
                    // When several text runs fall under the same path, the last one wins.
                    _settings.put(path, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    // Pops one level. "Endpoints/DirectEntitlement" becomes "Endpoints",
                    // "Endpoints" becomes "", and "" becomes null at the root's end tag.
                    int slash = path.lastIndexOf('/');
                    path = slash >= 0 ? path.substring(0, slash) : path.isEmpty() ? null : "";
                }
            }
        } catch (Exception e) {
            // Construction still succeeds, so the getters return null, 0 or false for every
            // setting that was not read.
            DpsLog.e(DpsLogCategory.CONFIGURATION, e, "Cannot read settings.xml");
        }
    }

    public String getString(String key) {
        return _settings.get(key);
    }

    /**
     * 0 when the setting is missing.
     */
    public int getInteger(String key) {
        String value = _settings.get(key);
        // A value that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public boolean isAdobeContentViewer() {
        // Boolean.parseBoolean gives true only for "true", in any case. A missing or other value
        // gives false.
        return Boolean.parseBoolean(_settings.get("AdobeContentViewer"));
    }
}
