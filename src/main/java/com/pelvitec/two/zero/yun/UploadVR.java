package com.pelvitec.two.zero.yun;

import android.os.Bundle;

/**
 * The tab screen's upload button: the 1.x home ({@link com.pelvitec.two.zero.yun.view.activity.MainActivity})
 * opened on its upload page, where panoramas are picked, named and uploaded.
 */
public class UploadVR extends com.pelvitec.two.zero.yun.view.activity.MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click comes after super.onCreate has set the layout, so the upload page opens
        // straight away.
        findViewById(R.id.main_tab_upload).performClick();
    }
}
