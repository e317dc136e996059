/*
 * Bridge object exposed to the page's JavaScript, which PanoAnimationView registers under the name
 * android. Each @JavascriptInterface method only posts a runnable to the main looper. The listener
 * therefore runs on the UI thread instead of the thread the WebView uses for bridge calls, and
 * events reach it in the order they were posted.
 */
package com.pelvitec.two.zero.yun.page.follow.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public class JsCallbackFunction {

    /**
     * Public, and read again inside each runnable, so an event is skipped if the listener was set
     * to null before its post ran.
     */
    public IJsCallbackListener mListener;
    /**
     * Bound to the main looper, so this works no matter which thread constructs the object.
     */
    private Handler mainHandler;


    public JsCallbackFunction(IJsCallbackListener listener) {
        mListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 全景预览常规方式加载完成
     */
    @JavascriptInterface
    public void onKrpanoReady() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpanoReady();
                }
            }
        });

    }

    /**
     * 全景预览图片加载完成
     */
    @JavascriptInterface
    public void onKrpImageLoaded() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpImageLoaded();
                }
            }
        });
    }

    /**
     * 全景图动画执行完成
     */
    @JavascriptInterface
    public void onKrpAnimationComplete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpAnimationComplete();
                }
            }
        });
    }

    /**
     * 全景图转成视频的截图图像
     * @param base64Data base64
     */
    @JavascriptInterface
    public void onKrpAnimationRecordUpdated(final String base64Data) {
        // base64Data is passed on unchanged; PanoAnimationView expects a comma before the Base64
        // payload.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpAnimationRecordUpdated(base64Data);
                }
            }
        });
    }

    /**
     * 全景图转成视频完成
     */
    @JavascriptInterface
    public void onKrpAnimationRecordComplete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpAnimationRecordComplete();
                }
            }
        });
    }
}
