/*
 * Walks the folio descriptor with a pull parser, making one Article per article element and
 * attaching each later tile or overlay element to the most recent article. Only start tags are
 * looked at, so nesting is not checked: a tile after an article's end tag still goes to that
 * article, and one before any article is dropped. Any failure is logged, and the articles read up
 * to that point are returned.
 */
package com.eldarex.caa.foliomodel.parser;

import android.net.Uri;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.foliomodel.Asset;
import com.eldarex.caa.foliomodel.HtmlAsset;
import com.eldarex.caa.foliomodel.PdfAsset;
import com.eldarex.caa.foliomodel.RasterAsset;
import com.eldarex.caa.foliomodel.Tile;
import com.eldarex.caa.foliomodel.WebviewOverlay;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.utils.BaseXmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the articles of a folio from the descriptor in its folder:
 * <pre>
 * &lt;folio&gt;
 *   &lt;article name="cover" trusted="true"&gt;
 *     &lt;tile content="page.pdf" thumbnail="page.png"/&gt;
 *     &lt;overlay id="web1" url="http://..." autoStart="false" userInteraction="true"/&gt;
 *   &lt;/article&gt;
 * &lt;/folio&gt;
 * </pre>
 * File paths are relative to the folder; a tile's kind follows its content file's extension.
 */
public class FolioXmlReader extends BaseXmlParser {
    public static final String DESCRIPTOR = "folio.xml";

    /**
     * Returns an empty list when the descriptor is missing or unreadable; the try closes the
     * stream in every case.
     */
    public List<Article> read(File folder) {
        List<Article> articles = new ArrayList<>();
        try (InputStream stream = new FileInputStream(new File(folder, DESCRIPTOR))) {
            XmlPullParser parser = createParser(stream);
            Article article = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (tag.equals("article")) {
                    // A missing trusted attribute, or any value but "true" in any case, gives
                    // false, because that is all Boolean.parseBoolean accepts.
                    article = new Article(parser.getAttributeValue(null, "name"),
                            Boolean.parseBoolean(parser.getAttributeValue(null, "trusted")));
                    articles.add(article);
                } else if (tag.equals("tile") && article != null) {
                    Tile tile = new Tile();
                    // Either asset may come back null, for a missing attribute or an unknown
                    // extension, and the tile is still added.
                    tile.content = asset(folder, parser.getAttributeValue(null, "content"));
                    tile.browseThumbnail = asset(folder, parser.getAttributeValue(null, "thumbnail"));
                    article.getTiles().add(tile);
                } else if (tag.equals("overlay") && article != null) {
                    WebviewOverlay overlay = new WebviewOverlay();
                    overlay.id = parser.getAttributeValue(null, "id");
                    overlay.uri = Uri.parse(parser.getAttributeValue(null, "url"));
                    // Missing autoStart or userInteraction attributes read as false.
                    overlay.autoStart = Boolean.parseBoolean(parser.getAttributeValue(null, "autoStart"));
                    overlay.userInteractionEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "userInteraction"));
                    article.getOverlays().add(overlay);
                }
            }
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot read the folio descriptor in %s", folder);
        }
        return articles;
    }

    /**
     * Picks the asset kind from the path's extension, ignoring case: "Cover.JPG" becomes a
     * RasterAsset, "page.pdf" a PdfAsset, "story.htm" an HtmlAsset, and "clip.mp4" gives null. The
     * URI is the path resolved against the folder, as a file URI.
     */
    private static Asset asset(File folder, String path) {
        if (path == null) {
            return null;
        }
        Uri uri = Uri.fromFile(new File(folder, path));
        String name = path.toLowerCase();
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return new RasterAsset(uri);
        } else if (name.endsWith(".pdf")) {
            return new PdfAsset(uri);
        } else if (name.endsWith(".html") || name.endsWith(".htm")) {
            return new HtmlAsset(uri);
        }
        return null;
    }
}
