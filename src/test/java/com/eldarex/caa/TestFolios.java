/*
 * Writes a folio descriptor and its content files into a given folder, then records two folio rows
 * that both point at that folder, so tests can open either folio and see the same articles. The
 * descriptor has two articles: the first is marked trusted and holds four tiles and a web overlay,
 * and the second holds one HTML tile. store fetches the database helper from the application
 * graph, so it can only run once the application is up.
 */
package com.eldarex.caa;

import com.eldarex.caa.model.Folio;
import com.eldarex.caa.persistence.ApplicationOpenHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Stores folios whose folders hold a descriptor and small content files.
 */
public final class TestFolios {
    public static final String DESCRIPTOR = "<folio>\n"
            + "  <article name=\"first\" trusted=\"true\">\n"
            + "    <tile content=\"a.png\" thumbnail=\"a_t.png\"/>\n"
            + "    <tile content=\"b.pdf\" thumbnail=\"b_t.png\"/>\n"
            + "    <tile content=\"c.html\"/>\n"
            + "    <tile content=\"d.txt\"/>\n"
            + "    <overlay id=\"web1\" url=\"http://example.com/overlay\" autoStart=\"false\" userInteraction=\"true\"/>\n"
            + "  </article>\n"
            + "  <article name=\"second\">\n"
            + "    <tile content=\"c.html\"/>\n"
            + "  </article>\n"
            + "</folio>\n";

    private TestFolios() {
    }

    /**
     * Stores folios "one" and "two", both holding DESCRIPTOR's articles.
     */
    public static File store(File folder) throws Exception {
        Files.write(new File(folder, "folio.xml").toPath(), DESCRIPTOR.getBytes(StandardCharsets.UTF_8));
        // The three PNGs are real 4x4 images written through ImageIO so that they decode; d.txt is
        // never written, so one tile names a file that does not exist.
        for (String image : new String[] { "a.png", "a_t.png", "b_t.png" }) {
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder, image));
        }
        Files.write(new File(folder, "b.pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(folder, "c.html").toPath(), "<p>page</p>".getBytes(StandardCharsets.UTF_8));
        ApplicationOpenHelper helper = MainApplication.getApplication().getApplicationGraph().get(ApplicationOpenHelper.class);
        // createOrUpdate overwrites a row with the same id instead of failing, so storing again
        // over an existing database is harmless.
        helper.getDao(Folio.class).createOrUpdate(new Folio("one", "One", folder.getPath()));
        helper.getDao(Folio.class).createOrUpdate(new Folio("two", "Two", folder.getPath()));
        return folder;
    }
}
