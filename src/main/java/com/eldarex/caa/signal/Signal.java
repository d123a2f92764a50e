/*
 * Keeps its handlers in a copy-on-write list. dispatch therefore iterates a snapshot: a handler
 * added or removed during a dispatch takes effect from the next dispatch.
 */
package com.eldarex.caa.signal;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Change notification: dispatch calls every added handler with the data, in the order they were
 * added.
 */
public class Signal<T> {
    public interface Handler<T> {
        void onDispatch(T data);
    }

    private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<>();

    public void add(Handler<T> handler) {
        // addIfAbsent compares with equals, so adding the same handler twice keeps one entry, and
        // that handler is called once per dispatch.
        _handlers.addIfAbsent(handler);
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
    }

    public void dispatch(T data) {
        // An exception thrown by a handler ends the loop, and the handlers after it are not
        // called.
        for (Handler<T> handler : _handlers) {
            handler.onDispatch(data);
        }
    }
}
