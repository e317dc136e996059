package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.widget.TipDialog

/*
 * 描述：TipDialog提示框的显示封装
 *
 */
private const val SHOW_TIME = 2000L// 提示框显示时长（毫秒）

/**
 * These wrappers only choose the icon type, and all of them use SHOW_TIME.
 */
fun Context.showTextTip(content: String) {
    showTip(QMUITipDialog.Builder.ICON_TYPE_NOTHING, content)
}

fun Context.showSuccessTip(content: String) {
    showTip(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, content)
}

fun Context.showFailedTip(content: String) {
    showTip(QMUITipDialog.Builder.ICON_TYPE_FAIL, content)
}

fun Context.showInfoTip(content: String ) {
    showTip(QMUITipDialog.Builder.ICON_TYPE_INFO, content)
}

/**
 * 显示一个自定义的对话提示框，2秒后自动消失
 * @param content 显示文字
 * @param onDismissListener 消失后的回调
 */
fun Context.showSuccessTip(content: String, onDismissListener:() -> Unit) {
    showTip(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, content, onDismissListener)
}

/**
 * 显示一个自定义的对话提示框，2秒后自动消失
 * @param content 显示文字
 * @param onDismissListener 消失后的回调
 */
fun Context.showFailedTip(content: String, onDismissListener:() -> Unit) {
    showTip(QMUITipDialog.Builder.ICON_TYPE_FAIL, content, onDismissListener)
}

/**
 * 显示一个自定义的对话提示框，2秒后自动消失
 * @param iconType 类型，文字，【正确】，【错误】，等
 * @param content 显示文字
 * @param onDismissListener 消失后的回调
 */
fun Context.showTip(iconType: Int, content: String, onDismissListener:() -> Unit = {}) {
    // Every call builds a new dialog, so overlapping calls show separate dialogs.
    val dialog = TipDialog.DialogBuilder(this)
            .setTipWord(content)
            .setIconType(iconType)
            .create()
    dialog.show()
    // The 2 second wait runs on a plain background thread; dismiss and the listener are then
    // posted to the UI thread.
    Thread {
        try {
            Thread.sleep(SHOW_TIME)
            Handler(Looper.getMainLooper()).post {
                dialog.dismiss()
                // Runs only after dismiss, and never runs if the sleep is interrupted.
                onDismissListener()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }.start()
}

/**
 * 设置自定义加载控件
 * @return 控件
 */
fun Context.getLoadingTip(mag: String =  getString(R.string.loading_view_normal_msg)):QMUITipDialog {
   val inflate = LayoutInflater.from(this).inflate(R.layout.tipdialog_loading_view, null)
    val ivLoading = inflate.findViewById<ImageView>(R.id.loading_iv)
    // Needs the loading_iv drawable in tipdialog_loading_view to be an AnimationDrawable,
    // otherwise the cast throws.
    val animationDrawable = ivLoading.drawable as AnimationDrawable
    // The animation is started before the dialog is built, so it is already running when the
    // dialog shows.
    animationDrawable.start()
    return TipDialog.LoadingBuilder(this)
            .setContent(inflate)
            .create()
}
