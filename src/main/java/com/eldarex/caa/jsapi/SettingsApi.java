/*
 * One injectable JavaScript service for the app, whose initial state holds nothing but its name.
 */
package com.eldarex.caa.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends PathOnlyApiService {
    @Inject
    SettingsApi() {
    }

    @Override
    public String getName() {
        return "settingsService";
    }
}
