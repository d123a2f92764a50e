/*
 * Turns a tile's content asset into a displayable IContent view, choosing the view type by the
 * asset's runtime class. Raster and PDF assets become a CrossfadeView of layered AssetViews, each
 * given a renderer from the injected RendererFactory and a load priority type; HTML assets become
 * an HtmlAssetView. The tile's browse thumbnail, when it is a raster asset, supplies an optional
 * background layer. Dependencies arrive as injected fields, so the methods must only be called
 * after injection.
 */
package com.eldarex.caa.content;

import android.content.Context;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.foliomodel.HtmlAsset;
import com.eldarex.caa.foliomodel.PdfAsset;
import com.eldarex.caa.foliomodel.RasterAsset;
import com.eldarex.caa.foliomodel.Tile;
import com.eldarex.caa.folioview.controller.FolioViewUtils;
import com.eldarex.caa.folioview.model.FolioViewModel;
import com.eldarex.caa.image.BitmapFactory;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.pdf.PdfManager;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Factory class for creating IContent
 */
@Singleton
public class ContentFactory {

    @Inject
    RendererFactory _rendererFactory;
    @Inject
    FolioViewUtils  _folioViewUtils;
    @Inject
    BitmapFactory   _bitmapFactory;
    @Inject
    PdfManager      _pdfManager;
    @Inject
    FolioViewModel  _folioViewModel;
    @Inject
    SignalFactory   _signalFactory;
    @Inject
    ActivityLifecycleService _activityLifecycleService;

    @Inject
    public ContentFactory() {
    }

    /**
     * Returns null when the tile is null or when its content is none of the three handled asset
     * types; because instanceof is false for null, a null tile.content also yields null, so
     * callers must handle a null result.
     */
    public IContent contentForTile(Article article, Tile tile, Context context) {

        IContent content = null;
        if (tile != null) {

            // A thumbnail of any other asset type is ignored, which leaves the background layer
            // absent.
            RasterAsset browseThumbnailAsset = null;
            if (tile.browseThumbnail instanceof RasterAsset) {
                browseThumbnailAsset = (RasterAsset) tile.browseThumbnail;
            }

            if (tile.content instanceof RasterAsset) {
                content = contentForRasterAsset(article, (RasterAsset) tile.content, browseThumbnailAsset, context);
            } else if (tile.content instanceof PdfAsset) {
                content = contentForPdfAsset(article, (PdfAsset) tile.content, browseThumbnailAsset, context);
            } else if (tile.content instanceof HtmlAsset) {
                content = contentForHtmlAsset (article, (HtmlAsset) tile.content, browseThumbnailAsset, context);
            }
        }

        return content;
    }

    private CrossfadeView contentForRasterAsset(Article article, RasterAsset asset, RasterAsset browseThumbnailAsset, Context context) {

        // Without a raster thumbnail the background stays null, and since no viewport is passed
        // either, the CrossfadeView holds only the foreground layer.
        AssetView background = null;
        if (browseThumbnailAsset != null) {
            background = new AssetView(
                    context, browseThumbnailAsset, _rendererFactory.rendererForAsset(article, browseThumbnailAsset), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
        }

        AssetView foreground = new AssetView(
                context, asset, _rendererFactory.rendererForAsset(article, asset), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);

        return new CrossfadeView(
                context, LoadPriority.ContentType.TILE_BACKGROUND, background, foreground, null, _signalFactory, -1);
    }

    /**
     * As for raster tiles, the background layer is built only when a thumbnail exists.
     */
    private CrossfadeView contentForPdfAsset (Article article, PdfAsset vectorAsset, RasterAsset browseThumbnailAsset, Context context) {

        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", vectorAsset.uri.toString(), browseThumbnailAsset == null ? null : browseThumbnailAsset.uri);
        AssetView background = browseThumbnailAsset == null ? null : new AssetView(
                context, browseThumbnailAsset, _rendererFactory.rendererForAsset(article, browseThumbnailAsset),
                LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);

        // Foreground and viewport both render the same PDF asset through two separate renderers
        // that differ only in the last flag given to rendererForPdfAsset, and they load with
        // different priority types.
        AssetView foreground = new AssetView(
                context, vectorAsset, _rendererFactory.rendererForPdfAsset(article, vectorAsset, false, false),
                LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);

        AssetView viewport = new AssetView(
                context, vectorAsset, _rendererFactory.rendererForPdfAsset(article, vectorAsset, false, true),
                LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);

        return new CrossfadeView(context,
                LoadPriority.ContentType.TILE_BACKGROUND, background, foreground, viewport, _signalFactory, -1);
    }

    private IContent contentForHtmlAsset(Article article, HtmlAsset asset, RasterAsset browseThumbnailAsset, Context context) {

        DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");

        // No renderer or background layer is made for HTML; the named anchor is read through
        // getAndResetNamedAnchor at creation, so building the view also triggers the article's
        // reset of that anchor.
        return new HtmlAssetView(context, asset, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(),
                article.isTrustedContent(), _signalFactory, _activityLifecycleService);
    }
}
