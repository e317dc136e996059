/*
 * Drives the krpano panorama page inside an X5WebView by evaluating JavaScript. loadXml turns one
 * or two scene descriptions into a krpano XML string and sends it through
 * krpano.call('loadxml(...)'). After that script has run, it posts a delayed call that switches to
 * scene_1. The other methods each send one fixed krpano command, such as starting an animation,
 * turning off user control, starting auto-rotation or asking for the next recorded frame. They can
 * only work once the page and its krpano object exist.
 */
package com.pelvitec.two.zero.yun.page.follow.js;

import android.os.Handler;

import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;
import com.pelvitec.two.zero.yun.page.follow.bean.PanoAnimationXmlBean;
import com.tencent.smtt.sdk.ValueCallback;

public class CallJsFunction {

    private X5WebView mWebView;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs this object,
     * and that thread must have a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Shared runnable that makes krpano show scene_1, the scene that loadXml always defines first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mWebView.evaluateJavascript("javascript:krpano.call('loadscene(scene_1);')", null);
        }
    };

    public CallJsFunction(X5WebView webView) {
        mWebView = webView;
    }

    /**
     * Single-scene load: it passes an empty next URL and no next bean, so only scene_1 is built.
     */
    public void loadXml(String url, PanoAnimationXmlBean xmlBean) {
        loadXml(url, "", xmlBean, null);
    }

    public void loadXml(String url, String nextUrl,
                        PanoAnimationXmlBean xmlBean, PanoAnimationXmlBean nextXmlBean) {
        // url must contain "cdnDomain" before "%/resource", and "/resource" before "preview.jpg",
        // or substring throws. For url "x/cdnDomainAB%/resource/p1/preview.jpg", the 9 skips the
        // word cdnDomain, which gives cdnDomain "AB" and oldDomain "/resource/p1/". substring(1)
        // then drops the leading slash.
        String cdnDomain = url.substring(url.indexOf("cdnDomain") + 9, url.indexOf("%/resource"));
        String oldDomain = url.substring(url.indexOf("/resource"), url.indexOf("preview.jpg"));
        String domain = escapeXml(Constants.INSTANCE.URL_CUBE("ssl-panoimg" + cdnDomain + ".mediahost.example") + oldDomain.substring(1));
        // Every value inserted below goes through escapeXml because the whole XML ends up inside a
        // single-quoted JavaScript string.
        StringBuffer xml = new StringBuffer("<scene name=\"scene_1\"><preview url=\"");
        xml.append(domain).append("preview.jpg\"/>");
        // The view limits are fixed: fov between 70 and 120, and vertical look between -90 and 90.
        xml.append("<view fov=\"").append(escapeXml(xmlBean.getView().getFov())).append("\" fovtype=\"MFOV\" fovmin=\"70\" fovmax=\"120\"");
        xml.append(" hlookat=\"").append(escapeXml(xmlBean.getView().getHlookat())).append("\" vlookat=\"");
        xml.append(escapeXml(xmlBean.getView().getVlookat())).append("\" vlookatmin=\"-90\" vlookatmax=\"90\" limitview=\"lookat\"/>");
        // The literal %s in the cube URL is passed on to krpano unchanged.
        xml.append("<image><cube url=\"").append(domain).append("mobile_%s.jpg\"/></image></scene>");
        // The config element, named after the scene, repeats the view values and adds the weather
        // and sun values.
        xml.append("<config name=\"scene_1\" fov=\"").append(escapeXml(xmlBean.getView().getFov()));
        xml.append("\" hlookat=\"").append(escapeXml(xmlBean.getView().getHlookat()));
        xml.append("\" vlookat=\"").append(escapeXml(xmlBean.getView().getVlookat()));
        xml.append("\" weather_size=\"").append(escapeXml(xmlBean.getWeather().getSize()));
        xml.append("\" weather_id=\"").append(escapeXml(xmlBean.getWeather().getId()));
        xml.append("\" weather_url=\"").append(escapeXml(xmlBean.getWeather().getUrl()));
        xml.append("\" sun_ath=\"").append(escapeXml(xmlBean.getSun().getAth()));
        xml.append("\" sun_atv=\"").append(escapeXml(xmlBean.getSun().getAtv()));
        xml.append("\"></config>");
        StringBuffer nextXml = null;
        // The second scene is built only when a next URL and a next bean are both given, and it
        // mirrors the first under the name scene_2.
        if (!nextUrl.isEmpty() && !(nextXmlBean == null)) {
            String cdnDomain1 = nextUrl.substring(nextUrl.indexOf("cdnDomain") + 9, nextUrl.indexOf("%/resource"));
            String oldDomain1 = nextUrl.substring(nextUrl.indexOf("/resource"), nextUrl.indexOf("preview.jpg"));
            String domain2 = escapeXml(Constants.INSTANCE.URL_CUBE("ssl-panoimg" + cdnDomain1 + ".mediahost.example") + oldDomain1.substring(1));
            nextXml = new StringBuffer("<scene name=\"scene_2\"><preview url=\"");
            nextXml.append(domain2).append("preview.jpg\"/>");
            nextXml.append("<view fov=\"").append(escapeXml(nextXmlBean.getView().getFov())).append("\" fovtype=\"MFOV\" fovmin=\"70\" fovmax=\"120\"");
            nextXml.append(" hlookat=\"").append(escapeXml(nextXmlBean.getView().getHlookat())).append("\" vlookat=\"");
            nextXml.append(escapeXml(nextXmlBean.getView().getVlookat())).append("\" vlookatmin=\"-90\" vlookatmax=\"90\" limitview=\"lookat\"/>");
            nextXml.append("<image><cube url=\"").append(domain2).append("mobile_%s.jpg\"/></image></scene>");
            nextXml.append("<config name=\"scene_2\" fov=\"").append(escapeXml(nextXmlBean.getView().getFov()));
            nextXml.append("\" hlookat=\"").append(escapeXml(nextXmlBean.getView().getHlookat()));
            nextXml.append("\" vlookat=\"").append(escapeXml(nextXmlBean.getView().getVlookat()));
            nextXml.append("\" weather_size=\"").append(escapeXml(nextXmlBean.getWeather().getSize()));
            nextXml.append("\" weather_id=\"").append(escapeXml(nextXmlBean.getWeather().getId()));
            nextXml.append("\" weather_url=\"").append(escapeXml(nextXmlBean.getWeather().getUrl()));
            nextXml.append("\" sun_ath=\"").append(escapeXml(nextXmlBean.getSun().getAth()));
            nextXml.append("\" sun_atv=\"").append(escapeXml(nextXmlBean.getSun().getAtv()));
            nextXml.append("\"></config>");
        }
        // The scene XML is wrapped in one krpano root and loaded with a single loadxml call.
        StringBuffer load = new StringBuffer("krpano.call('loadxml(<krpano>");
        load.append(xml);
        load.append(nextXml);
        load.append("</krpano>)');");
        // The callback runs after the script has been evaluated, and only then is scene_1
        // scheduled, 500 ms later.
        mWebView.evaluateJavascript("javascript:" + load, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                handler.postDelayed(runnable, 500);
            }
        });
    }

    /**
     * Turns any value into text for an XML attribute inside the single-quoted JavaScript string.
     * The five XML special characters become entities, and backslash, CR, LF and the two Unicode
     * line separators become numeric references, so none of them can end the string or split the
     * statement. A null becomes the text "null". For example, a'b becomes a&apos;b and a newline
     * becomes &#10;.
     */
    private static String escapeXml(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\\': case '\n': case '\r': case '\u2028': case '\u2029':
                    sb.append("&#").append((int) c).append(';'); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void startAnimation(int anim) {
        // anim is an int, so it is concatenated as digits and needs no escaping.
        mWebView.evaluateJavascript("javascript:krpano.call('start_animation(" + anim + ");')", null);
    }

    public void closeUserAction() {
        // This method and the two after it address the page element with id krpanoSWFObject rather
        // than the krpano global used by the other calls.
        mWebView.evaluateJavascript("javascript:document.getElementById('krpanoSWFObject').call('set(control.usercontrol, off);');", null);
    }

    /**
     * Sets the auto-rotation speed to 10; PanoAnimationView calls it right before startAutoPlay.
     */
    public void setAutoPlaySeppd() {
        mWebView.evaluateJavascript("javascript:document.getElementById('krpanoSWFObject').set('autorotate.speed', 10);", null);
    }

    public void startAutoPlay() {
        mWebView.evaluateJavascript("javascript:document.getElementById('krpanoSWFObject').call('autorotate.start();');", null);
    }

    public void startRecordAnimation(int anim) {
        // The argument list is sent as "(anim,2);".
        mWebView.evaluateJavascript("javascript:krpano.call('start_record_animation(" + anim + ",2);');", null);
    }

    /**
     * Asks for the next recorded frame; PanoAnimationView calls it after saving each frame until
     * recording is stopped.
     */
    public void recordAnimation() {
        mWebView.evaluateJavascript("javascript:krpano.call('record_animation();');", null);
    }

}
