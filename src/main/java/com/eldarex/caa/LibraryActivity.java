/*
 * Launcher activity whose whole content is an HtmlLibraryView, which it loads as soon as the
 * screen is created. It can also open the sign-in dialog on request.
 */
package com.eldarex.caa;

import android.app.Activity;
import android.os.Bundle;

import com.eldarex.caa.auth.AuthenticationFragment;
import com.eldarex.caa.library.HtmlLibraryView;

/**
 * The launcher screen: the HTML library page.
 */
public class LibraryActivity extends Activity {
    /**
     * The sign-in dialog is added to the fragment manager under this tag, so it can be found by
     * the tag later.
     */
    static final String AUTHENTICATION_TAG = "authentication";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HtmlLibraryView libraryView = new HtmlLibraryView(this);
        setContentView(libraryView);
        libraryView.loadContent();
    }

    public void showAuthentication() {
        new AuthenticationFragment().show(getFragmentManager(), AUTHENTICATION_TAG);
    }
}
