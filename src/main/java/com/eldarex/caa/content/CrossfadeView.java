/*
 * A FrameLayout that holds up to three AssetView layers. The order they are added gives the
 * stacking, and a null layer is skipped. The view listens to each layer's ready signal and marks
 * itself READY_TO_DISPLAY on the first layer that becomes ready. When both a background and a
 * foreground exist, the foreground starts transparent and fades in over the background once it is
 * ready.
 */
package com.eldarex.caa.content;

import android.content.Context;
import android.widget.FrameLayout;

import com.eldarex.caa.content.delegates.ContentLifecycleDelegate;
import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.signal.SignalFactory;

/**
 * Stacks a tile's layers, background under foreground under viewport; ready once any layer
 * shows. Over a background, the foreground fades in when it is ready.
 */
public class CrossfadeView extends FrameLayout implements IContent {
    /**
     * Fade length in milliseconds, used when the caller passes a negative duration.
     */
    static final int DEFAULT_FADE_DURATION = 300;

    private final AssetView _background;
    private final AssetView _foreground;
    private final int _fadeDuration;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background, AssetView foreground,
            AssetView viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
        _background = background;
        _foreground = foreground;
        // -1 gives 300 ms. 0 is kept, and a zero-length animation shows the foreground at once.
        _fadeDuration = fadeDuration < 0 ? DEFAULT_FADE_DURATION : fadeDuration;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);

        // One handler is shared by all layers. It receives the layer that changed, so it can tell
        // the foreground apart.
        Signal.Handler<IContent> layerReadyHandler = new Signal.Handler<IContent>() {
            @Override
            public void onDispatch(IContent layer) {
                onLayerReady(layer);
            }
        };
        // Children added later are drawn on top, so the viewport is on top, then the foreground,
        // then the background. The width matches the parent and the height follows the bitmap.
        for (AssetView layer : new AssetView[] { background, foreground, viewport }) {
            if (layer != null) {
                addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                layer.getLifecycleDelegate().addReadyToDisplayHandler(layerReadyHandler);
            }
        }
        if (background != null && foreground != null) {
            // Without a background nothing is underneath to fade over, so a lone foreground stays
            // fully opaque.
            foreground.setAlpha(0f);
        }
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    private void onLayerReady(IContent layer) {
        // The signal fires on any state change, so the layer's state is checked here.
        if (layer.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.READY_TO_DISPLAY) {
            // The fade is started only for the foreground, and only when a background sits below
            // it. A ready background or viewport just counts toward readiness.
            if (layer == _foreground && _background != null) {
                _foreground.animate().alpha(1f).setDuration(_fadeDuration);
            }
            // Only the first ready layer changes this view's state. Later layers set the same
            // state, which the delegate ignores, so handlers hear once.
            _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
        }
    }
}
