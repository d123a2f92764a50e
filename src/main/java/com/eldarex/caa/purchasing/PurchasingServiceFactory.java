/*
 * Creates a single PurchasingService lazily, and only when the package named by STORE_PACKAGE is
 * installed. getPurchasingService asks the package manager for that package. A missing package
 * yields null and no cached value, so the check runs again on the next call. A found package
 * caches the service for all later calls.
 */
package com.eldarex.caa.purchasing;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Purchasing is on only where the store app to bill through is installed.
 */
@Singleton
public class PurchasingServiceFactory {
    static final String STORE_PACKAGE = "com.android.vending";

    private final Context _context;
    private PurchasingService _purchasingService;

    @Inject
    public PurchasingServiceFactory(Context context) {
        _context = context;
    }

    public PurchasingService getPurchasingService() {
        if (_purchasingService == null) {
            try {
                // The returned PackageInfo is not used; the call serves only as an existence test,
                // because it throws NameNotFoundException when the package is absent.
                _context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
                _purchasingService = new PurchasingService();
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return _purchasingService;
    }
}
