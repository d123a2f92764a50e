/*
 * Signs a user in by asking DirectEntitlementService for a token, and treats holding a non-null
 * token as being signed in. After a successful sign-in it fires the token signal first and the
 * authentication signal second, so listeners of either can already read getToken and getUserName.
 */
package com.eldarex.caa.entitlement;

import com.eldarex.caa.auth.AuthenticationProvider;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in through direct entitlement and keeps the token it returns.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final DirectEntitlementService _directEntitlementService;
    private final Signal<Boolean> _authenticationChangedSignal;
    private final Signal<String> _tokenChangedSignal;
    /**
     * Volatile so that a value written by signIn is seen by readers on other threads.
     */
    private volatile String _token;
    private volatile String _userName;

    @Inject
    public EntitlementService(DirectEntitlementService directEntitlementService, SignalFactory signalFactory) {
        _directEntitlementService = directEntitlementService;
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }

    public String getToken() {
        return _token;
    }

    public String getUserName() {
        return _userName;
    }

    @Override
    public boolean signIn(String userName, String password) {
        try {
            DirectEntitlementResponse response = _directEntitlementService.getToken(userName, password);
            // A null or empty token counts as failure and is logged with the HTTP code and error
            // code; the stored token and user name keep their old values.
            if (response.token == null || response.token.isEmpty()) {
                DpsLog.w(DpsLogCategory.ENTITLEMENT, "Sign in failed: http %d, error %s", response.httpResponseCode, response.errorCode);
                return false;
            }
            // The name is set before the token, so anyone who sees isAuthenticated turn true also
            // sees the matching name.
            _userName = userName;
            _token = response.token;
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Sign in failed");
            return false;
        }
        // The signals fire outside the try, so an exception thrown by a handler reaches the caller
        // instead of being logged as a failed sign-in.
        _tokenChangedSignal.dispatch(_token);
        _authenticationChangedSignal.dispatch(true);
        return true;
    }
}
