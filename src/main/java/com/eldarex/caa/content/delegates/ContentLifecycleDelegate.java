/*
 * Owns one content's ready state and a signal created by the given SignalFactory. setReadyState
 * changes the state and dispatches the owning content to every added handler, but only when the
 * state actually changes. Views create one delegate each and hand it out through
 * getLifecycleDelegate, so other code both reads the state and subscribes here.
 */
package com.eldarex.caa.content.delegates;

import com.eldarex.caa.content.IContent;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.signal.SignalFactory;

/**
 * Keeps a content's ready state and tells the handlers, with the content, when it changes.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {
    private final IContent _content;
    private final Signal<IContent> _readyToDisplaySignal;
    /**
     * volatile, because setReadyState and getReadyState may run on different threads. Every
     * delegate starts at NOT_LOADED.
     */
    private volatile ReadyState _readyState = ReadyState.NOT_LOADED;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
        _content = content;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Setting the current state again is ignored, so handlers hear each change once.
        if (_readyState != readyState) {
            _readyState = readyState;
            // Handlers get the content, not the new state. They read the state back, as
            // CrossfadeView does, because a change back to NOT_LOADED also dispatches.
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.remove(handler);
    }
}
