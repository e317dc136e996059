/*
 * WebView that plays a product's panorama through the bundled viewAnimator.html page. load starts
 * the page; the page reports ready through the JS bridge, and only then is the product HTML
 * fetched, or the supplied cover data used. The logo settings, the showAuth switch and the pano
 * and scene lists are cut out of that HTML. One or two scene definitions then go to krpano through
 * CallJsFunction. Recording is a loop: each frame callback decodes a Base64 image, saves it under
 * a numbered name and asks for the next frame until recording stops. mSceneList and mXmlList must
 * stay index-aligned.
 */
package com.pelvitec.two.zero.yun.page.follow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.util.FileUtilKt;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;
import com.pelvitec.two.zero.yun.bean.ProductLogo;
import com.pelvitec.two.zero.yun.page.follow.bean.PanoAnimationXmlBean;
import com.pelvitec.two.zero.yun.page.follow.js.CallJsFunction;
import com.pelvitec.two.zero.yun.page.follow.js.IJsCallbackListener;
import com.pelvitec.two.zero.yun.page.follow.js.JsCallbackFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class PanoAnimationView extends X5WebView implements IJsCallbackListener {

    /**
     * May be null; every callback checks it before use.
     */
    public IPanoAnimationListener mListener;
    private ApiBiz mBiz;

    private String mPid;
    /**
     * Preview URLs of the scenes, index-aligned with mXmlList; setDefaultXml makes the two lists
     * the same size.
     */
    private List<String> mSceneList;
    /**
     * Scene to show. load clamps it to 0 at the bottom and loadXml clamps it to the last scene at
     * the top; parseXml uses it to pick which scene id becomes mSceneId.
     */
    private int mSceneIndex;
    private Gson mGson;
    private List<PanoAnimationXmlBean> mXmlList;
    private CallJsFunction mCallJs;

    /**
     * 1-based frame number used for the screenshot file name. With %03d, 1 becomes "001", 12
     * becomes "012" and 1000 stays "1000".
     */
    private int mRecordAnimationCount = 1;
    /**
     * When true, a frame callback still saves its frame but asks for no further frame.
     */
    private boolean isStopRecordAnimation = false;
    /**
     * Replaced with an empty ProductLogo on each load and set to null when parsing fails;
     * getProductLogo hides that null.
     */
    private ProductLogo mProductLogo = new ProductLogo();
    /**
     * load does not reset this, so with cover data it keeps whatever an earlier load set.
     */
    private Integer mShowAuth = 1;   //默认为1
    private String mSceneId;
    private String mCoverData;
    /**
     * Counts frames saved since startRecordAnimation; unlike mRecordAnimationCount, it is not
     * reset when recording completes.
     */
    private int mSaveScreenShotCount = 0;

    /**
     * Type codes passed to IPanoAnimationListener.onLoadedFailed.
     */
    public static final int ERROR_NO_NET = 0;
    public static final int ERROR = 1;
    public static final int ERROR_FAILED = 2;
    public static final int ERROR_SERVER_UPGRADE = 3;


    public PanoAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void load(String pid) {
        load(pid, 0);
    }

    /**
     * load(pid, 0) clears mCoverData first, so it is set afterwards. When called on the main
     * thread this still takes effect, because onKrpanoReady only arrives later through a posted
     * callback.
     */
    public void load(String pid, String data) {
        load(pid, 0);
        mCoverData = data;
    }

    /**
     * Resets the cover data and logo, lifts a negative index to 0, and leaves the upper bound to
     * loadXml.
     */
    public void load(String pid, int sceneIndex) {
        mPid = pid;
        mCoverData = null;
        mSceneIndex = sceneIndex;
        mProductLogo = new ProductLogo();
        if (mSceneIndex < 0) {
            mSceneIndex = 0;
        }
        playerProduct();
    }

    public void startAnimation(int anim) {
        mCallJs.startAnimation(anim);
    }

    public void closeUserAction() {
        mCallJs.closeUserAction();
    }

    public void startAutoPlay() {
        // The speed is set before rotation starts.
        mCallJs.setAutoPlaySeppd();
        mCallJs.startAutoPlay();
    }

    public void startRecordAnimation(int anim) {
        // Resets the frame number, saved count and stop flag so a new recording starts its files
        // at "001".
        mRecordAnimationCount = 1;
        mSaveScreenShotCount = 0;
        isStopRecordAnimation = false;
        mCallJs.startRecordAnimation(anim);
    }

    public void setPanoAnimationListener(IPanoAnimationListener listener) {
        mListener = listener;
    }

    public ProductLogo getProductLogo() {
        if (mProductLogo == null) {
            return new ProductLogo();
        }
        return mProductLogo;
    }

    public String getSceneId() {
        return mSceneId;
    }

    public Integer getShowAuth() {
        return mShowAuth;
    }

    /**
     * The bridge is registered under "android" before any page loads, so viewAnimator.html can
     * call it. CallJsFunction is built here, on the constructing thread, which gives its Handler
     * that thread's Looper.
     */
    private void init() {
        getSettings().setAllowUniversalAccessFromFileURLs(true);
        addJavascriptInterface(new JsCallbackFunction(this), "android");
        mCallJs = new CallJsFunction(this);
        mBiz = new ApiBiz();
        mGson = new Gson();
        mSceneList = new ArrayList<>();
        mXmlList = new ArrayList<>();
    }

    /**
     * Reads the whole asset into memory and loads it with the ORIGIN constant as base URL. A read
     * failure is reported as ERROR_FAILED.
     */
    private void playerProduct() {
        try {
            InputStream is = getContext().getAssets().open("viewAnimator.html");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String html = new String(buffer, Charsets.UTF_8);
            loadDataWithBaseURL(Constants.INSTANCE.getORIGIN(), html, "text/html", "utf-8", null);
        } catch (IOException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onLoadedFailed(ERROR_FAILED, "读取数据失败");
            }
        }
    }


    @Override
    public void onKrpanoReady() {
        // Data is fetched only after the page is ready, so the later krpano calls find the krpano
        // object.
        getProductHtmlData();
    }

    @Override
    public void onKrpImageLoaded() {
        // Success is reported once the panorama image has loaded, not when the XML was sent.
        if (mListener != null) {
            mListener.onLoadedSuccess();
        }
    }

    @Override
    public void onKrpAnimationComplete() {
        if (mListener != null) {
            mListener.onKrpAnimationComplete();
        }
    }

    @Override
    public void onKrpAnimationRecordUpdated(String base64Data) {
        // base64Data must contain a comma, with the Base64 payload after the first one; without a
        // comma, index 1 is out of bounds.
        String s = base64Data.split(",")[1];
        byte[] bytes = Base64.decode(s, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Saved under EXTERNAL_PATH/videoShare/<pid>/screenshot, named by the frame number; the
        // number is raised only after the save call.
        FileUtilKt.saveVideoShareImage(bmp, Constants.INSTANCE.getEXTERNAL_PATH()
                + "/videoShare/" + mPid + "/screenshot", String.format("%03d", mRecordAnimationCount));
        mRecordAnimationCount++;
        if (!isStopRecordAnimation) {//未停止继续执行截图
            // Each saved frame requests the next one, so the recording loop runs one frame per
            // callback.
            mCallJs.recordAnimation();
        }
        ++mSaveScreenShotCount;
        if (mListener != null) {
            mListener.onScreenShotSaveComplete(mSaveScreenShotCount);
        }
    }

    @Override
    public void onKrpAnimationRecordComplete() {
        // Marks recording as stopped, so a frame callback that arrives late saves its frame
        // without asking for another.
        mRecordAnimationCount = 1;
        isStopRecordAnimation = true;
        if (mListener != null) {
            mListener.onKrpAnimationRecordComplete();
        }
    }

    private void getProductHtmlData() {
        // With no cover data, the product HTML is fetched and failures are mapped to the ERROR_
        // types. On success, parseXml starts the scene load, and parseShowAuth only updates
        // mShowAuth afterwards. With cover data, only the XML part is parsed.
        if (mCoverData == null) {
            mBiz.getProductHtml(mPid, new IBaseApiResultListener() {
                @Override
                public void successful(Object data) {
                    String html = (String) data;
                    parseJson(html);
                    parseXml(html);
                    parseShowAuth(html);
                }

                @Override
                public void failed(String msg) {
                    if (mListener != null) {
                        mListener.onLoadedFailed(ERROR_FAILED, msg);
                    }
                }

                @Override
                public void error() {
                    if (mListener != null) {
                        mListener.onLoadedFailed(ERROR, "error");
                    }
                }

                @Override
                public void noNet() {
                    if (mListener != null) {
                        mListener.onLoadedFailed(ERROR_NO_NET, "no net");
                    }
                }

                @Override
                public void serverUpgrade() {
                    if (mListener != null) {
                        mListener.onLoadedFailed(ERROR_SERVER_UPGRADE, "server upgrade");
                    }
                }

            });
        }else {
            parseXml(mCoverData);
        }
    }

    private void parseJson(String html) {
        try {
            // The JSON is cut from just after "'data':" to the end of the first "}}},". For
            // "'data': {"a":{"b":{"c":1}}}," that gives {"a":{"b":{"c":1}}}. If either marker is
            // missing, the logo becomes null.
            int jsStart = html.indexOf("\'data\':");
            int jsEnd = html.indexOf("}}},");
            if (jsStart == -1 || jsEnd == -1) {
                mProductLogo = null;
                return;
            }
            jsStart += "\'data\':".length();
            jsEnd += "}}}".length();
            String json = html.substring(jsStart, jsEnd).trim();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject product = jsonObject.optJSONObject("product");
            // A missing product, config or logo object causes a NullPointerException, which is
            // caught below.
            JSONObject config = product.optJSONObject("config");
            JSONObject logo = config.optJSONObject("logo");
            mProductLogo = new Gson().fromJson(logo.toString(), ProductLogo.class);
        } catch (JSONException | StringIndexOutOfBoundsException | NullPointerException e) {
            mProductLogo = null;
            e.printStackTrace();
        }
    }

    /**
     * Uses the same JSON slice as parseJson and reads product.config.switch.showAuth. It falls
     * back to 1 on missing markers or errors. If switch exists but has no showAuth, optInt gives
     * 0.
     */
    private void parseShowAuth(String html) {
        try {
            int jsStart = html.indexOf("\'data\':");
            int jsEnd = html.indexOf("}}},");
            if (jsStart == -1 || jsEnd == -1) {
                mShowAuth = 1;
                return;
            }
            jsStart += "\'data\':".length();
            jsEnd += "}}}".length();
            String json = html.substring(jsStart, jsEnd).trim();
            JSONObject jsonObject = new JSONObject(json)
                    .optJSONObject("product")
                    .optJSONObject("config")
                    .optJSONObject("switch");
            mShowAuth = jsonObject.optInt("showAuth");
        } catch (JSONException | StringIndexOutOfBoundsException | NullPointerException e) {
            mShowAuth = 1;
            e.printStackTrace();
        }
    }

    /**
     * Cuts the text from "<?xml" through the first "</krpano>" and converts it with org.json XML.
     * There, a single pano or scene element becomes an object and repeated elements become an
     * array, and optString renders either as JSON text, so the first character picks the branch.
     * An empty string makes substring throw, which is caught. finally always calls setDefaultXml,
     * so loading goes ahead even after an early return or a parse error.
     */
    private void parseXml(String html) {
        try {
            int xmlStart = html.indexOf("<?xml");
            int xmlEnd = html.indexOf("</krpano>");
            if (xmlStart == -1 || xmlEnd == -1) {
                return;
            }
            xmlEnd += "</krpano>".length();
            String xml = html.substring(xmlStart, xmlEnd).trim();
            JSONObject jsonObject = XML.toJSONObject(xml);
            String panos = jsonObject
                    .optJSONObject("krpano")
                    .optJSONObject("config")
                    .optJSONObject("panos")
                    .optString("pano");
            if ("{".equals(panos.substring(0, 1))) {
                PanoAnimationXmlBean xmlBean = mGson.fromJson(panos, PanoAnimationXmlBean.class);
                mXmlList.clear();
                mXmlList.add(xmlBean);
            } else if ("[".equals(panos.substring(0, 1))) {
                mXmlList.clear();
                JSONArray array = new JSONArray(panos);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    String content = json.toString();
                    PanoAnimationXmlBean xmlBean = mGson.fromJson(content, PanoAnimationXmlBean.class);
                    mXmlList.add(xmlBean);
                }
            }
            // A single scene always provides mSceneId; with several, only the scene at mSceneIndex
            // does, and each scene adds its preview URL in order.
            String scene = jsonObject.optJSONObject("krpano").optString("scene");
            if ("{".equals(scene.substring(0, 1))) {
                JSONObject sceneJson = new JSONObject(scene);
                this.mSceneId = sceneJson.optString("scene_id");
                mSceneList.clear();
                mSceneList.add(sceneJson.optJSONObject("preview").optString("url"));
            } else if ("[".equals(scene.substring(0, 1))) {
                mSceneList.clear();
                JSONArray array = new JSONArray(scene);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject sceneJson = array.optJSONObject(i);
                    if (mSceneIndex == i) {
                        this.mSceneId = sceneJson.optString("scene_id");
                    }
                    mSceneList.add(sceneJson.optJSONObject("preview").optString("url"));
                }
            }
        } catch (JSONException | StringIndexOutOfBoundsException | JsonSyntaxException
                | NullPointerException e) {
            e.printStackTrace();
        } finally {
            setDefaultXml();
        }
    }

    /**
     * When the counts differ, every animation bean is replaced by a default one per scene (fov 95,
     * hlookat 0, vlookat 0) so that index i means the same scene in both lists. For example, 3
     * scenes and 1 pano give 3 defaults. An IndexOutOfBoundsException from loadXml is reported as
     * ERROR_FAILED.
     */
    private void setDefaultXml() {
        try {
            if (mSceneList.size() != mXmlList.size()) {
                mXmlList.clear();
                for (int i = 0; i < mSceneList.size(); i++) {
                    PanoAnimationXmlBean xmlBen = new PanoAnimationXmlBean();
                    PanoAnimationXmlBean.ViewBean view = new PanoAnimationXmlBean.ViewBean();
                    view.setFov("95");
                    view.setHlookat("0");
                    view.setVlookat("0");
                    xmlBen.setView(view);
                    mXmlList.add(xmlBen);
                }
            }
            loadXml();
        } catch (IndexOutOfBoundsException e) {
            if (mListener != null) {
                mListener.onLoadedFailed(ERROR_FAILED, "数据获取失败");
            }
            e.printStackTrace();
        }
    }

    /**
     * No scenes reports failure, and one scene loads alone. Otherwise the current scene loads
     * together with the next, and the last scene wraps to scene 0. With 4 scenes, index 5 becomes
     * 3 and pairs with 0, while index 1 pairs with 2.
     */
    private void loadXml() {
        if (mSceneList.size() == 0) {
            if (mListener != null) {
                mListener.onLoadedFailed(ERROR_FAILED, "数据获取失败");
            }
        } else if (mSceneList.size() == 1) {
            mCallJs.loadXml(mSceneList.get(0), mXmlList.get(0));
        } else {
            if (mSceneIndex >= mSceneList.size() - 1) {
                mSceneIndex = mSceneList.size() - 1;
                mCallJs.loadXml(mSceneList.get(mSceneIndex), mSceneList.get(0),
                        mXmlList.get(mSceneIndex), mXmlList.get(0));
            } else {
                mCallJs.loadXml(mSceneList.get(mSceneIndex), mSceneList.get(mSceneIndex + 1),
                        mXmlList.get(mSceneIndex), mXmlList.get(mSceneIndex + 1));
            }
        }
    }

    /**
     * Only sets the flag: a frame already in flight is still saved and reported, but no next frame
     * is requested.
     */
    public void stopRecordAnimation() {
        isStopRecordAnimation = true;
    }
}
