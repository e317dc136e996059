/*
 * Binds ArticleData items from a user agreement into item_tutorial rows for a MultiType
 * RecyclerView adapter. onCreateViewHolder inflates the row without attaching it to the parent,
 * and onBindViewHolder fills the thumbnail, round avatar, title, author and view count. It also
 * routes row clicks to the lambda passed to the constructor.
 */
package com.pelvitec.two.zero.yun.page.set.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadCircleAvatar
import com.pelvitec.two.zero.yun.basiclib.util.loadThumb
import com.pelvitec.two.zero.yun.bean.UserAgreement
import kotlinx.android.synthetic.main.item_tutorial.view.*
import me.drakeet.multitype.ItemViewBinder

class UserAgreementItemBinder(private val onItemClickListener: (UserAgreement.Data.Article.ArticleData) -> Unit) :
    ItemViewBinder<UserAgreement.Data.Article.ArticleData, UserAgreementItemBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_tutorial, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserAgreement.Data.Article.ArticleData) {
        // The context comes from the thumbnail view only so the string resource can be read.
        val context = holder.itemView.thumb_iv.context
        loadThumb(holder.itemView.thumb_iv, item.thumb)
        loadCircleAvatar(holder.itemView.avatar_iv, item.memberThumb)
        holder.itemView.title_tv.text = item.title
        holder.itemView.author_tv.text = item.nickname
        // The view count is inserted into the resource template with String.format, so the
        // template's placeholder must fit viewCount's type.
        holder.itemView.pv_count_tv.text =
            String.format(context.getString(R.string.find_recommend_view_count_text), item.viewCount)
        // The listener is set on every bind, so a recycled row always reports the item it is
        // showing now.
        holder.itemView.item_layout.setOnClickListener {
            onItemClickListener(item)
        }
    }
}
