/*
 * Makes Renderer objects for raster and PDF assets. Each one captures its asset and options and
 * does all its work inside render, so creating a renderer is cheap and the slow step runs on
 * whatever thread calls render. Each render reads the file again and returns a new bitmap.
 */
package com.eldarex.caa.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.eldarex.caa.foliomodel.PdfAsset;
import com.eldarex.caa.foliomodel.RasterAsset;
import com.eldarex.caa.model.Article;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared through the object graph. It keeps no state, so the instance can be
 * shared.
 */
@Singleton
public class RendererFactory {
    // The viewport layer is drawn at this multiple of the page's size, so it stays sharp when zoomed.
    static final int VIEWPORT_SCALE = 2;

    @Inject
    public RendererFactory() {
    }

    public Renderer rendererForAsset(Article article, final RasterAsset asset) {
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                // BitmapFactory.decodeFile returns null rather than throwing on a missing or
                // undecodable file. Turning that into an IOException sends it to the caller's
                // error path, such as the catch in AssetView.load.
                Bitmap bitmap = BitmapFactory.decodeFile(asset.uri.getPath());
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + asset.uri);
                }
                return bitmap;
            }
        };
    }

    /**
     * Renders the PDF's first page; forPrint renders for print instead of display, viewport at
     * VIEWPORT_SCALE times the page's size.
     */
    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, final boolean forPrint, final boolean viewport) {
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                // Try-with-resources closes the page, then the renderer, then the file, in reverse
                // order. PdfRenderer allows one open page at a time, so each page must be closed.
                try (ParcelFileDescriptor file = ParcelFileDescriptor.open(new File(asset.uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(file);
                     PdfRenderer.Page page = renderer.openPage(0)) {
                    int scale = viewport ? VIEWPORT_SCALE : 1;
                    // The page size is in points. A 612 by 792 page at scale 2 gives a 1224 by
                    // 1584 ARGB_8888 bitmap, which takes 1224 × 1584 × 4 = 7,755,264 bytes.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * scale, page.getHeight() * scale, Bitmap.Config.ARGB_8888);
                    // PdfRenderer draws onto the bitmap's existing pixels, and a new bitmap is
                    // transparent. Filling it with white gives the page an opaque background.
                    bitmap.eraseColor(Color.WHITE);
                    // With no clip and no transform, the whole page is scaled to fill the bitmap,
                    // which is how the viewport gets its doubled resolution.
                    page.render(bitmap, null, null, forPrint ? PdfRenderer.Page.RENDER_MODE_FOR_PRINT : PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    return bitmap;
                }
            }
        };
    }
}
