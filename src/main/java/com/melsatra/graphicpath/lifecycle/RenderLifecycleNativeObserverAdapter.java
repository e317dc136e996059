/*
 * Registers itself with the given render lifecycle in the constructor. When that lifecycle's
 * deinit calls onRenderDeinit, the native handle is released through free(), but only for an
 * object built with FreeNativeOnDeinit.YES. With NO, the handle stays until free() is called or
 * NativeObjectRef's own release rules apply.
 */
package com.melsatra.graphicpath.lifecycle;

import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * A native object living in a render lifecycle; with FreeNativeOnDeinit.YES its native side is
 * freed when the lifecycle ends.
 */
public class RenderLifecycleNativeObserverAdapter extends NativeObjectRef implements RenderLifecycle.Observer {

    private final RenderLifecycle mRenderLifecycle;
    private final FreeNativeOnDeinit mFreeNativeOnDeinit;

    public RenderLifecycleNativeObserverAdapter(long nativeObj, String nickName, RenderLifecycle renderLifecycle,
                                                FreeNativeOnDeinit freeNativeOnDeinit) {
        super(nativeObj, nickName);
        mRenderLifecycle = renderLifecycle;
        mFreeNativeOnDeinit = freeNativeOnDeinit;
        // With a null lifecycle nothing registers, so onRenderDeinit is never called and the
        // FreeNativeOnDeinit choice has no effect.
        if (renderLifecycle != null) {
            renderLifecycle.addObserver(this);
        }
    }

    public RenderLifecycle getRenderLifecycle() {
        return mRenderLifecycle;
    }

    @Override
    public void onRenderDeinit() {
        if (mFreeNativeOnDeinit == FreeNativeOnDeinit.YES) {
            free();
        }
    }
}
