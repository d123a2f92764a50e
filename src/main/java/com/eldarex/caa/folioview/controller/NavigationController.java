/*
 * Turns links from folio content into screen changes. Navto links pick an article of the folio
 * currently set in FolioViewModel, goto links pick a folio from the library, and http or file
 * links open WebViewActivity. A folio change reuses a FolioActivity already in front, found
 * through ActivityLifecycleService, and starts a new one otherwise.
 */
package com.eldarex.caa.folioview.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldarex.caa.WebViewActivity;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.folioview.FolioActivity;
import com.eldarex.caa.folioview.model.FolioViewModel;
import com.eldarex.caa.library.model.LibraryModel;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.utils.ActivityLifecycleService;
import com.eldarex.caa.utils.UriUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the links of folio content: navto://article#anchor within the current folio,
 * goto://folio/id to another folio, and web or file links.
 */
@Singleton
public class NavigationController {
    private final Context _context;
    private final FolioViewModel _folioViewModel;
    private final LibraryModel _libraryModel;
    private final ActivityLifecycleService _activityLifecycleService;

    @Inject
    public NavigationController(Context context, FolioViewModel folioViewModel, LibraryModel libraryModel,
            ActivityLifecycleService activityLifecycleService) {
        _context = context;
        _folioViewModel = folioViewModel;
        _libraryModel = libraryModel;
        _activityLifecycleService = activityLifecycleService;
    }

    public void handleNavToUri(Uri uri) {
        Folio folio = _folioViewModel.getCurrentFolio();
        String articleName = uri.getHost();
        if (folio != null) {
            for (Article article : folio.getArticles()) {
                if (article.getName().equals(articleName)) {
                    // The anchor is stored on the article before it is shown; a link with no
                    // fragment sets it to null.
                    article.setNamedAnchor(uri.getFragment());
                    showFolio(folio.getId(), articleName);
                    return;
                }
            }
        }
        DpsLog.w(DpsLogCategory.FOLIO_VIEW, "No article for %s", uri);
    }

    public void handleGoToUri(Uri uri) {
        String folioId = uri.getLastPathSegment();
        if ("folio".equalsIgnoreCase(uri.getHost()) && folioId != null && _libraryModel.getFolios().containsKey(folioId)) {
            showFolio(folioId, null);
        } else {
            DpsLog.w(DpsLogCategory.FOLIO_VIEW, "No folio for %s", uri);
        }
    }

    /**
     * Opens http and file URIs in the in-app browser, the only browser the viewer has.
     */
    public void handleUri(Uri uri, boolean inApp) {
        if (UriUtils.isHttpUri(uri) || UriUtils.isFileUri(uri)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an activity, and the injected context is not known to be one.
            _context.startActivity(new Intent(_context, WebViewActivity.class).setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            DpsLog.w(DpsLogCategory.FOLIO_VIEW, "Cannot open %s", uri);
        }
    }

    /**
     * Shows the folio in the folio view on screen, or starts one.
     */
    private void showFolio(String folioId, String articleName) {
        Activity currentActivity = _activityLifecycleService.getCurrentActivity();
        // Calling showFolio on the live activity swaps its content in place instead of stacking
        // another reading screen.
        if (currentActivity instanceof FolioActivity) {
            ((FolioActivity) currentActivity).showFolio(folioId, articleName);
        } else {
            // The extras carry the values that FolioActivity.onCreate reads; a null article name
            // makes it show the first article.
            _context.startActivity(new Intent(_context, FolioActivity.class)
                    .putExtra(FolioActivity.EXTRA_FOLIO_ID, folioId)
                    .putExtra(FolioActivity.EXTRA_ARTICLE_NAME, articleName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
