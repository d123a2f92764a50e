/*
 * A dialog that builds its email field, password field, button and error line in code, with no
 * layout file. A tap reads the fields on the main thread and disables the button. The blocking
 * AuthenticationProvider.signIn call then runs on the injected executor. ThreadUtils brings the
 * result back to the main thread, which either dismisses the dialog or re-enables the button and
 * shows FAILURE_TEXT. The injected fields are null until onCreateView runs the injection.
 */
package com.eldarex.caa.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.utils.concurrent.ThreadUtils;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * The sign-in form: signs in off the main thread, closes on success and shows the failure
 * otherwise.
 */
public class AuthenticationFragment extends DialogFragment {
    /**
     * Shown under the button whenever signIn returns false.
     */
    static final String FAILURE_TEXT = "Sign in failed. Check your email and password.";

    /**
     * Filled by the inject call in onCreateView, not by the constructor.
     */
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    ScheduledExecutorService _executor;
    @Inject
    ThreadUtils _threadUtils;

    EditText _emailField;
    EditText _passwordField;
    Button _signInButton;
    TextView _errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to happen before the button exists, because signIn uses the executor, the
        // provider and the thread utilities.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        _emailField = new EditText(getActivity());
        _emailField.setHint("Email");
        _emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        _passwordField = new EditText(getActivity());
        _passwordField.setHint("Password");
        // The password variation masks the typed characters.
        _passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        _signInButton = new Button(getActivity());
        _signInButton.setText("Sign in");
        _signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        _errorView = new TextView(getActivity());
        // GONE takes no space, so the form has no gap until a failure is shown.
        _errorView.setVisibility(View.GONE);
        layout.addView(_emailField);
        layout.addView(_passwordField);
        layout.addView(_signInButton);
        layout.addView(_errorView);
        return layout;
    }

    private void signIn() {
        // The text is read here on the main thread and captured as finals, because the background
        // task must not touch the views.
        final String email = _emailField.getText().toString();
        final String password = _passwordField.getText().toString();
        // Disabled so that a second tap cannot start a parallel attempt. Only the failure branch
        // enables it again, because success dismisses the dialog.
        _signInButton.setEnabled(false);
        // Hides the previous attempt's error while the new one runs.
        _errorView.setVisibility(View.GONE);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean signedIn = _authenticationProvider.signIn(email, password);
                // The view updates and dismiss must run on the main thread, so the result is
                // posted back to it.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (signedIn) {
                            dismiss();
                        } else {
                            _signInButton.setEnabled(true);
                            _errorView.setText(FAILURE_TEXT);
                            _errorView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
