/*
 * Declares how content reports readiness: a readable state and add or remove methods for handlers
 * that are told when it changes.
 */
package com.eldarex.caa.content.delegates;

import com.eldarex.caa.content.IContent;
import com.eldarex.caa.signal.Signal;

public interface IContentLifecycle {
    /**
     * Ordered: a later state is further along.
     */
    enum ReadyState { NOT_LOADED, READY_TO_DISPLAY }

    ReadyState getReadyState();

    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
