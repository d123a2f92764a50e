/*
 * Implements DownloadManager with a constructor that takes the application but keeps nothing from
 * it.
 */
package com.eldarex.caa.library.operation;

import com.eldarex.caa.MainApplication;

public class StackDownloadManager implements DownloadManager {
    public StackDownloadManager(MainApplication application) {
    }
}
