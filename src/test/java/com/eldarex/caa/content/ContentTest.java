/*
 * Tests two content pieces: the factory that turns a tile into a view, and the handler that tells
 * a listener when every content in a group is ready to display. The handler tests use a minimal
 * content whose lifecycle delegate they drive by hand. They record show and hide calls in order in
 * _shown, so the exact sequence can be compared.
 */
package com.eldarex.caa.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.content.delegates.ContentLifecycleDelegate;
import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.foliomodel.HtmlAsset;
import com.eldarex.caa.foliomodel.PdfAsset;
import com.eldarex.caa.foliomodel.RasterAsset;
import com.eldarex.caa.foliomodel.Tile;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Test
    public void contentFactoryBuildsNothingWithoutAKnownTile() {
        ContentFactory factory = MainApplication.getApplication().getApplicationGraph().get(ContentFactory.class);
        Article article = new Article("a", false);
        // A null tile and a tile with no content asset both give null rather than a view.
        assertNull(factory.contentForTile(article, null, MainApplication.getAppContext()));
        assertNull(factory.contentForTile(article, new Tile(), MainApplication.getAppContext()));

        Tile raster = new Tile();
        raster.content = new RasterAsset(Uri.parse("file:///none/a.png"));
        raster.browseThumbnail = new HtmlAsset(Uri.parse("file:///none/a.html"));
        // Raster content with an HTML browse thumbnail is expected to yield a crossfade view with
        // one child, while the PDF tile below, which has no thumbnail, yields two.
        CrossfadeView view = (CrossfadeView) factory.contentForTile(article, raster, MainApplication.getAppContext());
        assertEquals(1, view.getChildCount());

        Tile pdf = new Tile();
        pdf.content = new PdfAsset(Uri.parse("file:///none/b.pdf"));
        assertEquals(2, ((CrossfadeView) factory.contentForTile(article, pdf, MainApplication.getAppContext())).getChildCount());
    }

    /**
     * Minimal IContent whose only behaviour is its lifecycle delegate; tests set its ready state
     * directly.
     */
    private static class Content implements IContent {
        final ContentLifecycleDelegate delegate = new ContentLifecycleDelegate(this, new SignalFactory());

        @Override
        public IContentLifecycle getLifecycleDelegate() {
            return delegate;
        }
    }

    private final List<String> _shown = new ArrayList<>();

    /**
     * Builds a handler under the key "key" that waits for READY_TO_DISPLAY from every content
     * given; the listener only records which callback ran.
     */
    private ContentReadyHandler handler(List<IContent> contents) {
        return new ContentReadyHandler("key", contents, new ContentReadyHandler.ContentReadyListener() {
            @Override
            public void onShowContent(Object key) {
                _shown.add("show");
            }

            @Override
            public void onHideContent(Object key) {
                _shown.add("hide");
            }
        }, IContentLifecycle.ReadyState.READY_TO_DISPLAY, new ThreadUtils());
    }

    @Test
    public void contentShowsOnceNothingIsPending() {
        // With no contents nothing is pending, so building the handler alone reports show once.
        handler(Collections.emptyList());
        assertEquals(Arrays.asList("show"), _shown);

        _shown.clear();
        Content ready = new Content();
        ready.delegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
        Content pending = new Content();
        // One content is ready and one is pending, so nothing is shown until the pending one
        // becomes ready.
        handler(Arrays.asList(ready, pending));
        assertEquals(Collections.emptyList(), _shown);
        pending.delegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
        // A ready content dropping back to NOT_LOADED hides the group, and becoming ready again
        // shows it again, giving show, hide, show.
        ready.delegate.setReadyState(IContentLifecycle.ReadyState.NOT_LOADED);
        ready.delegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
        assertEquals(Arrays.asList("show", "hide", "show"), _shown);
    }

    @Test
    public void aDisabledHandlerReportsOnlyWhatChangedWhenEnabled() {
        Content content = new Content();
        ContentReadyHandler handler = handler(Arrays.asList(content));
        // While disabled, state changes are not reported; on enabling, the ready and then
        // not-loaded pair cancels out and nothing is shown.
        handler.setEnabled(false);
        content.delegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
        content.delegate.setReadyState(IContentLifecycle.ReadyState.NOT_LOADED);
        assertEquals(Collections.emptyList(), _shown);
        handler.setEnabled(true);
        assertEquals(Collections.emptyList(), _shown);
        content.delegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
        // Exactly one show is expected after a change made while enabled followed by an off-on
        // toggle with no change in between, so the toggle repeats nothing.
        handler.setEnabled(false);
        handler.setEnabled(true);
        assertEquals(Arrays.asList("show"), _shown);
    }
}
