/*
 * Base for the gallery screens: before super.onCreate, it pans the window for the soft keyboard
 * and makes the status bar translucent in light mode.
 */
package com.talbemex.grallerylib.activity

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager

import com.qmuiteam.qmui.util.QMUIStatusBarHelper

abstract class BaseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        super.onCreate(savedInstanceState)
    }

}
