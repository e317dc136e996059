/*
 * Builds a WebView screen: initUI inflates the layout returned by getRootView, sets up the WebView
 * and a JsInteration bridge named "control", and loads urlPath with account and setting parameters
 * added. Callers set urlPath, and authorStr for the bridge, before initUI, because initUI creates
 * extraHeaders, loads the page at once, and its link handling compares hosts against urlPath.
 * webView and extraHeaders are static, so the two static handlers push new topics and comments
 * into whichever page last ran initUI by loading javascript: URLs. Optional pull-to-refresh
 * reloads the page and stops its spinner on page finish, on a load error, or after 20 seconds.
 */
package com.pelvitec.two.zero.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class WebviewPage extends View {
    /**
     * Static so the static handlers can reach it; each initUI call replaces it with the newest
     * page's WebView.
     */
    public static WebView webView;

    Context mContext;

    LayoutInflater mInflater;

    View mRootView;

    /**
     * Set only by the two-argument constructor and read once in initUI to enable or disable
     * pull-to-refresh.
     */
    private  boolean isRefresh = false;

    /**
     * Created on the constructing thread and used only to post the refresh-timeout runnable.
     */
    Handler handler = new Handler();

    SwipeRefreshLayout swipeView;

    /**
     * Created by initUI and filled with clientType and App-Authorization when logged in; the same
     * map goes with the page load and the handler-injected script loads.
     */
    static Map extraHeaders;

    /**
     * Base page address; urlSettingAndRefresh replaces it with the full URL it built.
     */
    public String urlPath;

    /**
     * Read by the bridge to title a member's home page.
     */
    public String authorStr;

    /**
     * Turns a posted topic's message data into a JSON object and passes it to the page function
     * newTopicAddByApp.
     */
    public static Handler sendDiscussHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map map = new HashMap();
            map.put("aid", msg.getData().getString("aid"));
            map.put("member_avatar", msg.getData().getString("member_avatar"));
            map.put("member_nickname", msg.getData().getString("member_nickname"));
            map.put("member_uid", msg.getData().getString("member_uid"));
            map.put("member_wx_avatar", msg.getData().getString("member_wx_avatar"));
            map.put("title", msg.getData().getString("title"));
            // A fixed "刚才" date is sent instead of a timestamp, so the page shows the new topic as
            // just posted.
            map.put("create_date", "刚才");
            // Gives a URL such as javascript:newTopicAddByApp({"title":"...",...}), which runs the
            // function in the current page rather than navigating.
            String _javaScript = "javascript:newTopicAddByApp(" + new JSONObject(map).toString() + ")";
            webView.loadUrl(_javaScript,extraHeaders);
        }
    };

    /**
     * Same scheme as sendDiscussHandler, but for comments, calling newCommentAddByApp.
     */
    public static Handler sendCommentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map map = new HashMap();
            map.put("id",msg.getData().getString("id"));
            map.put("member_avatar",msg.getData().getString("member_avatar"));
            map.put("member_nickname",msg.getData().getString("member_nickname"));
            map.put("member_uid",msg.getData().getString("member_uid"));
            map.put("member_wx_avatar",msg.getData().getString("member_wx_avatar"));
            map.put("content",msg.getData().getString("content"));
            map.put("create_date","刚才");
            // The reply nickname is added only when the sender sets isReply, so top-level comments
            // carry no reply field.
            if (msg.getData().getBoolean("isReply")) {
                map.put("reply_member_nickname", msg.getData().getString("reply_member_nickname"));
            }
            String _javaScript = "javascript:newCommentAddByApp(" + new JSONObject(map).toString() + ")";
            webView.loadUrl(_javaScript, extraHeaders);
        }
    };

    @Override
    public View getRootView() {
        // Returns the inflated layout rather than the view-tree root; it is null until initUI
        // runs.
        return mRootView;
    }

    public WebviewPage(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public WebviewPage(Context context, boolean isRefresh) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.isRefresh = isRefresh;
    }

    public void initUI(){
        // Inflated with no parent, so the caller must attach getRootView() to its own hierarchy.
        mRootView = mInflater.inflate(R.layout.view_webview_page, null);
        swipeView = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe);
        webView = (WebView) mRootView.findViewById(R.id.web_view);
        extraHeaders = new HashMap();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //获取焦点
        webView.requestFocus();
        //WebView设置支持JavaScript交互
        webView.getSettings().setJavaScriptEnabled(true);
        //支持DomStorage接口（Web Storage规范的一部分）
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        //关闭Html5 AppCache 缓存 (AppCache is gone from the platform since Android 13: off is the only state)
        //用于设置缓存模式,LOAD_NO_CACHE表示不使用缓存而是直接从网络端加载最新网页
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts reach JsInteration's annotated methods through this name, e.g.
        // control.loginNavigationDelegate(...).
        webView.addJavascriptInterface(new JsInteration(this), "control");
        //是否需要下拉刷新
        if(isRefresh){
            swipeView.setProgressBackgroundColor(R.color.refresh_background);
            swipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark, android.R.color.holo_red_dark);
            swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reloads with fresh parameters and posts a 20000 ms timeout, so the spinner
                    // stops even if onPageFinished never comes.
                    swipeView.setRefreshing(true);
                    urlSettingAndRefresh();
                    handler.postDelayed(runnable, 20000);
                }
            });
        } else {
            // Without refresh the swipe gesture is switched off, though the layout still holds the
            // SwipeRefreshLayout.
            swipeView.setEnabled(false);
        }
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose host matches urlPath's host load inside this WebView; other hosts,
                // and host-less links such as tel:, go to an ACTION_VIEW intent.
                Uri target = Uri.parse(url);
                String host = target.getHost();
                if (host != null && host.equals(Uri.parse(urlPath).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, target);
                        // NEW_TASK lets the intent start even when mContext is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d("vrtour", "no activity for " + url);
                    }
                }
                // Returning true means the WebView never loads a link on its own; same-host links
                // load via loadUrl without extraHeaders.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("vrtour", "onPageFinished execute");
                // Ends the pull-to-refresh spinner once a load completes.
                swipeView.setRefreshing(false);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("vrtour", "onPageStarted execute");
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(mContext, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                // A failed load stops the spinner too, after a toast with the error description.
                swipeView.setRefreshing(false);
            }
        });
        // The first load happens here, so urlPath must already be set.
        urlSettingAndRefresh();
    }

    public void urlSettingAndRefresh(){
        String url = urlPath;

        // When logged in, member_id opens the query, e.g. base ".../p" and member 7 give
        // ".../p?member_id=7".
        if (AccountUtils.isLogin(mContext)) {
            url += "?member_id=" + AccountUtils.getMemberId(mContext);

            extraHeaders.put("clientType", "Android");
            extraHeaders.put("App-Authorization", AccountUtils.getAuthToken(mContext));
        }
        SharedPreferences prefs = mContext.getSharedPreferences("appVrSetting", Context.MODE_PRIVATE);
        // isCreateSys defaults to true, so the setting flags are added unless it was stored as
        // false.
        if(prefs.getBoolean("isCreateSys", true)){
            if (AccountUtils.isLogin(mContext)) {
                // "&" is used here because member_id already opened the query with "?".
                url += "&app_music_status=" + ((prefs.getBoolean("music", true)) ? "1" : "0");
                url += "&app_gyroscope_status=" + ((prefs.getBoolean("gyro", true)) ? "1" : "0");
                url += "&app_product_comment_status=" + ((prefs.getBoolean("comments", true)) ? "1" : "0");
                url += "&app_hd_status=" + ((prefs.getBoolean("retina", true)) ? "1" : "0");
                // Three nextInt(100) values joined as text, e.g. 5, 42 and 99 give "54299", so the
                // suffix is 3 to 6 digits long.
                url += "&random=" + (new Random().nextInt(100)) + (new Random().nextInt(100)) + (new Random().nextInt(100));
            } else {
                // Without login no query exists yet, so the first flag starts it with "?".
                url += "?app_music_status=" + ((prefs.getBoolean("music",true)) ? "1" : "0");
                url += "&app_gyroscope_status=" + ((prefs.getBoolean("gyro",true)) ? "1" : "0");
                url += "&app_product_comment_status=" + ((prefs.getBoolean("comments",true)) ? "1" : "0");
                url += "&app_hd_status=" + ((prefs.getBoolean("retina",true)) ? "1" : "0");
                url += "&random=" + (new Random().nextInt(100)) + (new Random().nextInt(100)) + (new Random().nextInt(100));
            }
        }
        urlPath = url;
        // Headers go with the load, so logged-in requests also carry App-Authorization and
        // clientType.
        webView.loadUrl(urlPath,extraHeaders);
    }

    /**
     * Refresh timeout: stops the spinner 20 seconds after a pull if nothing else has.
     */
    Runnable runnable = new Runnable() {
        @Override public void run() {
            swipeView.setRefreshing(false);
        }
    };
}
