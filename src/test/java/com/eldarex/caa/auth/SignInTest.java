/*
 * Drives sign-in end to end. A local entitlement server on port 18089 accepts one email and
 * password pair, the library activity's web view is brought to its ready state, and the page's
 * displaySignIn call opens the authentication fragment. Each test fills the fragment's fields,
 * clicks sign-in and waits until the button is enabled again or the fragment is gone. It then
 * checks the entitlement service and the last update sent to the page. setUp starts the server
 * before the activity so that requests have somewhere to go, and tearDown stops it.
 */
package com.eldarex.caa.auth;

import static com.eldarex.caa.TestBridge.lastSent;
import static com.eldarex.caa.TestBridge.lastUpdate;
import static com.eldarex.caa.TestBridge.send;
import static com.eldarex.caa.TestBridge.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldarex.caa.LibraryActivity;
import com.eldarex.caa.MainApplication;
import com.eldarex.caa.TestBridge;
import com.eldarex.caa.entitlement.EntitlementService;

import directentitlement.EntitlementServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String EMAIL = "reader@example.com";
    /**
     * The password holds characters that XML escapes, so a passing sign-in needs the credentials
     * to survive encoding on their way to the server.
     */
    private static final String PASSWORD = "s3cret&<x>";

    private EntitlementServer _server;
    private LibraryActivity _activity;
    private WebView _libraryView;

    @Before
    public void setUp() throws Exception {
        _server = new EntitlementServer(18089, EMAIL + ":" + PASSWORD);
        _server.start();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The library's web view is taken as the first child of the content root; the cast fails
        // if the layout puts anything else there.
        _libraryView = (WebView) ((ViewGroup) _activity.findViewById(android.R.id.content)).getChildAt(0);
        TestBridge.ready(_libraryView, "LibraryAPIReady");
    }

    @After
    public void tearDown() {
        _server.stop();
    }

    /**
     * executePendingTransactions runs the fragment commit the call triggered, so findFragmentByTag
     * sees it at once; the result is null when no form opens, which the first test expects once
     * the user is signed in.
     */
    private AuthenticationFragment displaySignIn() {
        send(_libraryView, "{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"action\":\"call\","
                + "\"path\":\"authenticationService\",\"data\":{\"method\":\"displaySignIn\"}}]}}");
        _activity.getFragmentManager().executePendingTransactions();
        return (AuthenticationFragment) _activity.getFragmentManager().findFragmentByTag("authentication");
    }

    private void signIn(final AuthenticationFragment form, String email, String password) throws Exception {
        form._emailField.setText(email);
        form._passwordField.setText(password);
        form._signInButton.performClick();
        // Waits for either outcome: a failure enables the button again with the form still added,
        // while success removes the fragment.
        waitFor(() -> form._signInButton.isEnabled() || !form.isAdded());
    }

    private EntitlementService entitlementService() {
        return MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class);
    }

    @Test
    public void signingInStoresTheTokenAndTellsThePage() throws Exception {
        AuthenticationFragment form = displaySignIn();
        assertNotNull(form);
        signIn(form, EMAIL, PASSWORD);
        assertFalse(form.isAdded());

        EntitlementService service = entitlementService();
        assertTrue(service.isAuthenticated());
        assertEquals(EMAIL, service.getUserName());
        JSONObject update = lastUpdate(_libraryView);
        assertEquals("authenticationService", update.getString("path"));
        assertTrue(update.getJSONObject("update").getBoolean("isUserAuthenticated"));
        assertEquals(EMAIL, update.getJSONObject("update").getString("userName"));
        assertEquals(service.getToken(), update.getJSONObject("update").getString("token"));

        // Once the user is signed in, a second displaySignIn call opens no form.
        assertNull(displaySignIn());
    }

    @Test
    public void failedSignInsLeaveTheUserSignedOut() throws Exception {
        AuthenticationFragment form = displaySignIn();
        signIn(form, EMAIL, "wrong");
        assertTrue(form.isAdded());
        assertEquals(View.VISIBLE, form._errorView.getVisibility());
        assertEquals(AuthenticationFragment.FAILURE_TEXT, form._errorView.getText().toString());

        // Hiding the error between attempts makes each later VISIBLE check prove that this attempt
        // set it again.
        form._errorView.setVisibility(View.GONE);
        signIn(form, EMAIL, "");
        assertEquals(View.VISIBLE, form._errorView.getVisibility());

        form._errorView.setVisibility(View.GONE);
        // With the server stopped, even correct credentials must end as a shown error rather than
        // an exception.
        _server.stop();
        signIn(form, EMAIL, PASSWORD);
        assertEquals(View.VISIBLE, form._errorView.getVisibility());

        assertFalse(entitlementService().isAuthenticated());
        lastSent(_libraryView, "_initialize");
    }
}
