/*
 * Answers the authentication calls with a fixed signed-out state: isAuthenticated is always false,
 * and signIn logs a warning and returns false whatever name and password it gets. The change
 * signal is made once from the factory and handed out as it is, so callers can subscribe to it
 * just as they would to any other authentication provider's signal.
 */
package com.eldarex.caa.distribution;

import com.eldarex.caa.auth.AuthenticationProvider;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the content-viewer mode's sign-in: the distribution service it would talk to is
 * not rebuilt, so the user stays signed out and every sign-in fails.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    private final Signal<Boolean> _authenticationChangedSignal;

    @Inject
    public DistributionService(SignalFactory signalFactory) {
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    @Override
    public boolean signIn(String userName, String password) {
        DpsLog.w(DpsLogCategory.ENTITLEMENT, "Sign in is not available in the content viewer");
        return false;
    }
}
