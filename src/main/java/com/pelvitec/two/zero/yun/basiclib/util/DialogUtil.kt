/*
 * Builds QMUI message and text-input dialogs as Context extension functions, all created with the
 * style held in mCurrentDialogStyle. Each action handler calls the caller's lambda and dismisses
 * the dialog itself, so the caller never has to close it. The get* functions return a dialog that
 * has not been shown yet, for the caller to show later, while the show* functions build it and
 * show it at once. The text-input variants keep a reference to the builder so that the confirm
 * handler can read its EditText, and they accept only non-empty input.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.pelvitec.two.zero.yun.basiclib.R

/**
 * Passed to every create(...) call in this file, so all these dialogs share one theme.
 */
private val mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog

fun Context.getMessagePositiveDialog(
    title: String,
    message: String,
    negativeText: String = getString(R.string.dialog_cancel),
    positiveText: String = getString(R.string.dialog_sure),
    onCancelListener: () -> Unit,
    onSureListener: () -> Unit
): QMUIDialog {
    // The negative button is added first, then the positive one. Both run their callback before
    // dismissing. Touch-outside cancel is turned off so that a tap outside cannot close the dialog
    // without a callback running.
    return QMUIDialog.MessageDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setCanceledOnTouchOutside(false)
        .addAction(negativeText) { dialog, _ ->
            onCancelListener.invoke()
            dialog.dismiss()
        }
        .addAction(positiveText) { dialog, _ ->
            onSureListener.invoke()
            dialog.dismiss()
        }
        .create(mCurrentDialogStyle)
}

fun Context.showMessagePositiveDialog(
    title: String,
    message: String,
    negativeText: String = getString(R.string.dialog_cancel),
    positiveText: String = getString(R.string.dialog_sure),
    onCancelListener: () -> Unit,
    onSureListener: () -> Unit
) {
    // Builds the same dialog as getMessagePositiveDialog, but shows it immediately instead of
    // returning it.
    getMessagePositiveDialog(
        title, message,
        negativeText, positiveText,
        onCancelListener, onSureListener
    ).show()
}

fun Context.showMessageNegativeDialog(
    title: String,
    message: String,
    negativeText: String = getString(R.string.dialog_cancel),
    positiveText: String = getString(R.string.dialog_sure),
    onCancelListener: () -> Unit,
    onSureListener: () -> Unit
) {
    QMUIDialog.MessageDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setCanceledOnTouchOutside(false)
        .addAction(negativeText) { dialog, _ ->
            onCancelListener.invoke()
            dialog.dismiss()
        }
        .addAction(0, positiveText, QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
            onSureListener.invoke()
            dialog.dismiss()
        }
        .create(mCurrentDialogStyle)
        .show()
}

fun Context.getOneActionDialog(
    title: String,
    message: String,
    actionText: String = getString(R.string.dialog_cancel),
    onActionListener: () -> Unit
): QMUIDialog {
    return QMUIDialog.MessageDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .addAction(actionText) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before the listener is invoked, the reverse of the
            // two-button builders. If the dialog is closed any other way, onActionListener does
            // not run.
            onActionListener.invoke()
        }
        .create(mCurrentDialogStyle)
}

fun Context.showOneActionDialog(
    title: String,
    message: String,
    actionText: String = getString(R.string.dialog_close)
) {
    QMUIDialog.MessageDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .addAction(actionText) { dialog, _ -> dialog.dismiss() }
        .create(mCurrentDialogStyle)
        .show()
}

fun Context.showEditTextDialog(
    title: String,
    placeholder: String,
    onCancelListener: () -> Unit,
    onSureListener: (String) -> Unit
) {
    // The builder is kept in a local so that the confirm handler can read builder.editText when it
    // is clicked.
    val builder = QMUIDialog.EditTextDialogBuilder(this)
    builder.setTitle(title)
        .setPlaceholder(placeholder)
        .setInputType(InputType.TYPE_CLASS_TEXT)
        .addAction(getString(R.string.dialog_cancel)) { dialog, _ ->
            onCancelListener.invoke()
            dialog.dismiss()
        }
        .addAction(getString(R.string.dialog_sure)) { dialog, _ ->
            val text = builder.editText.text.toString()
            // Empty input shows a toast and leaves the dialog open. Whitespace counts as content,
            // so " " is accepted and passed on.
            if (text.isNotEmpty()) {
                onSureListener.invoke(text)
                dialog.dismiss()
            } else {
                showShortToast(
                    this,
                    getString(R.string.dialog_please_input_content_text)
                )
            }
        }
        .create(mCurrentDialogStyle).show()
}

fun Context.showEditTextDialog(
    title: String,
    placeholder: String,
    defaultText: String,
    maxLength: Int = -1,
    onCancelListener: () -> Unit,
    onSureListener: (String) -> Unit
) {
    val builder = QMUIDialog.EditTextDialogBuilder(this)
    builder.setTitle(title)
        .setDefaultText(defaultText)
        .setPlaceholder(placeholder)
        .setInputType(InputType.TYPE_CLASS_TEXT)
        .addAction(getString(R.string.dialog_cancel)) { dialog, _ ->
            onCancelListener.invoke()
            dialog.dismiss()
        }
        .addAction(getString(R.string.dialog_sure)) { dialog, _ ->
            val text = builder.editText.text.toString()
            if (text.isNotEmpty()) {
                onSureListener.invoke(text)
                dialog.dismiss()
            } else {
                showShortToast(
                    this,
                    getString(R.string.dialog_please_input_content_text)
                )
            }
        }
        .create(mCurrentDialogStyle)
        .show()
    // A non-positive maxLength, including the default -1, adds no limit. Otherwise the new array
    // replaces any filters the EditText already had.
    if (maxLength > 0) {
        builder.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
    // Places the caret after the default text, for example at index 3 for "abc", so that typing
    // appends to it.
    builder.editText.setSelection(defaultText.length)
    // Shows a clear icon to the right of the field. Tapping it empties the EditText.
    builder.rightImageView.setImageResource(R.mipmap.ic_edittext_clean)
    builder.rightImageView.visibility = View.VISIBLE
    builder.rightImageView.setOnClickListener { builder.editText.setText("") }
}
