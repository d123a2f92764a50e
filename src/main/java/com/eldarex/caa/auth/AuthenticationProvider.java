/*
 * The sign-in contract: the current signed-in state, a signal that fires when it changes, and a
 * blocking sign-in call that reports success.
 */
package com.eldarex.caa.auth;

import com.eldarex.caa.signal.Signal;

public interface AuthenticationProvider {
    boolean isAuthenticated();

    /**
     * Fires with the new state whenever the user signs in or out.
     */
    Signal<Boolean> getAuthenticationChangedSignal();

    /**
     * Signs in with the credentials; blocks on the network, so callers run it off the main
     * thread. True when the user is signed in.
     */
    boolean signIn(String userName, String password);
}
