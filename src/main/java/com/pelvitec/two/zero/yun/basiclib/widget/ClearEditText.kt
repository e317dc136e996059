/*
 * Shows a clear icon in the end compound-drawable slot of an edit text and empties the field when
 * a tap lands on that icon. The focus and text listeners keep the icon shown only while the field
 * has focus and text. onTouchEvent finds the icon by the x position of the tap.
 */
package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.pelvitec.two.zero.yun.basiclib.R

/**
 * 带清除按钮的输入框：while it has focus and text, a clear icon shows at the end; tapping it
 * empties the field.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * setCompoundDrawables draws each drawable at its own bounds, so the bounds are set once here.
     * If the resource cannot be loaded this is null and no icon ever shows.
     */
    private val mClearDrawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.ic_edittext_clean)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        setClearIconVisible(false)
        // A view has only one focus listener. A caller that sets its own would replace this one,
        // and the icon would stop following focus.
        setOnFocusChangeListener { _, hasFocus ->
            setClearIconVisible(hasFocus && !text.isNullOrEmpty())
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setClearIconVisible(hasFocus() && !s.isNullOrEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /** Hides the clear icon, for a field the user may not edit. */
    fun hideDeleteImg() {
        setClearIconVisible(false)
    }

    private fun setClearIconVisible(visible: Boolean) {
        // Index 2 is the right slot. The other three drawables are passed back unchanged.
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], if (visible) mClearDrawable else null, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null) {
            // The icon lies between width - totalPaddingRight and width - paddingRight. Example:
            // width 500, paddingRight 10 and totalPaddingRight 70 accept taps with x between 430
            // and 490.
            val touchable = event.x > width - totalPaddingRight && event.x < width - paddingRight
            if (touchable) {
                // Consuming the up event keeps the field from handling the tap. Emptying the text
                // calls onTextChanged, which hides the icon.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
