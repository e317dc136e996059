/*
 * A composite text input that wraps an EditText with a clear icon, a password toggle, a length
 * counter and a prompt label, all set up once from XML attributes. The constructor reads the
 * attributes into immutable fields and applies hint, input type and IME options. initView then
 * picks backgrounds and colors by bgType and shows or hides each accessory, and initListener wires
 * the clicks and watchers. Every edit passes through the TextWatcher, which refreshes the counter,
 * the underline and the clear icon before handing the text to the optional TextChangedListener.
 * hideError and initView both read bgType, so the resting underline looks the same from either
 * path.
 */
package com.jalvinor.pack.baselib.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jalvinor.pack.baselib.R
import com.jalvinor.pack.baselib.databinding.LayoutEditViewBinding
import com.jalvinor.pack.baselib.ext.hideKeyboard
import com.jalvinor.pack.baselib.ext.showKeyboard

class EditView : ConstraintLayout {
    private val isShowClear: Boolean
    private val isShowPassword: Boolean
    private val isShowMaxLength: Boolean
    private val bgType: Int
    private val maxLength: Int
    private val promptText: String?
    private val isShowSingleLine: Boolean

    /**
     * Declared lateinit but assigned as the first step of the constructor, before initView and
     * initListener, which both dereference it.
     */
    private lateinit var binding: LayoutEditViewBinding

    private var mTextChangedListener: TextChangedListener? = null

    /**
     * Defaults to a no-op lambda, so the focus listener can invoke it without a null check.
     */
    private var mFocusChanged: ((Boolean) -> Unit) = {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // Passing attachToParent as true adds the inflated views directly as children of this
        // ConstraintLayout.
        binding = LayoutEditViewBinding.inflate(LayoutInflater.from(context), this, true)

        val array =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.EditView
            )

        isShowClear = array.getBoolean(R.styleable.EditView_isShowClear, true)
        isShowPassword = array.getBoolean(R.styleable.EditView_isShowPassword, false)
        isShowMaxLength = array.getBoolean(R.styleable.EditView_isShowLength, false)
        bgType = array.getInt(R.styleable.EditView_bgType, 0)
        // -1 stands for no limit: the length filter, the initial counter and setText truncation
        // each check that maxLength is above zero.
        maxLength = array.getInt(R.styleable.EditView_maxLength, -1)
        promptText = array.getString(R.styleable.EditView_promptText)
        val mHint = array.getString(R.styleable.EditView_hint)
        val mInputType = array.getInt(R.styleable.EditView_inputType, 1)
        val mImeOptions = array.getInt(R.styleable.EditView_imeOptions, EditorInfo.IME_NULL)
        isShowSingleLine = array.getBoolean(R.styleable.EditView_isShowSingleLine, true)

        // The typed array is returned to the pool here, so every attribute must be read before
        // this line.
        array.recycle()

        binding.editText.hint = mHint
        binding.editText.inputType = mInputType
        binding.editText.imeOptions = mImeOptions

        // The cap on typing is installed only when the counter is shown too. A maxLength given
        // without isShowLength does not limit typing, though setText still truncates to it.
        if (isShowMaxLength && maxLength > 0) {
            binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        if (!isShowSingleLine) {
            binding.editText.isSingleLine = false
        }

        // initView has to run after inputType is assigned above, because it overwrites the input
        // type when the password toggle is enabled.
        initView()
        initListener()
    }

    private fun initView() {
        // A bgType other than 0, 1 or 2 matches no branch and keeps the backgrounds and colors
        // from the inflated layout.
        when (bgType) {
            0 -> {
                binding.lineLayout.setBackgroundResource(R.drawable.edit_gray_line)
                binding.contentLayout.setBackgroundResource(R.drawable.edit_white_bg)
                binding.editText.setHintTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_gray
                    )
                )
                binding.editText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_black
                    )
                )
                binding.clearImg.setImageResource(R.mipmap.ic_edit_clear_black)
                binding.promptText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_black
                    )
                )
            }
            1 -> {
                binding.lineLayout.setBackgroundResource(R.color.transparent)
                binding.contentLayout.setBackgroundResource(R.drawable.edit_black_bg)
                binding.editText.setHintTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.edit_black_bg_hint_color
                    )
                )
                binding.editText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_white
                    )
                )
                binding.clearImg.setImageResource(R.mipmap.ic_edit_clear_white)
                binding.promptText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_white
                    )
                )
            }
            2 -> {
                binding.lineLayout.setBackgroundResource(R.color.transparent)
                binding.contentLayout.setBackgroundResource(R.drawable.edit_gray_bg)
                binding.editText.setHintTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_gray
                    )
                )
                binding.editText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_black
                    )
                )
                binding.clearImg.setImageResource(R.mipmap.ic_edit_clear_gray)
                binding.promptText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_black
                    )
                )
            }
        }

        if (!isShowClear) {
            binding.clearImg.visibility = View.GONE
        }

        if (isShowPassword) {
            binding.passwordImg.visibility = View.VISIBLE
            binding.passwordImg.setImageResource(R.mipmap.ic_edit_no_show_password)
            // Replaces the input type read from XML so that a password field starts masked.
            binding.editText.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            binding.passwordImg.visibility = View.GONE
        }

        if (isShowMaxLength && maxLength > 0) {
            binding.lengthText.visibility = View.VISIBLE
            // The counter starts at zero out of maxLength, for example 0 and 20 formatted into
            // text_edit_length.
            binding.lengthText.text = context.getString(R.string.text_edit_length, 0, maxLength)
        } else {
            binding.lengthText.visibility = View.GONE
        }

        if (promptText.isNullOrBlank()) {
            binding.promptText.visibility = View.GONE
        } else {
            binding.promptText.text = promptText
            binding.promptText.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        binding.clearImg.setOnClickListener {
            // Setting empty text fires the TextWatcher, so the counter, underline and clear icon
            // refresh through afterTextChanged.
            binding.editText.setText("")
        }

        binding.passwordImg.setOnClickListener {
            // The revealed state is the bare variation value assigned in the else branch, so this
            // comparison matches only after a tap has revealed the text. The masked value set in
            // initView takes the else path, so the first tap reveals.
            if (binding.editText.inputType == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.editText.inputType =
                    (EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                binding.passwordImg.setImageResource(R.mipmap.ic_edit_no_show_password)
            } else {
                binding.editText.inputType =
                    EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.passwordImg.setImageResource(R.mipmap.ic_edit_show_password)
            }

            // Puts the cursor back at the end of the text after the input type is swapped.
            binding.editText.setSelection(binding.editText.length())
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mTextChangedListener?.onTextChanged(s, start, before, count)
            }

            // The counter is updated first, then the underline, then the clear icon. The listener
            // receives the String from getText, not the Editable.
            override fun afterTextChanged(text: Editable) {
                showMaxLength()
                hideError()
                updateClearImg()

                mTextChangedListener?.afterTextChanged(getText())
            }
        })

        // On gaining focus the keyboard is requested. On any focus change the underline switches
        // between its focused and resting drawable, and the clear icon is rechecked before the
        // caller's callback runs.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showKeyboard()
            }

            hideError()
            updateClearImg()

            mFocusChanged.invoke(hasFocus)
        }
    }

    /**
     * The clear icon is visible only when it is enabled and the field holds text. When it is
     * disabled, it is forced to GONE.
     */
    private fun updateClearImg() {
        if (isShowClear) {
            if (getText().isNotEmpty()) {
                binding.clearImg.visibility = View.VISIBLE
            } else {
                binding.clearImg.visibility = View.GONE
            }
        } else {
            if (binding.clearImg.visibility == View.VISIBLE) {
                binding.clearImg.visibility = View.GONE
            }
        }
    }

    /**
     * For example, 12 characters with maxLength 20 show 12 and 20 in the normal length color,
     * while 21 characters turn the counter red and call showError.
     */
    private fun showMaxLength() {
        val mText = getText()
        val length = mText.length

        if (isShowMaxLength && length >= 0) {
            binding.lengthText.text = context.getString(R.string.text_edit_length, length, maxLength)

            if (length > maxLength) {
                binding.lengthText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_text_color_red
                    )
                )
                showError()
            } else {
                binding.lengthText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.edit_length_color
                    )
                )
            }
        }
    }

    fun setTextChangedListener(textChangedListener: TextChangedListener) {
        mTextChangedListener = textChangedListener
    }

    fun setFocusChangedListener(focusChangeListener: ((Boolean) -> Unit)) {
        mFocusChanged = focusChangeListener
    }

    /**
     * Picks the underline from focus and bgType. Focused fields use a focus line, gray for bgType
     * 2. Unfocused fields return to the resting look set in initView, which is a gray line for 0
     * and transparent for 1 and 2.
     */
    fun hideError() {
        if (binding.editText.isFocused) {
            when (bgType) {
                0 -> {
                    binding.lineLayout.setBackgroundResource(R.drawable.edit_focus_line)
                }

                1 -> {
                    binding.lineLayout.setBackgroundResource(R.drawable.edit_focus_line)
                }

                2 -> {
                    binding.lineLayout.setBackgroundResource(R.drawable.edit_focus_line_gray)
                }
            }
        } else {
            when (bgType) {
                0 -> {
                    binding.lineLayout.setBackgroundResource(R.drawable.edit_gray_line)
                }

                1 -> {
                    binding.lineLayout.setBackgroundResource(R.color.transparent)
                }

                2 -> {
                    binding.lineLayout.setBackgroundResource(R.color.transparent)
                }
            }
        }
    }

    /**
     * Only the underline changes. The counter color is set separately by showMaxLength.
     */
    fun showError() {
        binding.lineLayout.setBackgroundResource(R.drawable.edit_error_line)
    }

    /**
     * Returns an empty string when the Editable is null or empty, so callers never receive null.
     */
    fun getText(): String {
        return if (binding.editText.text.isNullOrEmpty()) {
            ""
        } else {
            binding.editText.text.toString()
        }
    }

    /**
     * Truncates text longer than a positive maxLength, for example maxLength 5 turns "abcdefg"
     * into "abcde" and puts the cursor at 5. With maxLength at zero or below, the text passes
     * unchanged.
     */
    fun setText(text: CharSequence) {
        val text =
            if (text.length > maxLength && maxLength > 0) {
                text.subSequence(0, maxLength)
            } else {
                text
            }

        binding.editText.setText(text)
        binding.editText.setSelection(text.length)

        // Refreshes the counter explicitly after programmatic text is set.
        showMaxLength()
    }

    fun showKeyboard() {
        binding.editText?.let {
            it.showKeyboard()
        }
    }

    fun hideKeyboard() {
        binding.editText?.let {
            it.hideKeyboard()
        }
    }

    // Replaces any filters with one that drops a typed single space
    fun setInpfillter() {

        // Returning an empty string discards the inserted text, while null accepts it unchanged.
        // Only a source equal to a lone space is dropped, so a pasted string that contains spaces
        // among other characters passes through.
        val fff = arrayOf<InputFilter>(InputFilter { source, start, end, dest, dstart, dend ->
            if (source == " ") {
                return@InputFilter ""
            }
            null
        })
        binding.editText.filters = fff
    }

    /**
     * The empty default bodies let an implementer override only the callback it needs.
     */
    interface TextChangedListener {
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        fun afterTextChanged(text: String) {}
    }
}
