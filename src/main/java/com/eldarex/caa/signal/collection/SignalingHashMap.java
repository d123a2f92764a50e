/*
 * HashMap that reports the values put into it and removed from it through two signals, each
 * dispatched with a one-element list. The signals are transient, so serialization leaves them out.
 * clone returns a plain HashMap copy with no signals.
 */
package com.eldarex.caa.signal.collection;

import com.eldarex.caa.signal.Signal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
    private static final long serialVersionUID = 1L;

    private final transient Signal<List<V>> _addSignal = new Signal<>();
    private final transient Signal<List<V>> _removeSignal = new Signal<>();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    /**
     * A replaced value is signalled as removed before the new one is signalled as added.
     */
    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        // A new key, or a key mapped to null, gives old == null, so no removal is signalled. For
        // example, put("a", x) then put("a", y) signals remove [x], then add [y].
        if (old != null) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        // Fired on every put, even when a value replaces itself.
        _addSignal.dispatch(Collections.singletonList(value));
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = super.remove(key);
        if (old != null) {
            // Removing a missing key, or a key mapped to null, signals nothing.
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public Map<K, V> clone() {
        // A plain copy, so iterating it is not affected by later changes to this map.
        return new HashMap<>(this);
    }
}
