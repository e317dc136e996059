/*
 * Extension helpers for renaming a scene through a dialog and for recolouring QMUI round buttons.
 * showEditSceneNameDialog builds a ClearEditText and a column of check boxes that share one
 * BooleanArray recording which extra renames stay ticked. Its confirm action passes the text and
 * that same array to the caller through handleSureClick. Both input views use the same side-margin
 * layout params. updateSubmitButtonEnabled switches a button between gray disabled and blue
 * enabled by way of updateButtonColor.
 */
package com.pelvitec.two.zero.yun.page.roam.ext

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.util.showShortToast
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText

import org.jetbrains.anko.dip

/**
 *    desc   : 更新提交按钮颜色及可用状态
 */
fun QMUIRoundButton.updateSubmitButtonEnabled(enabled: Boolean) {
    if (!enabled) {
        updateButtonColor(R.color.app_primary_text_gray_color)
        isEnabled = false
    } else {
        updateButtonColor(R.color.app_primary_text_blue_color)
        isEnabled = true
    }
}

/**
 * Takes a color resource id, not a color value, and resolves it against the button's context. The
 * background must be a QMUIRoundButtonDrawable or the cast throws.
 */
fun QMUIRoundButton.updateButtonColor(color: Int) {
    (background as QMUIRoundButtonDrawable).setBgData(
        ColorStateList.valueOf(ContextCompat.getColor(context, color))
    )
}

fun Context.showEditSceneNameDialog(
    placeholder: String = getString(com.pelvitec.two.zero.yun.R.string.main_please_enter_scene_name),
    defaultText: String,
    items: Array<String> = arrayOf("同时修改“场景切换”热点标题", "同时修改沙盘中“场景标记”的标记标题"),
    onCancelListener: () -> Unit,
    onSureListener: (String, BooleanArray) -> Unit
) {

    // Input is capped at 50 characters, and the cursor is placed after the prefilled text so that
    // typing appends to it.
    val editText = ClearEditText(this).apply {
        filters = arrayOf(InputFilter.LengthFilter(50))
        setText(defaultText)
        setHint(placeholder)
        inputType = InputType.TYPE_CLASS_TEXT
        setSelection(defaultText.length)
        layoutParams = getDialogLayoutParams(this@showEditSceneNameDialog)
    }

    // One flag per item, all true to match the check boxes, which start checked. The listeners in
    // createItemsView write into this array, and the confirm action passes it on as is, so index i
    // corresponds to items[i].
    val checkedItems = BooleanArray(items.size) { true }

    object : QMUIDialog.CustomDialogBuilder(this) {
        override fun onCreateContent(dialog: QMUIDialog, parent: QMUIDialogView, context: Context): View =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(editText)
                addView(createItemsView(this@showEditSceneNameDialog, items, checkedItems))
            }
    }.apply {
        setTitle(this@showEditSceneNameDialog.getString(com.pelvitec.two.zero.yun.R.string.main_edit_scene_name))
        addAction(this@showEditSceneNameDialog.getString(com.jalvinor.pack.baselib.R.string.text_cancel)) { dialog, _ ->
            onCancelListener()
            dialog.dismiss()
        }
        // Dismissal is left to handleSureClick, so the dialog stays open when the field is empty.
        addAction(this@showEditSceneNameDialog.getString(com.jalvinor.pack.baselib.R.string.text_confirm)) { dialog, _ ->
            handleSureClick(editText, this@showEditSceneNameDialog, onSureListener, checkedItems, dialog)
        }
    }.create().show()
}

private fun createItemsView(
    context: Context,
    items: Array<String>,
    checkedItems: BooleanArray
): View {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = getDialogLayoutParams(context)
        items.forEachIndexed { index, item ->
            addView(CheckBox(context).apply {
                text = item
                isChecked = true
                setOnCheckedChangeListener { _, isChecked -> checkedItems[index] = isChecked }
            })
        }
    }
}

/**
 * 处理点击确定按钮逻辑，
 * 确保内容不为空, 如果为空则提示用户
 */
private fun handleSureClick(
    editText: ClearEditText,
    context: Context,
    onSureListener: (String, BooleanArray) -> Unit,
    checkedItems: BooleanArray,
    dialog: QMUIDialog,

    ) {
    // Non-empty text reaches the callback and closes the dialog. An empty field shows a toast
    // instead and leaves the dialog open. Text made only of spaces counts as non-empty.
    editText.text.toString().takeIf { it.isNotEmpty() }?.let {
        onSureListener(it, checkedItems)
        dialog.dismiss()
    } ?: context.getString(R.string.dialog_please_input_content_text).let { context.showShortToast(it)  }
}

private fun getDialogLayoutParams(context: Context): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        // Sets 20dp on the left and right, converted to pixels for the current screen density; top
        // and bottom stay 0.
        setMargins(context.dip(20), 0, context.dip(20), 0)
    }
}
