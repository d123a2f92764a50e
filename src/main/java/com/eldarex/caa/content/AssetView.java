/*
 * An ImageView that begins rendering as soon as it is constructed. The Renderer runs on the
 * injected executor and the bitmap is posted to the main thread. Once the bitmap is set, the
 * lifecycle delegate moves to READY_TO_DISPLAY, which tells its handlers, such as a CrossfadeView.
 * If rendering throws, the error is logged and the view stays NOT_LOADED with no image.
 */
package com.eldarex.caa.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.content.delegates.ContentLifecycleDelegate;
import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.foliomodel.Asset;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.concurrent.ThreadUtils;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * Shows one asset: renders it off the main thread, then shows the bitmap and becomes ready.
 */
public class AssetView extends ImageView implements IContent {
    @Inject
    ScheduledExecutorService _executor;
    @Inject
    ThreadUtils _threadUtils;

    private final Asset _asset;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public AssetView(Context context, Asset asset, final Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        // Must run before the executor is used a few lines below, since the injected fields are
        // null until then.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _asset = asset;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        // Lets the view size itself to the bitmap's aspect ratio.
        setAdjustViewBounds(true);
        // Rendering starts during construction, so the view never has to be told to load.
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                load(renderer);
            }
        });
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    private void load(Renderer renderer) {
        try {
            final Bitmap bitmap = renderer.render();
            // setImageBitmap must run on the main thread. Handlers therefore also run there, which
            // lets CrossfadeView start its animation directly.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(bitmap);
                    // The state is set after the bitmap, so handlers that react to it find the
                    // image already in place.
                    _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
                }
            });
        } catch (Exception e) {
            // The ready state is not changed here, so no handler is told of the failure.
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot render %s", _asset.uri);
        }
    }
}
