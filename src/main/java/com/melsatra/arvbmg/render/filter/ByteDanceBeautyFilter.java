/*
 * Hands a GL filter stage's resource setup, teardown and drawing to an external listener, tagging
 * each callback with the BYTEDANCE_BEAUTY caller type and the opaque object set through setParam.
 * Without a listener, drawing falls back to the adapter's default.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.render.filter.NativeGLFilter;
import com.melsatra.graphicpath.render.filter.NativeGLFilterAdapter;

public class ByteDanceBeautyFilter extends NativeGLFilterAdapter {
    private Object mObject;

    private NativeGlListner mByteDanceBeautyFilterListener;

    public ByteDanceBeautyFilter (String instanceName) {
        super(instanceName);
    }

    public ByteDanceBeautyFilter () {
        super("ByteDanceBeautyFilter");
    }

    @Override
    protected void onInitGLResource() {
        if (mByteDanceBeautyFilterListener != null) {
            mByteDanceBeautyFilterListener.onCreateGlResource(NativeGlListner.CallerType.BYTEDANCE_BEAUTY, mObject);
        }
    }

    @Override
    protected void onDestroyGLResource() {
        if (mByteDanceBeautyFilterListener != null){
            mByteDanceBeautyFilterListener.onDestoryGlResource(NativeGlListner.CallerType.BYTEDANCE_BEAUTY, mObject);
            // The listener is dropped after teardown, so setFilterListener must be called again
            // before the next init for callbacks to resume.
            mByteDanceBeautyFilterListener = null;
        }
    }

    @Override
    protected int onDrawToTexture(NativeGLFilter.TextureInfo[] inputInfos) {
        if (mByteDanceBeautyFilterListener != null) {
            // The listener's return value is passed straight up as the stage's result.
            return mByteDanceBeautyFilterListener.onDrawToTexture(inputInfos, NativeGlListner.CallerType.BYTEDANCE_BEAUTY, mObject);
        }
        return super.onDrawToTexture(inputInfos);
    }

    public void setFilterListener(NativeGlListner listener) {
        mByteDanceBeautyFilterListener = listener;
    }

    public void setParam(Object object) {
        mObject = object;
    }

    public Object getParam() {
        return mObject;
    }

}
