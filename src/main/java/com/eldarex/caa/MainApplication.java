/*
 * Sets up the app once per process: it keeps itself in a static field, builds the Dagger object
 * graph from ApplicationModule, and registers the graph's ActivityLifecycleService for activity
 * callbacks. The static getters depend on onCreate having run. Before that, getApplication and
 * getAppContext return null, and getCurrentActivity throws a NullPointerException.
 */
package com.eldarex.caa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.eldarex.caa.utils.ActivityLifecycleService;
import com.eldarex.caa.utils.Version;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph and tracks the resumed activity.
 */
public class MainApplication extends Application {
    public static final Version VIEWER_VERSION = new Version(2, 0);

    private static MainApplication _application;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, so the static getters return this instance from here on.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        // Without this registration the service never hears of activities, and getCurrentActivity
        // could not track the resumed one.
        registerActivityLifecycleCallbacks(_activityLifecycleService);
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application;
    }

    public static Activity getCurrentActivity() {
        return _application._activityLifecycleService.getCurrentActivity();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
