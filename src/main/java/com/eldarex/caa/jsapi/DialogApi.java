/*
 * A single injectable JavaScript service whose whole initial state is its name, dialogService.
 */
package com.eldarex.caa.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends PathOnlyApiService {
    @Inject
    DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }
}
