package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

/**
 * Global switch; while it is false, every show function and cancelToast do nothing.
 */
private var isShow = true

/**
 * One Toast shared by every call, so a new message updates this toast instead of creating another.
 */
private var mToast: Toast? = null

/**
 * 控制是否显示Toast
 *
 * @param isShowToast 布尔值
 */
fun controlShow(isShowToast: Boolean) {
    isShow = isShowToast
}


/**
 * 取消Toast
 *
 */
fun cancelToast() {
    // Cancel is skipped while showing is turned off.
    if (isShow) {
        mToast?.cancel()
    }
}

/**
 * 显示短时间Toast
 *
 * @param message 消息文本
 */
fun Context.showShortToast(message: CharSequence) {
    if (isShow) {
        // setText returns Unit, so the run block executes only when no toast exists yet. After
        // that, only the text changes: the duration of the first call that created the toast stays
        // in use, and the toast is bound to the application Context.
        mToast?.setText(message) ?: run { mToast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT) }
        mToast!!.show()
    }
}

/**
 * 显示短时间Toast
 *
 * @param resId 字符串ID
 */
fun Context.showShortToast(resId: Int) {
    if (isShow) {
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT) }
        mToast!!.show()
    }
}

/**
 * 显示长时间Toast
 *
 * @param message 消息文本
 */
fun Context.showLongToast(message: CharSequence) {
    if (isShow) {
        // LENGTH_LONG applies only if this call creates the toast.
        mToast?.setText(message) ?: run { mToast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG) }
        mToast!!.show()
    }
}

/**
 * 显示长时间Toast
 *
 * @param resId 字符串ID
 */
fun Context.showLongToast(resId: Int) {
    if (isShow) {
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(applicationContext, resId, Toast.LENGTH_LONG) }
        mToast!!.show()
    }
}

/**
 * 显示自定义时长Toast
 *
 * @param message  消息文本
 * @param duration 时长
 */
fun Context.show(message: CharSequence, duration: Int) {
    if (isShow) {
        mToast?.setText(message) ?: run { mToast = Toast.makeText(applicationContext, message, duration) }
        mToast!!.show()
    }
}

/**
 * 显示自定义时长Toast
 *
 * @param resId    字符串ID
 * @param duration 时长
 */
fun Context.show(resId: Int, duration: Int) {
    if (isShow) {
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(applicationContext, resId, duration) }
        mToast!!.show()
    }
}

/**
 * 自定义view的Toast
 *
 * @param message  消息文本
 * @param duration 时长
 * @param view     展示的view视图
 */
fun Context.ustomToastView(message: CharSequence, duration: Int, view: View?) {
    if (isShow) {
        mToast?.setText(message) ?: run { mToast = Toast.makeText(applicationContext, message, duration) }
        if (view != null) {
            // The custom view is shown once; the next call creates a new toast with the standard view.
            mToast!!.view = view
            mToast!!.show()
            mToast = null
            return
        }
        mToast!!.show()
    }
}

/**
 * 自定义从哪里出现的Toast
 *
 * @param message  消息文本
 * @param duration 时长
 * @param gravity  从哪里出现
 * @param xOffset  偏移X
 * @param yOffset  偏移Y
 */
fun Context.customToastGravity(
    message: CharSequence,
    duration: Int,
    gravity: Int,
    xOffset: Int,
    yOffset: Int
) {
    if (isShow) {
        mToast?.setText(message) ?: run { mToast = Toast.makeText(applicationContext, message, duration) }
        // Gravity set here stays on the shared toast for all later calls.
        mToast!!.setGravity(gravity, xOffset, yOffset)
        mToast!!.show()
    }
}

/**
 * 自定义从哪里出现的,并带有图标的Toast
 *
 * @param message          消息文本
 * @param iconResId        资源图标ID
 * @param duration         时长
 * @param gravity          从哪里出现
 * @param xOffset          偏移X
 * @param yOffset          偏移Y
 */
fun Context.showToastWithImageAndText(
    message: CharSequence, iconResId: Int,
    duration: Int, gravity: Int, xOffset: Int, yOffset: Int
) {
    if (isShow) {
        mToast?.setText(message) ?: run { mToast = Toast.makeText(applicationContext, message, duration) }
        mToast!!.setGravity(gravity, xOffset, yOffset)
        // Adds the icon only when the toast's default view is a LinearLayout. Index 0 puts the icon
        // before the text, replacing an icon left there by an earlier call.
        val toastView = mToast!!.view as? LinearLayout
        if (toastView != null) {
            if (toastView.getChildAt(0) is ImageView) {
                toastView.removeViewAt(0)
            }
            val imageView = ImageView(applicationContext)
            imageView.setImageResource(iconResId)
            toastView.addView(imageView, 0)
        }
        mToast!!.show()
    }
}


/**
 * 自定义Toast全部
 *
 * @param message          消息文本
 * @param duration         时长
 * @param view             展示的view视图
 * @param isGravity        是否从哪里出现
 * @param gravity          从哪里出现
 * @param xOffset          偏移X
 * @param yOffset          偏移Y
 * @param isMargin         是否有边边
 * @param horizontalMargin 水平边距
 * @param verticalMargin   竖直边距
 */
fun Context.customToastAll(
    message: CharSequence,
    duration: Int,
    view: View?,
    isGravity: Boolean,
    gravity: Int,
    xOffset: Int,
    yOffset: Int,
    isMargin: Boolean,
    horizontalMargin: Float,
    verticalMargin: Float
) {
    if (isShow) {
        mToast?.setText(message) ?: run { mToast = Toast.makeText(applicationContext, message, duration) }
        if (view != null) {
            mToast!!.view = view
        }
        // Margin and gravity change only when their flags are true; otherwise the values left by
        // earlier calls remain.
        if (isMargin) {
            mToast!!.setMargin(horizontalMargin, verticalMargin)
        }
        if (isGravity) {
            mToast!!.setGravity(gravity, xOffset, yOffset)
        }
        mToast!!.show()
        // A custom view is shown once; the next call creates a new toast with the standard view.
        if (view != null) {
            mToast = null
        }
    }
}

/**
 * 自定义Toast全部
 *
 * @param resId            字符串ID
 * @param duration         时长
 * @param view             展示的view视图
 * @param isGravity        是否从哪里出现
 * @param gravity          从哪里出现
 * @param xOffset          偏移X
 * @param yOffset          偏移Y
 * @param isMargin         是否有边边
 * @param horizontalMargin 水平边距
 * @param verticalMargin   竖直边距
 */
fun Context.customToastAll(
    resId: Int,
    duration: Int,
    view: View?,
    isGravity: Boolean,
    gravity: Int,
    xOffset: Int,
    yOffset: Int,
    isMargin: Boolean,
    horizontalMargin: Float,
    verticalMargin: Float
    ) {
    if (isShow) {
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(applicationContext, resId, duration) }
        if (view != null) {
            mToast!!.view = view
        }
        if (isMargin) {
            mToast!!.setMargin(horizontalMargin, verticalMargin)
        }
        if (isGravity) {
            mToast!!.setGravity(gravity, xOffset, yOffset)
        }
        mToast!!.show()
        // A custom view is shown once; the next call creates a new toast with the standard view.
        if (view != null) {
            mToast = null
        }
    }
}
