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
        // that, only the text changes: the duration and Context of the first call that created the
        // toast stay in use.
        mToast?.setText(message) ?: run { mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT) }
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
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT) }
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
        mToast?.setText(message) ?: run { mToast = Toast.makeText(this, message, Toast.LENGTH_LONG) }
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
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(this, resId, Toast.LENGTH_LONG) }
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
        mToast?.setText(message) ?: run { mToast = Toast.makeText(this, message, duration) }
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
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(this, resId, duration) }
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
        mToast?.setText(message) ?: run { mToast = Toast.makeText(this, message, duration) }
        if (view != null) {
            // The custom view stays on the shared toast, so later calls keep showing it too.
            mToast!!.view = view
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
        mToast?.setText(message) ?: run { mToast = Toast.makeText(this, message, duration) }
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
        mToast?.setText(message) ?: run { mToast = Toast.makeText(this, message, duration) }
        mToast!!.setGravity(gravity, xOffset, yOffset)
        // Assumes the toast's default view is a LinearLayout, otherwise the cast throws. Index 0
        // puts the icon before the text.
        val toastView = mToast!!.view as LinearLayout
        val imageView = ImageView(this)
        imageView.setImageResource(iconResId)
        toastView.addView(imageView, 0)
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
        mToast?.setText(message) ?: run { mToast = Toast.makeText(this, message, duration) }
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
        mToast?.setText(resId) ?: run { mToast = Toast.makeText(this, resId, duration) }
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
    }
}
