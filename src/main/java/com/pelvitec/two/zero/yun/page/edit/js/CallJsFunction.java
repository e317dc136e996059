/*
 * Builds krpano JavaScript commands as strings and runs them in the X5 web view to drive a
 * panorama: loading a cube scene, moving the view, adding, updating, selecting and removing
 * hotspots, and switching sun, rain, snow and image-rain effects on and off. Every caller-supplied
 * string goes through escapeJsString before it is placed inside the single-quoted argument of
 * krpano.call. The three view getters and addHotspot pass a callback whose result is reposted to
 * the main looper and handed to the ICallJsListener. All other commands pass a null callback and
 * ignore any result.
 */
package com.pelvitec.two.zero.yun.page.edit.js;

import android.os.Handler;
import android.os.Looper;

import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;
import com.pelvitec.two.zero.yun.page.edit.listener.ICallJsListener;
import com.tencent.smtt.sdk.ValueCallback;

public class CallJsFunction {
    private X5WebView mWebView;
    private ICallJsListener mListener;
    /**
     * Callbacks from evaluateJavascript are reposted here, so listener methods always run on the
     * main thread, whatever thread delivers the ValueCallback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The listener may be null; every callback checks it when the posted Runnable runs, so a null
     * listener turns replies into no-ops.
     */
    public CallJsFunction(X5WebView webView, ICallJsListener listener) {
        mWebView = webView;
        mListener = listener;
    }

    /**
     * Loads a cube panorama from its CDN domain and directory, with the starting view. The field of
     * view is limited to 70 through 120 and vertical look to -90 through 90.
     */
    public void loadXml(String cdnDomain, String panoDir, double fov, double hlookat, double vlookat) {
        String fovStr = String.valueOf(fov);
        String hlookatStr = String.valueOf(hlookat);
        String vlookatStr = String.valueOf(vlookat);
        // Only panoDir is escaped, because it ends up inside the single-quoted krpano.call
        // argument; the CDN part comes from Constants.URL_CUBE as is.
        String dir = escapeJsString(panoDir);
        // The %s is kept literally for krpano, which fills it per cube face when it loads the
        // images.
        String url = Constants.INSTANCE.URL_CUBE(cdnDomain) + dir + "/imgs/mobile_%s.jpg";
        String previewUrl = Constants.INSTANCE.URL_CUBE(cdnDomain) + dir + "/imgs/preview.jpg";
        String javascriptUrl = "javascript:";
        // XML attributes use double quotes so they do not close the single-quoted JS string; with
        // fov 90 the attribute becomes fov="90.0", since String.valueOf(double) always includes a
        // decimal part.
        String krpXml = javascriptUrl + "krpano.call('loadxml(<krpano><preview url=\"" + previewUrl + "\"/><view fov=\"" + fovStr + "\" fovtype=\"MFOV\" fovmin=\"70\" fovmax=\"120\" hlookat=\"" + hlookatStr + "\" vlookat=\"" + vlookatStr + "\" vlookatmin=\"-90\" vlookatmax=\"90\" limitview=\"lookat\"/><image><cube url=\"" + url + "\"/></image></krpano>)');";
        mWebView.evaluateJavascript(krpXml, null);
    }

    /**
     * 视角跳转
     *
     * @param hlookat 水平坐标
     * @param vlookat 垂直坐标
     */
    public void lookto(double hlookat, double vlookat) {
        String hlookatStr = String.valueOf(hlookat);
        String vlookatStr = String.valueOf(vlookat);
        // Coordinates are inserted as bare numeric literals; lookto(30, -10) produces
        // krpano.call('lookto(30.0,-10.0);').
        String js = "javascript:krpano.call('lookto(" + hlookatStr + "," + vlookatStr + ");');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 获取fov
     */
    public void getFov() {
        String js = "javascript:krpano.get('view.fov');";
        // The value is whatever the web view returns for the expression, as a string; the listener
        // gets it unparsed.
        mWebView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {
                // Hop to the main thread before touching the listener, as the other getters also
                // do.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.getFov(value);
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取hlookat
     */
    public void getHlookat() {
        String js = "javascript:krpano.get('view.hlookat');";
        // Same pattern as getFov: raw string result, forwarded on the main thread.
        mWebView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.getHlookat(value);
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取vlookat
     */
    public void getVlookat() {
        String js = "javascript:krpano.get('view.vlookat');";
        // Same pattern as getFov, for the vertical look angle.
        mWebView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.getVlookat(value);
                        }
                    }
                });

            }
        });
    }

    /**
     * 添加热点
     *
     * @param id   热点id
     * @param url  热点图片地址
     * @param ath  水平坐标
     * @param atv  垂直坐标
     * @param move 是否移动
     */
    public void addHotspot(final String id, String url, double ath, double atv, boolean move) {
        // id is final because the Runnable below captures it.
        String athStr = String.valueOf(ath);
        String atvStr = String.valueOf(atv);
        // id and url are escaped; the boolean move is appended as the literal true or false.
        String js = "javascript:krpano.call('add_hotspot(" + escapeJsString(id) + "," + escapeJsString(url) + "," + athStr + "," + atvStr + ",false," + move + ");');";
        // The returned value is not inspected; the listener is given the id once the evaluation
        // reports back.
        mWebView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.addHotspotSuccess(id);
                        }
                    }
                });

            }
        });
    }

    /**
     * 更新热点图片
     *
     * @param id  热点id
     * @param url 热点图片地址
     */
    public void updateHotspotIcon(String id, String url) {
        // Fire-and-forget like the other update commands; no result reaches the listener.
        String js = "javascript:krpano.call('update_hotspot_image(" + escapeJsString(id) + "," + escapeJsString(url) + ",false);');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 更新热点标题
     *
     * @param id    热点id
     * @param title 热点title
     */
    public void updateHotspotTitle(String id, String title) {
        String js = "javascript:krpano.call('update_hotspot_txt(" + escapeJsString(id) + "," + escapeJsString(title) + ");');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 选中热点
     *
     * @param id 热点id
     */
    public void selectedHotspot(String id) {
        String js = "javascript:krpano.call('update_hotspot_selected(" + escapeJsString(id) + ");');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 删除热点
     *
     * @param id 热点id
     */
    public void removeHotspot(String id) {
        String js = "javascript:krpano.call('remove_hotspot(" + escapeJsString(id) + ");');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 添加太阳热点
     *
     * @param ath 水平坐标
     * @param atv 垂直坐标
     */
    public void addSun(double ath, double atv) {
        String athStr = String.valueOf(ath);
        String atvStr = String.valueOf(atv);
        // Sun coordinates go in as numeric literals, formatted the same way as in lookto.
        String js = "javascript:krpano.call('add_sun_hotspot(" + athStr + "," + atvStr + ");');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 删除太阳热点
     */
    public void removeSun() {
        String js = "javascript:krpano.call('remove_sun_hotspot();');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 添加下雨
     */
    public void addRain() {
        String js = "javascript:krpano.call('add_rain();');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 删除下雨
     */
    public void removeRain() {
        String js = "javascript:krpano.call('remove_rain();');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 添加下雪
     */
    public void addSnow() {
        String js = "javascript:krpano.call('add_snow();');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * 删除下雪
     */
    public void removeSnow() {
        String js = "javascript:krpano.call('remove_snow();');";
        mWebView.evaluateJavascript(js, null);

    }

    /**
     * 添加图片效果
     */
    public void addEffect(String url) {
        // The image url is escaped because it sits inside the single-quoted command.
        String js = "javascript:krpano.call('add_image_rain(" + escapeJsString(url) + ");');";
        mWebView.evaluateJavascript(js, null);

    }

    /**
     * 移除图片效果
     */
    public void removeEffect() {
        String js = "javascript:krpano.call('remove_image_rain();');";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * Escapes a value for a single-quoted JavaScript string by prefixing a backslash to backslash
     * and quote and spelling out line breaks; "it's" becomes it\'s. A null value yields the four
     * letters null in the command.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        // Sixteen spare slots let a few expanded characters fit before the builder has to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 are line terminators in JavaScript source, so left raw they
                // could break the string literal.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

}
