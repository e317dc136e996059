/*
 * Renders search keywords as chips in a RecyclerView, one per entry of the supplied list, each
 * showing its title shortened to ten characters. The bean's type picks a highlighted or a plain
 * chip style, and a tap on the text hands the bean and its adapter position to the caller's
 * lambda. The list is read by reference on every bind and count, so edits to it appear once the
 * owner calls a notify method.
 */
package com.pelvitec.two.zero.yun.page.search.NewSearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import kotlinx.android.synthetic.main.item_new_find_search_content.view.*

class SearchContentAdapter(var context: Context, var searchContentBeans: ArrayList<SearchBean.SearchContentBean>,
                           var mItemClickListener: (searchContentBean: SearchBean.SearchContentBean, position: Int) -> Unit) : RecyclerView.Adapter<SearchContentAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflates with the constructor's context and attachToRoot false, because RecyclerView
         * attaches the row itself.
         */
        val view = LayoutInflater.from(context).inflate(R.layout.item_new_find_search_content, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        //截取显示10位
        val searchContentBean = searchContentBeans[position]
        // A title longer than ten characters is cut to its first ten plus "...". A 14-character
        // title shows characters 0 to 9 and then the dots, while a title of exactly ten is shown
        // whole.
        if (searchContentBean.title.length > 10) {
            val substring = searchContentBean.title.substring(0, 10)
            view.tv_content?.text = "$substring..."
        } else {
            view.tv_content?.text = searchContentBean.title
        }
        // Type 1 gets white text on the blue rounded background, and any other value gets black on
        // white. Both branches set color and background, so a recycled view never keeps the
        // previous row's style.
        if (searchContentBean.type  == 1) {
            view.tv_content?.setTextColor(ContextCompat.getColor(view.context, R.color.common_white))
            view.tv_content?.setBackgroundResource(R.drawable.blue_radius10_bg)
        } else {
            view.tv_content?.setTextColor(ContextCompat.getColor(view.context, R.color.common_black))
            view.tv_content?.setBackgroundResource(R.drawable.white_radius10_bg)
        }
        // The click goes on the text view, not the whole row, and is reassigned on each bind so it
        // reports the bean now shown.
        view.tv_content?.setOnClickListener {
            mItemClickListener(searchContentBean, position)
        }

    }

    override fun getItemCount(): Int = searchContentBeans.size
}
