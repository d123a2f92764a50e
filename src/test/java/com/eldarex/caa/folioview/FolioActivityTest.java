/*
 * Opens folio "one" from the files TestFolios writes and checks how the folio activity lays out
 * the first article, follows navto and goto links, gives trusted pages the reading API, and
 * handles pinch and tap gestures. setUp stores the folios in a new temporary folder and launches
 * the activity with the folio id in its intent. Views are read from the activity's _column by
 * position: the raster tile, the PDF tile, the HTML page and the web overlay. The article has four
 * tiles plus an overlay but only four children, so one tile has no view. Links are followed
 * through the web view client of whichever page is showing, and messages to pages are read through
 * TestBridge.
 */
package com.eldarex.caa.folioview;

import static com.eldarex.caa.TestBridge.lastSent;
import static com.eldarex.caa.TestBridge.lastUpdate;
import static com.eldarex.caa.TestBridge.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.eldarex.caa.TestBridge;
import com.eldarex.caa.TestFolios;
import com.eldarex.caa.content.CrossfadeView;
import com.eldarex.caa.content.HtmlAssetView;
import com.eldarex.caa.content.overlays.web.WebOverlayView;
import com.eldarex.caa.folioview.gesture.FolioViewGestureDetector;
import com.eldarex.caa.folioview.gesture.FolioViewGestureListener;
import com.eldarex.caa.folioview.model.FolioViewModel;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.webview.DpsAbstractWebView;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
    @Rule
    public TemporaryFolder _temporaryFolder = new TemporaryFolder();

    private File _folder;
    private FolioActivity _activity;

    @Before
    public void setUp() throws Exception {
        _folder = TestFolios.store(_temporaryFolder.getRoot());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra(FolioActivity.EXTRA_FOLIO_ID, "one");
        _activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
    }

    private View child(int index) {
        return _activity._column.getChildAt(index);
    }

    private String page() {
        return Uri.fromFile(new File(_folder, "c.html")).toString();
    }

    private void follow(String link) {
        // When one article's single page is shown it is the only child; in the first article the
        // page sits at index 2, after the two crossfade views.
        WebView view = (WebView) child(_activity._column.getChildCount() == 1 ? 0 : 2);
        // shouldOverrideUrlLoading must return true, meaning the activity handles the link itself
        // instead of letting the web view load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
    }

    @Test
    public void theArticleShowsItsTilesOnceTheyAreReady() throws Exception {
        assertEquals(4, _activity._column.getChildCount());
        // The raster tile, with content and thumbnail, has two children; the PDF tile has three.
        assertEquals(2, ((CrossfadeView) child(0)).getChildCount());
        assertEquals(3, ((CrossfadeView) child(1)).getChildCount());
        assertEquals(page(), shadowOf((HtmlAssetView) child(2)).getLastLoadedUrl());
        assertTrue(child(3) instanceof WebOverlayView);
        // The overlay starts invisible, matching autoStart="false" in the descriptor.
        assertEquals(View.INVISIBLE, child(3).getVisibility());

        // The raster and PDF tiles load outside the test thread, so the test waits until both have
        // left the ready state with ordinal 0 before checking visibility.
        waitFor(() -> ((CrossfadeView) child(0)).getLifecycleDelegate().getReadyState().ordinal() > 0
                && ((CrossfadeView) child(1)).getLifecycleDelegate().getReadyState().ordinal() > 0);
        // The column stays hidden until every tile is ready; the HTML page reports last, and its
        // finished load makes the column visible.
        assertEquals(View.INVISIBLE, _activity._column.getVisibility());
        TestBridge.pageLoaded((WebView) child(2));
        assertEquals(View.VISIBLE, _activity._column.getVisibility());
    }

    @Test
    public void linksNavigateBetweenArticlesAndFolios() {
        // navto names an article in the current folio; the fragment after # is kept on the loaded
        // page URL, and following the same article without one loads the plain URL.
        follow("navto://second#anchor");
        assertEquals(1, _activity._column.getChildCount());
        assertEquals(page() + "#anchor", shadowOf((WebView) child(0)).getLastLoadedUrl());
        follow("navto://second");
        assertEquals(page(), shadowOf((WebView) child(0)).getLastLoadedUrl());

        View shown = child(0);
        // An unknown article and an unknown folio change nothing, and each one logs a message
        // starting with "No " under the folio view tag.
        follow("navto://nothing");
        follow("goto://folio/nothing");
        assertSame(shown, child(0));
        assertEquals(2, ShadowLog.getLogsForTag("Dps.FOLIO_VIEW").stream().filter(log -> log.msg.startsWith("No ")).count());

        follow("goto://folio/two");
        assertEquals("two", _activity._folioViewModel.getCurrentFolio().getId());
        assertEquals(4, _activity._column.getChildCount());
    }

    @Test
    public void trustedPagesGetTheReadingApi() throws Exception {
        WebView trusted = (WebView) child(2);
        // Once the trusted page signals readiness, _initialize carries readingService with the
        // current folio's id.
        TestBridge.ready(trusted, "ReadingAPIReady");
        JSONObject current = lastSent(trusted, "_initialize").getJSONObject(0);
        assertEquals("readingService", current.getString("path"));
        assertEquals("one", current.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // Renaming the current folio sends an update scoped to readingService.currentFolio that
        // carries the new title.
        _activity._folioViewModel.getCurrentFolio().setTitle("Renamed");
        JSONObject retitled = lastUpdate(trusted);
        assertEquals("readingService.currentFolio", retitled.getString("path"));
        assertEquals("Renamed", retitled.getJSONObject("update").getString("title"));
        follow("goto://folio/two");
        assertEquals("two", lastUpdate(trusted).getJSONObject("update").getJSONObject("currentFolio").getString("id"));
        // This page was removed when folio two's column was built, so renaming folio two sends it
        // nothing and its last update is still the folio switch.
        _activity._folioViewModel.getCurrentFolio().setTitle("Removed pages get no updates");
        assertEquals("two", lastUpdate(trusted).getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        follow("navto://second");
        // The second article is not marked trusted, so its page gets no JavaScript interface.
        assertNull(shadowOf((WebView) child(0)).getJavascriptInterface(DpsAbstractWebView.API_INTERFACE));
    }

    @Test
    public void aNullCurrentFolioIsSentAsNone() throws Exception {
        FolioViewModel folioViewModel = _activity._folioViewModel;
        Folio shown = folioViewModel.getCurrentFolio();
        // With no current folio, the readingService update in _initialize is an empty object.
        folioViewModel.setCurrentFolio(null);
        WebView trusted = (WebView) child(2);
        TestBridge.ready(trusted, "ReadingAPIReady");
        assertEquals(0, lastSent(trusted, "_initialize").getJSONObject(0).getJSONObject("update").length());

        folioViewModel.setCurrentFolio(shown);
        // After the current folio is replaced, edits to the former one are no longer sent; the
        // last update still shows folio one from when it was set.
        folioViewModel.setCurrentFolio(null);
        shown.setTitle("Unwatched");
        assertEquals("one", lastUpdate(trusted).getJSONObject("update").getJSONObject("currentFolio").getString("id"));
    }

    /**
     * Builds a MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on; for
     * example, touch(ACTION_MOVE, 250, 500, 450, 500) makes two pointers 200 pixels apart on one
     * row.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchScalesWithoutScrolling() {
        final int[] scrolls = { 0 };
        FolioViewGestureDetector detector = new FolioViewGestureDetector(_activity, new FolioViewGestureListener() {
            @Override
            public boolean onScroll(MotionEvent first, MotionEvent e, float distanceX, float distanceY) {
                scrolls[0]++;
                return true;
            }
        });
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 500));
        // The pointer index in the upper action bits marks the second finger as the one going
        // down.
        detector.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 500, 400, 500));
        // Each step moves each finger 50 pixels outward, so the gap grows from 100 to 600 pixels
        // by step 5, a spreading pinch.
        for (int step = 1; step <= 5; step++) {
            detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 300 - 50 * step, 500, 400 + 50 * step, 500));
        }
        assertTrue(detector.isScaling());
        detector.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 500, 650, 500));
        detector.onTouchEvent(touch(MotionEvent.ACTION_UP, 50, 500));
        // No scroll may be reported during the pinch, and scaling stays set after both fingers
        // lift until 150 ms of main-looper time have passed.
        assertEquals(0, scrolls[0]);
        assertTrue(detector.isScaling());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(detector.isScaling());
    }

    @Test
    public void aTapOnAHiddenOverlayReachesIt() {
        WebOverlayView overlay = (WebOverlayView) child(3);
        // Robolectric's web views neither measure nor lay out: give the overlay the bounds a page would.
        ReflectionHelpers.setField(overlay, "mRight", 400);
        ReflectionHelpers.setField(overlay, "mBottom", 200);
        int[] location = new int[2];
        overlay.getLocationInWindow(location);
        float x = location[0] + 200;
        float y = location[1] + 100;
        _activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        _activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        // Idling one second lets delayed tap handling run before the check: the tap must show the
        // overlay and load its url.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("http://example.com/overlay", shadowOf(overlay).getLastLoadedUrl());
    }
}
