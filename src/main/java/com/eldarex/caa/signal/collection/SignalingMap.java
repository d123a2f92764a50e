/*
 * Interface for a Map that also exposes the signals fired for added and removed values, and a
 * clone that returns a plain Map.
 */
package com.eldarex.caa.signal.collection;

import com.eldarex.caa.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that signals the values added to it and removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {
    /**
     * Handlers receive the added values as a list.
     */
    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    /**
     * A plain copy, safe to iterate while the map changes.
     */
    Map<K, V> clone();
}
