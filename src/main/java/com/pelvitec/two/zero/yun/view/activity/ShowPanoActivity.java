package com.pelvitec.two.zero.yun.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.ImageLoader;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

/**
 * Shows one panorama: its title, remark and thumbnail, and the panorama's web page.
 * Extras: "pid", "name", "thumbUrl", "remark".
 */
public class ShowPanoActivity extends BaseActivity {

    /** The web page of a panorama is this plus its pid. */
    public static final String PANO_PAGE_URL = "https://www.pano.example/t/";
    private static final String THUMB_URL = "http://thumb.pano-images.example/@";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pano);
        setStatusBarMode(false);

        String pid = getIntent().getStringExtra("pid");
        String remark = getIntent().getStringExtra("remark");
        String thumbUrl = getIntent().getStringExtra("thumbUrl");
        ((TextView) findViewById(R.id.pano_name_text)).setText(getIntent().getStringExtra("name"));
        TextView remarkText = findViewById(R.id.pano_remark_text);
        if (remark == null || remark.isEmpty()) {
            remarkText.setVisibility(View.GONE);
        } else {
            remarkText.setText(remark);
        }
        if (thumbUrl != null && !thumbUrl.isEmpty()) {
            ImageLoader.getInstance().displayImage((ImageView) findViewById(R.id.pano_thumb_image), THUMB_URL + thumbUrl);
        }
        findViewById(R.id.return_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.pano_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiClient.serverUrl(PANO_PAGE_URL + pid));
    }
}
