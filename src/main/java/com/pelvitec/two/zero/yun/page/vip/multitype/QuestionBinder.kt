/*
 * Renders each QuestionBean as a text row in a multitype list and hands the tapped item to the
 * callback given at construction. The view is inflated once per holder, while the text and click
 * listener are set on every bind.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.vip.bean.QuestionBean

import me.drakeet.multitype.ItemViewBinder

class QuestionBinder(
    private val onItemClickListener: ((QuestionBean) -> Unit)
) : ItemViewBinder<QuestionBean, QuestionBinder.ViewHolder>() {
    /**
     * 创建viewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_package_question, parent, false)
        return ViewHolder(view)
    }

    /**
     * 把数据绑定到viewHolder
     */
    override fun onBindViewHolder(holder: ViewHolder, item: QuestionBean) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tvQuestion)?.text = item.question
            // Setting the listener on each bind keeps a recycled row from reporting the question
            // it showed before.
            setOnClickListener {
                onItemClickListener(item)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
