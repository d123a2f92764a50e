/*
 * Watches a fixed list of contents and tells a listener when all of them have reached at least a
 * given ready state, and again when any falls back below it. It registers itself as the
 * ready-to-display handler on each content's lifecycle delegate and sorts each content into a
 * pending or ready set on every dispatch. It fires onShowContent or onHideContent only when its
 * shown flag flips. Ready states are compared by enum ordinal, so the order of the ReadyState
 * constants defines what counts as ready.
 */
package com.eldarex.caa.content;

import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.content.overlays.IOverlayView;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler implements Signal.Handler<IContent> {
    public interface ContentReadyListener {
        void onShowContent (Object key);
        void onHideContent (Object key);
    }

    /**
     * Together the two sets split the tracked contents, and only whether pending is empty decides
     * visibility.
     */
    private final Set<IContent> _pendingContent = new HashSet<>();
    private final Set<IContent> _readyContent = new HashSet<>();
    private final List<IContent> _contentList;
    private final ContentReadyListener _listener;
    private boolean _enabled = true;
    private boolean _contentShown = false;
    private final IContentLifecycle.ReadyState _readyState;
    private final int _readyStateOrdinal;
    private final Object _key;
    private final ThreadUtils _threadUtils;

    public ContentReadyHandler(Object key, List<IContent> contentList, ContentReadyListener listener, IContentLifecycle.ReadyState readyState, ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        _key = key;
        _listener = listener;
        _contentList = contentList;
        _readyState = readyState;
        _readyStateOrdinal = readyState.ordinal();

        for (IContent content : contentList) {
            if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                _readyContent.add(content);
            } else {
                _pendingContent.add(content);
            }
            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }

        // An empty list leaves nothing pending, so onShowContent fires from the constructor
        // itself.
        updateContentShown();
    }

    public void setEnabled(boolean isEnabled) {
        if (_enabled != isEnabled) {
            _enabled = isEnabled;

            for (IContent content : _contentList) {
                if (_enabled) {
                    if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                        _readyContent.add(content);
                        _pendingContent.remove(content);
                    } else {
                        _pendingContent.add(content);
                        _readyContent.remove(content);
                    }

                    content.getLifecycleDelegate().addReadyToDisplayHandler(this);
                } else {
                    // Disabling stops updates and empties both sets but keeps the shown flag, so
                    // after re-enabling the listener hears only a change from the last state it
                    // was told.
                    content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
                    _pendingContent.clear();
                    _readyContent.clear();
                }
            }

            if (_enabled) {
                updateContentShown();
            }
        }
    }

    @Override
    public void onDispatch(IContent data) {
        // Dispatches from other threads are re-posted to the UI thread, so the HashSets and the
        // shown flag are only changed there by this method.
        if (!_threadUtils.isMainThread()) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDispatch(data);
                }
            });
        } else if (_enabled) {
            IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();

            // Example: with a threshold whose ordinal is 2, a content reporting ordinal 1 moves to
            // pending, and one reporting 2 or 3 moves to ready; content outside the list is also
            // tracked once it dispatches here.
            if (readyState.ordinal() >= _readyStateOrdinal) {
                _readyContent.add(data);
                _pendingContent.remove(data);
            } else {
                _pendingContent.add(data);
                _readyContent.remove(data);
            }

            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s",
                    _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), data instanceof IOverlayView ? ((IOverlayView) data).getData().id : null);
            updateContentShown();
        }
    }

    private void updateContentShown() {
        // Both branches act only when the flag changes, so repeated dispatches in the same state
        // do not call the listener again.
        if (_pendingContent.isEmpty()) {
            if (!_contentShown) {
                _contentShown = true;
                _listener.onShowContent(_key);
            }
        } else {
            if (_contentShown) {
                _contentShown = false;
                _listener.onHideContent(_key);
            }
        }
    }
}
