/*
 * Reads identifying facts about the app and the device from the injected Context and the platform.
 * These are the package name, the version name from the package manager, the secure ANDROID_ID
 * setting, and the manufacturer together with the model.
 */
package com.eldarex.caa.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import javax.inject.Inject;

public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    public String getMarketingVersion() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, so this branch is reached only if the
            // package manager cannot find it.
            return null;
        }
    }

    public String getDeviceId() {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        // Joined with one space; for example, manufacturer "Maker" and model "One" give "Maker
        // One".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
