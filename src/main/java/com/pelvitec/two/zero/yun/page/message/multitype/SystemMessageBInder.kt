/*
 * Renders system-message items for a MultiType list, showing the date and message text and turning
 * http and https links in that text into callbacks. Binding sets the message text first and then
 * rewrites its spans, so links are only found when the text already carries URLSpans. Each
 * matching URLSpan is swapped for a ClickableSpan that passes its URL to the function given to the
 * binder, instead of the TextView opening it itself. A helper that removes link underlines and a
 * mapping from system-message type codes to title strings are defined alongside.
 */
package com.pelvitec.two.zero.yun.page.message.multitype

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getFormatData
import com.pelvitec.two.zero.yun.bean.SystemMessage
import com.pelvitec.two.zero.yun.databinding.ItemSystemMessageBinding

import me.drakeet.multitype.ItemViewBinder

/**
 * The URL callback is passed down to each holder on bind and is invoked with the full URL string
 * of the tapped link.
 */
class SystemMessageBInder(private val onWebUrlLinkClick: (String) -> Unit) :
    ItemViewBinder<SystemMessage.Message.Content, SystemMessageBInder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemSystemMessageBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SystemMessage.Message.Content) {
        holder.bind(item, onWebUrlLinkClick)
    }

    // 系统消息类型对应的标题
    private fun Context.getSystemMessageType(type: Int): String {
        // Codes 0 to 6 each map to their own string resource; any other code, including negatives,
        // falls back to the top-bar title string.
        return when (type) {
            0 -> getString(R.string.system_message_exit_text)
            1 -> getString(R.string.system_message_public_notice_text)
            2 -> getString(R.string.system_message_notice_text)
            3 -> getString(R.string.system_message_selected_text)
            4 -> getString(R.string.system_message_recommend_text)
            5 -> getString(R.string.system_message_vip_text)
            6 -> getString(R.string.system_message_income_text)
            else -> getString(R.string.system_message_topbar_title)
        }
    }

    class ViewHolder(private val binding: ItemSystemMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SystemMessage.Message.Content, onWebUrlLinkClick: (String) -> Unit) {
            if (null != binding.dateText) {
                binding.dateText.text = getFormatData(item.createDate * 1000L)
            }
            if (null != binding.messageText) {
                binding.messageText.text = item.message
            }

            // This must run after the text is assigned, since the link rewrite reads the spans of
            // whatever text the view holds at that moment.
            binding.messageText.let {
                interceptHyperLink(it) {
                    onWebUrlLinkClick.invoke(it)
                }
            }
        }

        // 去除超链接的下划线
        private fun removeHyperLinkUnderline(tv: TextView) {
            // Spans a NoUnderlineSpan over the whole text only when the text is Spannable; plain
            // text is left as is.
            val text = tv.text
            if (text is Spannable) {
                (tv.text as Spannable).setSpan(NoUnderlineSpan(), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Clears the underline flag on the paint, so text it covers draws without an underline.
         */
        inner class NoUnderlineSpan : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        // 点击时回调的链接 span
        class CustomUrlSpan(private val onClickListener: () -> Unit) : ClickableSpan() {
            /**
             * Ignores the tapped view and just runs the stored callback, which already holds its
             * URL.
             */
            override fun onClick(widget: View) {
                onClickListener.invoke()
            }
        }

        /**
         * Builds a copy of the text in which each http or https URLSpan is replaced by a
         * CustomUrlSpan over the same range, then sets that copy on the view.
         */
        private fun interceptHyperLink(tv: TextView, onClickListener: (String) -> Unit) {
            // Without LinkMovementMethod the TextView would not dispatch taps to the clickable
            // spans.
            tv.movementMethod = LinkMovementMethod.getInstance()
            if (tv.text is Spannable) {
                val text = tv.text
                val length = text.length
                val spannable = tv.text as Spannable
                // Collects every URLSpan in the full range; if none are found the text and its
                // spans stay untouched.
                val spans = spannable.getSpans(0, length, URLSpan::class.java)
                if (spans.isEmpty()) {
                    return
                } else {
                    // The builder copies the original spans; each http(s) URLSpan is replaced by a
                    // CustomUrlSpan over the same range.
                    val ssb = SpannableStringBuilder(text)
                    for (myURLSpan in spans) {
                        val URLString = myURLSpan.url
                        if (URLString.indexOf("http://") == 0 || URLString.indexOf("https://") == 0) {
                            ssb.removeSpan(myURLSpan)
                            // Start and end come from the original spannable, whose positions
                            // match the copy; each new span's lambda captures its own URLString.
                            ssb.setSpan(CustomUrlSpan { onClickListener.invoke(URLString) }, spannable.getSpanStart(myURLSpan),
                                spannable.getSpanEnd(myURLSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    // Setting the builder replaces the view's text, so the rewritten spans take
                    // effect together.
                    tv.text = ssb
                }
            }
        }

    }
}
