/*
 * Extension helpers on Context that configure a BaseDialog through its chained setters (title,
 * message, button texts, optional custom view and click callbacks) and then either show it at once
 * or hand it back. The show-prefixed helpers end the chain with show(), while the create-prefixed
 * helpers return the configured dialog unshown, so the caller decides when to display it. Two show
 * helpers also return the instance so it can be dismissed later. Omitted button labels come from
 * string resources read through the receiver Context when the call is made.
 */
package com.jalvinor.pack.baselib.ext

import android.app.Dialog
import android.content.Context
import android.view.View
import com.jalvinor.pack.baselib.R
import com.jalvinor.pack.baselib.widget.BaseDialog

/**
 * 描述 Dialog扩展方法
 *
 * 显示两个按钮的弹窗，有标题、有副标题
 */
fun Context.showTwoActionDialog(
    title: String = "",
    message: CharSequence = "",
    negativeText: String = getString(R.string.text_cancel),
    positiveText: String = getString(R.string.text_confirm),
    negativeTextColor: Int = R.color.common_text_color_black,
    onCancelListener: () -> Unit = {},
    onConfirmListener: () -> Unit = {},
) {
    // Each caller lambda is wrapped in a new lambda, so the function passed in runs only when the
    // matching button is clicked. Empty title or message defaults are still passed to the setters.
    BaseDialog(this)
        .title(title)
        .message(message)
        .cancelText(negativeText)
        .confirmText(positiveText)
        .cancelTextColor(negativeTextColor)
        .onCancelListener { onCancelListener.invoke() }
        .onConfirmListener { onConfirmListener.invoke() }
        .show()
}

/**
 * 描述 Dialog扩展方法
 *
 * 显示两个按钮的弹窗，有标题、有副标题,自定义view
 */
fun Context.showTwoActionCustomDialog(
    title: String = "",
    message: String = "",
    negativeText: String = getString(R.string.text_cancel),
    positiveText: String = getString(R.string.text_confirm),
    customView: View,
    onCancelListener: () -> Unit = {},
    onConfirmListener: () -> Unit = {},
) {
    // Unlike showTwoActionDialog, this helper sets no cancel text colour and adds the caller's
    // view to the dialog.
    BaseDialog(this)
        .title(title)
        .message(message)
        .cancelText(negativeText)
        .confirmText(positiveText)
        .customView(customView)
        .onCancelListener { onCancelListener.invoke() }
        .onConfirmListener { onConfirmListener.invoke() }
        .show()
}

/**
 * 描述 Dialog扩展方法
 *
 * 显示一个按钮的弹窗，有标题、有副标题
 */
fun Context.showOneActionDialog(
    title: String = "",
    message: String = "",
    positiveText: String = getString(R.string.text_i_know),
    onConfirmListener: () -> Unit = {},
) {
    BaseDialog(this)
        .title(title)
        .message(message)
        .confirmText(positiveText)
        .onConfirmListener { onConfirmListener.invoke() }
        .show()
}

/**
 * 描述 Dialog扩展方法
 *
 * 显示两个按钮的弹窗， 自定义view  更改确认按钮事件是否dismiss  默认true
 */
fun Context.createTwoActionCustomDialog(
    title: String = "",
    message: String = "",
    customView: View,
    negativeText: String = getString(R.string.text_cancel),
    positiveText: String = getString(R.string.text_i_know),
    onConfirmListener: () -> Unit = {},
    onCancelListener: () -> Unit = {},
    isDismiss: Boolean = true,
): Dialog {
    // show() is not called here, so the caller must show the returned Dialog. isDismiss goes to
    // the overload of onConfirmListener that takes it, while every other helper uses the overload
    // without it.
    return BaseDialog(this)
        .title(title)
        .message(message)
        .cancelText(negativeText)
        .confirmText(positiveText)
        .customView(customView)
        .onCancelListener { onCancelListener.invoke() }
        .onConfirmListener(isDismiss) { onConfirmListener.invoke() }
}



/**
 * 描述 Dialog扩展方法
 *
 * 显示一个按钮的弹窗
 */
fun Context.createOneActionDialog(
    title: String = "",
    message: String = "",
    positiveText: String = getString(R.string.text_i_know),
    onConfirmListener: () -> Unit = {},
): Dialog {
    // Like showOneActionDialog, but the dialog is returned unshown, so the caller must call
    // show().
    return BaseDialog(this)
        .title(title)
        .message(message)
        .confirmText(positiveText)
        .onConfirmListener { onConfirmListener.invoke() }
}

/**
 * 描述 Dialog扩展方法
 *
 * 显示一个按钮的弹窗， 自定义view
 */
fun Context.showOneActionAddRoomCustomDialog(
    title: String = "",
    message: String = "",
    customView: View,
    positiveText: String = getString(R.string.text_i_know),
    onConfirmListener: () -> Unit = {},
): BaseDialog {
    // The instance is kept in its own variable because the chain below ends in show(). Returning
    // that variable gives the caller the same dialog that was shown.
    val dialog = BaseDialog(this)
    dialog
        .title(title)
        .message(message)
        .confirmText(positiveText)
        .customView(customView)
        .onConfirmListener { onConfirmListener.invoke() }
        .show()
    return dialog
}


/**
 * 描述 Dialog扩展方法
 *
 * 无按钮的弹窗， 自定义dialog view
 */
fun Context.showNoActionCustomDialog(
    title: String = "",
    message: String = "",
    customView: View,
): BaseDialog {
    // Touching outside cancels this dialog, which matters because no button listeners are attached
    // below.
    val dialog = BaseDialog(this)
        .apply {
            setCanceledOnTouchOutside(true)
        }
    // Neither a confirm nor a cancel listener is registered, so the caller's custom view must
    // handle any clicks itself.
    dialog
        .title(title)
        .message(message)
        .confirmText("")
        .customView(customView)
        .show()
    // The caller gets the same instance back so it can dismiss the dialog later.
    return dialog
}

/**
 * 描述 Dialog扩展方法
 *
 * 显示一个按钮的弹窗， 自定义dialog view  点击可关闭dialog
 */
fun Context.showOneActionCustomDialogToDismiss(
    title: String = "",
    message: String = "",
    customView: View,
    positiveText: String = getString(R.string.text_i_know),
    onConfirmListener: () -> Unit = {},
) {
    BaseDialog(this)
        .apply {
            // Cancel on outside touch is applied before the chain so it takes effect together with
            // the confirm button.
            setCanceledOnTouchOutside(true)
        }
        .title(title)
        .message(message)
        .confirmText(positiveText)
        .customView(customView)
        .onConfirmListener { onConfirmListener.invoke() }
        .show()
}

/**
 * 描述 Dialog扩展方法
 *
 * 显示一个按钮的提示弹窗，只有提示内容
 */
fun showPromptDialog(
    context: Context,
    message: String,
    onConfirmListener: () -> Unit = {},
) {
    // This is a plain function rather than an extension, and it delegates with the default empty
    // title and the default confirm label.
    context.showOneActionDialog(message = message, onConfirmListener = onConfirmListener)
}
