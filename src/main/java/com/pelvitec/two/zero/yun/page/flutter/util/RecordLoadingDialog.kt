/*
 * Wraps a loading tip dialog built on first access to dialog, with an animated spinner and a fixed
 * video-composition message. msgTv stays null until dialog is first read, because only the lazy
 * block assigns it.
 */
package com.pelvitec.two.zero.yun.page.flutter.util

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.widget.TipDialog

class RecordLoadingDialog(context: Context) {

    var msgTv: TextView? = null

    val dialog: QMUITipDialog by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.tipdialog_loading_view, null)
        val loadingIv: ImageView = view.findViewById(R.id.loading_iv)
        msgTv = view.findViewById<TextView>(R.id.msg_tv)
        (loadingIv.drawable as AnimationDrawable).start()
        msgTv?.text = "视频生成中...\n合成期间请勿退出APP，以免造成合成失败"
        msgTv?.visibility = View.VISIBLE
        TipDialog.LoadingBuilder(context).setContent(view).create()
    }

}
