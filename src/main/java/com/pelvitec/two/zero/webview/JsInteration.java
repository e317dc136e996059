/*
 * Bridges page JavaScript to native screens: WebviewPage registers an instance under the name
 * "control", and each annotated method takes one string from the page, usually JSON, and turns it
 * into an Intent, a confirm dialog with a delete request, or a Handler message. Every Intent built
 * here carries its values in a Bundle under the single extra key "bundle", so target activities
 * read that one extra. All methods work through the owning page's mContext, and two of them cast
 * it to WebViewActivity, so those calls expect the page to live in that activity. The
 * article-message and delete paths check login first.
 */
package com.pelvitec.two.zero.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tools.ApiClient;
import com.tools.AccountUtils;
import com.tools.ViewPagerActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the page only for its context and authorStr; no state is kept between bridge calls.
 */
class JsInteration {
    final WebviewPage webviewPage;
    public JsInteration(WebviewPage webviewPage){
        this.webviewPage = webviewPage;
    }

    /**
     * 跳转到留言页面
     */
    @JavascriptInterface
    public void articleNavigationDelegate(String result) {
        Log.i("vrtour","articleNavigationDelegate result=" + result);
        // A logged-out user is sent to login and the request is dropped; it is not replayed after
        // login.
        if(!AccountUtils.isLogin(webviewPage.mContext)){
            AccountUtils.toLogin(webviewPage.mContext);
        } else {
            JSONObject jsonObject = new JSONObject(result);
            Intent intent;
            Bundle bundle = new Bundle();
            // The page's "sourceId" key is copied as is, unlike commentNavigationDelegate, which
            // maps the JSON "id" to the same bundle key.
            bundle.putString("sourceId", jsonObject.optString("sourceId"));
            // Type "channel" opens the discussion-post screen with type 1; any other value opens
            // the comment screen in MESSAGE mode with type 2.
            if(jsonObject.optString("type").equals("channel")){
                bundle.putInt("type",1);
                intent = new Intent(webviewPage.mContext, SendDiscussActivity.class);
                intent.putExtra("bundle", bundle);
                webviewPage.mContext.startActivity(intent);
            } else {
                bundle.putInt("type", 2);
                bundle.putString("viewType", String.valueOf(SendDiscussCommentActivity.TYPE.MESSAGE));
                intent = new Intent(webviewPage.mContext, SendDiscussCommentActivity.class);
                intent.putExtra("bundle", bundle);
                webviewPage.mContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到评论页面
     */
    @JavascriptInterface
    public void commentNavigationDelegate(String result) {
        Log.i("vrtour", "commentNavigationDelegate result=" + result);
        // No login check here, unlike the message and delete paths.
        JSONObject jsonObject = new JSONObject(result);
        Intent intent = new Intent(webviewPage.mContext, SendDiscussCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sourceId", jsonObject.optString("id"));
        bundle.putString("aid", jsonObject.optString("aid"));
        // The three reply_* keys are filled only when the page sends a replyObj, so for a plain
        // comment they are absent from the bundle.
        if(jsonObject.optJSONObject("replyObj") != null){
            bundle.putString("reply_comment_id", jsonObject.optJSONObject("replyObj").optString("id"));
            bundle.putString("reply_member_id", jsonObject.optJSONObject("replyObj").optString("member_id"));
            bundle.putString("reply_member_nickname", jsonObject.optJSONObject("replyObj").optString("member_nickname"));
        }
        bundle.putString("viewType", String.valueOf(SendDiscussCommentActivity.TYPE.COMMENT));
        intent.putExtra("bundle", bundle);
        webviewPage.mContext.startActivity(intent);
    }

    /**
     * 确认后删除文章
     */
    @JavascriptInterface
    public void deleteArticleNavigationDelegate(String result) {
        Log.i("vrtour", "deleteArticleNavigationDelegate result=" + result);
        if(!AccountUtils.isLogin(webviewPage.mContext)){
            AccountUtils.toLogin(webviewPage.mContext);
        } else {
            // Declared final so the dialog's button listener can still read it after this method
            // has returned.
            final JSONObject jsonObject = new JSONObject(result);
            AlertDialog.Builder builder = new AlertDialog.Builder(webviewPage.mContext);
            builder.setMessage("确认删除吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before the request starts, so it does not stay on
                    // screen while the request runs.
                    dialog.dismiss();
                    String authToken = AccountUtils.getAuthToken(webviewPage.mContext);
                    String member_id = AccountUtils.getMemberId(webviewPage.mContext);
                    // Form fields: member_id from the stored account and source_id, type and aid
                    // from the page JSON; the article "id" goes into the URL path instead, e.g. id
                    // "15" gives a path ending in /article/15/delete.
                    Map map = new HashMap();
                    map.put("member_id", member_id);
                    map.put("source_id", jsonObject.optString("source_id"));
                    map.put("type", jsonObject.optString("type"));
                    map.put("aid", jsonObject.optString("aid"));
                    RequestParams params = new RequestParams(map);
                    ApiClient apiClient = new ApiClient();
                    // The token is added as an App-Authorization header on this one client
                    // instance, which is built fresh for each confirmed delete.
                    apiClient.httpClient.addHeader("App-Authorization", authToken);
                    apiClient.post("https://api.vrtour.example/api/" + "/article/" + jsonObject.optString("id") + "/delete", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            // handleStatus sees every success status first; only status 200 closes
                            // the hosting activity so the user leaves the deleted article.
                            AccountUtils.handleStatus(statusCode, webviewPage.mContext);
                            if(statusCode == 200){
                                try {
                                    ((WebViewActivity)webviewPage.mContext).finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // The shared status handling runs here as well, before the "删除失败"
                            // toast.
                            AccountUtils.handleStatus(statusCode, webviewPage.mContext);
                            Toast.makeText(webviewPage.mContext, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // Cancel only closes the dialog; no request is sent.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 跳转到个人中心界面
     */
    @JavascriptInterface
    public void krpanoOpenPersonCenterNavigationDelegate(String result) {
        Log.i("vrtour", "krpanoOpenPersonCenterNavigationDelegate result=" + result);
        Intent intent = new Intent(webviewPage.mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The raw result becomes the last path segment, e.g. "42" ends the URL in /app/member/42.
        bundle.putString("url", "http://api.vrtour.example/app/member/" + result);
        // The title comes from this page's authorStr, not from the result, so it names whoever the
        // page was opened for.
        bundle.putString("title", webviewPage.authorStr + "的主页");
        intent.putExtra("bundle", bundle);
        webviewPage.mContext.startActivity(intent);
    }

    /**
     * 在应用内打开网页，tel: 链接不处理
     */
    @JavascriptInterface
    public void krpanoOpenWebViewNavigationDelegate(String result) {
        Log.i("vrtour", "krpanoOpenWebViewNavigationDelegate result=" + result);
        // Links starting with "tel:" are skipped; anything else opens in a new WebViewActivity
        // titled "浏览器".
        if(!result.substring(0, 4).equals("tel:")){
            Intent intent = new Intent(webviewPage.mContext, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", result);
            bundle.putString("title", "浏览器");
            intent.putExtra("bundle", bundle);
            webviewPage.mContext.startActivity(intent);
        }

    }

    /**
     *跳转到登录界面
     */
    @JavascriptInterface
    public void loginNavigationDelegate(String result) {
        Log.i("vrtour", "loginNavigationDelegate result=" + result);
        // The result string is only logged; the login screen opens regardless of it.
        AccountUtils.toLogin(webviewPage.mContext);
    }

    //打开图片浏览页面
    @JavascriptInterface
    public void photoBrowserViewNavigationDelegate(String result){
        Log.i("vrtour", "photoBrowserViewNavigationDelegate result=" + result);
        JSONObject jsonObject = new JSONObject(result);
        Intent intent = new Intent(webviewPage.mContext, ViewPagerActivity.class);
        Bundle bundle = new Bundle();
        ArrayList arrayList = new ArrayList();
        // Copies each entry of "images" in order, e.g. {"images":["a.jpg","b.jpg"],"index":1}
        // gives the list [a.jpg, b.jpg] and index 1.
        for (int i = 0; i < jsonObject.optJSONArray("images").length(); i++) {
            arrayList.add(jsonObject.optJSONArray("images").getString(i));
        }
        bundle.putStringArrayList("images", arrayList);
        bundle.putInt("index", jsonObject.optInt("index"));
        intent.putExtra("bundle", bundle);
        webviewPage.mContext.startActivity(intent);
    }

    /**
     * 设置关注的状态
     */
    @JavascriptInterface
    public void showFocusButtonNavigationDelegate(String result){
        Log.i("vrtour", "showFocusButtonNavigationDelegate result=" + result);
        JSONObject jsonObject = new JSONObject(result);
        // Bridge methods are called on a WebView background thread, so the change goes to the
        // activity's Handler as a Message instead of touching views here.
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // channelId is read as an int and sent as text, e.g. 12 becomes "12"; isSubscribe of 1
        // means subscribed and any other value means not.
        bundle.putString("channelId", String.valueOf(jsonObject.optInt("channelId")));
        bundle.putBoolean("isSubscribe", jsonObject.optInt("isSubscribe") == 1);
        message.setData(bundle);
        ((WebViewActivity)webviewPage.mContext).showFocusButtonHandler.sendMessage(message);
    }

    //新开web页面
    @JavascriptInterface
    public void webViewNavigationDelegate(String result){
        Log.i("vrtour", "webViewNavigationDelegate result=" + result);
        JSONObject jsonObject = new JSONObject(result);
        Intent intent = new Intent(webviewPage.mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", jsonObject.optString("url"));
        bundle.putString("author", jsonObject.optString("author"));
        if(jsonObject.optString("pid")!= ""){
            bundle.putString("pid", jsonObject.optString("pid"));
            bundle.putString("thumb", jsonObject.optString("thumb"));
        }
        // The title depends on type: "channel" adds "频道" to title, "member" builds "<author>的主页",
        // any other type uses title unchanged.
        if(jsonObject.optString("type").equals("channel")) {
            bundle.putString("title", jsonObject.optString("title") + "频道");
        } else if (jsonObject.optString("type").equals("member")){
            bundle.putString("title", jsonObject.optString("author") + "的主页");
        } else {
            bundle.putString("title", jsonObject.optString("title"));
        }
        // The raw type is passed on as well, so the new screen gets both the title and the type it
        // was built from.
        bundle.putString("type", jsonObject.optString("type"));
        intent.putExtra("bundle", bundle);
        webviewPage.mContext.startActivity(intent);
    }

}
