/*
 * Shows one article of a folio as a vertical column of views inside a scroll view, one view per
 * tile content and per web overlay. The column stays invisible until a ContentReadyHandler reports
 * the contents ready. NavigationController may call showFolio again on the live activity to switch
 * article or folio, and each call rebuilds the column. Every touch first reaches the shared
 * gesture detector, whose listener is aimed at the web view under the finger on each down.
 */
package com.eldarex.caa.folioview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.content.ContentFactory;
import com.eldarex.caa.content.ContentReadyHandler;
import com.eldarex.caa.content.IContent;
import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.content.overlays.web.WebOverlayView;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.foliomodel.Overlay;
import com.eldarex.caa.foliomodel.Tile;
import com.eldarex.caa.foliomodel.WebviewOverlay;
import com.eldarex.caa.folioview.gesture.FolioViewGestureDetector;
import com.eldarex.caa.folioview.gesture.FolioViewGestureListener;
import com.eldarex.caa.folioview.model.FolioViewModel;
import com.eldarex.caa.library.model.LibraryModel;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.utils.concurrent.ThreadUtils;
import com.eldarex.caa.webview.DpsAbstractWebView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The reading screen: shows one article of a folio, its tiles and web overlays stacked in a
 * scrolling column, once they are ready.
 */
public class FolioActivity extends Activity implements ContentReadyHandler.ContentReadyListener {
    public static final String EXTRA_FOLIO_ID = "folioId";
    public static final String EXTRA_ARTICLE_NAME = "articleName";

    /**
     * Filled by the injection call in onCreate, so none of these can be used before it.
     */
    @Inject
    LibraryModel _libraryModel;
    @Inject
    FolioViewModel _folioViewModel;
    @Inject
    ContentFactory _contentFactory;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    FolioViewGestureDetector _gestureDetector;
    @Inject
    FolioViewGestureListener _gestureListener;

    LinearLayout _column;
    private ContentReadyHandler _contentReadyHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before showFolio below, which reads the injected models.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _column = new LinearLayout(this);
        _column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(_column);
        setContentView(scrollView);
        showFolio(getIntent().getStringExtra(EXTRA_FOLIO_ID), getIntent().getStringExtra(EXTRA_ARTICLE_NAME));
    }

    @Override
    protected void onDestroy() {
        // Clears the shared current folio, so navto links followed after this screen closes find
        // no folio to search.
        _folioViewModel.setCurrentFolio(null);
        super.onDestroy();
    }

    /**
     * Makes the folio current and shows its article of that name, else its first one.
     */
    public void showFolio(String folioId, String articleName) {
        Folio folio = _libraryModel.getFolios().get(folioId);
        if (folio == null) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "No folio with id %s", folioId);
            finish();
            return;
        }
        _folioViewModel.setCurrentFolio(folio);
        List<Article> articles = folio.getArticles();
        // The loop keeps the last article whose name matches, and otherwise the first: with
        // articles cover and story, the name story shows story, while null or an unknown name
        // shows cover.
        Article shown = articles.isEmpty() ? null : articles.get(0);
        for (Article article : articles) {
            if (article.getName().equals(articleName)) {
                shown = article;
            }
        }
        if (shown == null) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Folio %s has no articles", folioId);
        } else {
            showArticle(shown);
        }
    }

    private void showArticle(Article article) {
        // The previous article's handler is disabled before the column it was given is emptied.
        if (_contentReadyHandler != null) {
            _contentReadyHandler.setEnabled(false);
        }
        _column.removeAllViews();
        // The column stays hidden until onShowContent runs, so contents that are still loading are
        // not seen.
        _column.setVisibility(View.INVISIBLE);
        List<IContent> contents = new ArrayList<>();
        for (Tile tile : article.getTiles()) {
            IContent content = _contentFactory.contentForTile(article, tile, this);
            if (content != null) {
                contents.add(content);
            }
        }
        for (Overlay overlay : article.getOverlays()) {
            // Only web view overlays get a view; other overlay kinds are passed over.
            if (overlay instanceof WebviewOverlay) {
                contents.add(new WebOverlayView(this, (WebviewOverlay) overlay));
            }
        }
        for (IContent content : contents) {
            // Every content must be a View or this cast throws; each view takes the full width and
            // its own height.
            _column.addView((View) content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Built once the views are in place, with this activity as listener and READY_TO_DISPLAY
        // as the state the contents are to reach.
        _contentReadyHandler = new ContentReadyHandler(article.getName(), contents, this, IContentLifecycle.ReadyState.READY_TO_DISPLAY, _threadUtils);
    }

    @Override
    public void onShowContent(Object key) {
        _column.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideContent(Object key) {
        _column.setVisibility(View.INVISIBLE);
    }

    /**
     * On each down the gestures go to the web view under the finger, hidden ones too, or none.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every child is tested, hidden or not, and the last web view whose window bounds hold the
        // touch point wins; if none does, the target stays null until the next down.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            _gestureListener.setTarget(null);
            int[] location = new int[2];
            for (int i = 0; i < _column.getChildCount(); i++) {
                View child = _column.getChildAt(i);
                child.getLocationInWindow(location);
                Rect bounds = new Rect(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
                if (child instanceof DpsAbstractWebView && bounds.contains((int) event.getX(), (int) event.getY())) {
                    _gestureListener.setTarget(((DpsAbstractWebView) child).getGestureListener());
                }
            }
        }
        // The detector gets the event before the views do, and the result is true if either of
        // them handled it.
        boolean handled = _gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || handled;
    }
}
