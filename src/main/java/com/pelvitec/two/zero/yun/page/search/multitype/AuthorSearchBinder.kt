/*
 * Binds an AuthorSearchResult to a MultiType row with avatar, nickname and remark, and hands the
 * tapped item to the lambda given at construction.
 */
package com.pelvitec.two.zero.yun.page.search.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.bean.AuthorSearchResult
import kotlinx.android.synthetic.main.item_author_search.view.*
import me.drakeet.multitype.ItemViewBinder

class AuthorSearchBinder(private val onAuthorClickListener: (AuthorSearchResult) -> Unit)
    : ItemViewBinder<AuthorSearchResult, AuthorSearchBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_author_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AuthorSearchResult) {
        holder.itemView.run {
            val context = avatar.context
            avatar.loadAvatar(item.avatar)
            nickname.text = item.nickname
            // An empty remark is replaced by the author_not_set_remark string, read through the
            // avatar's context, so the field is never left blank.
            remark.text = if (item.remark.isNotEmpty()) item.remark else context.getString(R.string.author_not_set_remark)

            // The click target is author_item, and the listener is reassigned on every bind so a
            // recycled row always passes the item currently bound.
            author_item.setOnClickListener {
                onAuthorClickListener.invoke(item)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
