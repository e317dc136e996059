/*
 * Shows the service terms as a web page in a WebView, with a loading dialog covering the wait.
 * onCreate looks up the views and starts the load, then attaches the close button and a
 * WebViewClient. The client dismisses the dialog when the page finishes or fails, and a failure
 * also shows a toast. onDestroy releases the WebView.
 */
package com.pelvitec.two.zero.yun.view.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;

public class ServiceTermsActivity extends BaseActivity {
    private Context context;
    private WebView webView;
    private Button closeButton;

    private MessageDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_terms);
        setStatusBarMode(true);
        context = ServiceTermsActivity.this;
        initViews();
        initListeners();
    }

    /**
     * 获取控件，数据初始化
     */
    private void initViews() {
        webView = (WebView) findViewById(R.id.service_terms_web_view);
        closeButton = (Button) findViewById(R.id.close_button);

        loadingDialog = new MessageDialog(context);
        // The dialog is shown before the load starts and stays up until a WebViewClient callback
        // dismisses it or the user cancels it.
        loadingDialog.setMessage("正在加载");
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        WebSettings webSettings = webView.getSettings();
        // Script and DOM storage are enabled so that pages relying on them can render.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The fixed page address is passed through ApiClient.serverUrl before loading.
        webView.loadUrl(ApiClient.serverUrl("http://bbs.vrtour.example/forum.php?mod=viewthread&tid=3775&extra=page%3D1"));
    }

    /**
     * 为相应控件增加事件监听器，诸如点击监听、webview 状态监听
     */
    private void initListeners() {
        // 设置页面底部关闭按钮，关闭页面
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置 WebView 页面状态监听
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Both callbacks can run for one load, so each dismisses only a dialog that is
                // still showing.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Log.d(logTag, "onPageFinished execute");
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e(logTag, "onPageFinished error" + description);
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Toast.makeText(context,"Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WebView 销毁
        webView.destroy();
    }
}
