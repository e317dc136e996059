/*
 * Binds one product row in a management list: a cover thumbnail, name, counts, date, category and
 * badges, plus edit, delete or set-cover and more actions. Each visibility and label is worked out
 * from the item's process, status, selected and expired flags and the binder's mode. Several later
 * steps read the audit-failure layout's visibility after it has been set, so the statements in
 * onBindViewHolder have to stay in this order. Clicks go back to the owner through the four
 * lambdas, each given the row's current adapter position and the bound item.
 */
package com.pelvitec.two.zero.yun.page.management.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIViewHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.basiclib.util.loadPanoThumb
import com.pelvitec.two.zero.yun.basiclib.util.thousandNumConversion
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean

import kotlinx.android.synthetic.main.item_managemt_product.view.*

import me.drakeet.multitype.ItemViewBinder

/**
 * mType defaults to ManagementType.Normal. It picks the action label and decides whether the more
 * icon is shown.
 */
class ManagementProductBinder(
    private val mType: ManagementType= ManagementType.Normal,
    private val onProductItemClickListener: (Int, ProductsBean.Data) -> Unit,
    private val onProductItemEditClickListener: (Int, ProductsBean.Data) -> Unit,
    private val onProductItemDeleteClickListener: (Int, ProductsBean.Data) -> Unit,
    private val onItemMoreClickListener: (Int, ProductsBean.Data) -> Unit
) :
    ItemViewBinder<ProductsBean.Data, ManagementProductBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_managemt_product, parent, false)
        return ViewHolder(view)
    }

    /**
     * The click handlers are attached again on every bind, so each one holds the item currently in
     * this row and not the one a recycled view showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ProductsBean.Data) {
        holder.itemView.apply {
            //封面
            thumb_image.loadPanoThumb(thumbUrl = item.property.thumbUrl, pid = item.property.pid)

            //名称
            name_text.text = item.property.name

            //审核失败
            audit_failure_layout.visibility = if (item.process == 2) {
                View.VISIBLE
            } else
                View.GONE

            //浏览量
            pv_count_text.text = String.format(
                context.getString(R.string.product_management_pv_count_text),
                item.pvCount.thousandNumConversion()
            )
            // The view count is shown only when the audit-failure layout is gone. For example,
            // process == 2 shows the failure layout and hides the counts.
            pv_count_layout.visibility =
                if (audit_failure_layout.visibility == View.GONE)
                    View.VISIBLE
                else View.GONE

            //点赞数
            like_count_text.text = String.format(
                context.getString(R.string.product_management_like_count_text),
                item.likeCount.thousandNumConversion()
            )
            // The like count follows the view count's visibility, so both counts show or hide
            // together.
            like_count_layout.visibility = pv_count_layout.visibility

            //创建时间
            datetime_text.text = item.property.createDate.getDateTimeFromSecond("yyyy/MM/dd")

            //是否私密
            no_public_layout.visibility = if (item.status == 2) {
                View.VISIBLE
            } else
                View.GONE

            //分类
            category_tv.text = if (item.property.channel.name.isEmpty()) {
                context.getString(R.string.product_management_default_channel_name)
            } else
                item.property.channel.name

            //编辑/删除
            edit_tv.text = if (mType == ManagementType.ChoiceCover) {
                // Order matters here: ChoiceCover mode always gets the set-cover label, even for
                // an item that failed audit. Otherwise a hidden failure layout gives edit and a
                // visible one gives delete.
                context.getString(R.string.management_products_set_cover_text)
            } else if (audit_failure_layout.visibility == View.GONE) {
                context.getString(R.string.management_products_edit_text)
            } else {
                context.getString(R.string.product_management_delete_text)
            }

            // For process 3 or 4 the action label is hidden whatever it says. The row click below
            // is ignored for the same values.
            edit_tv.visibility = if (item.process == 3 || item.process == 4) {
                View.GONE
            } else
                View.VISIBLE

            //精品展示
            featured_iv.visibility = if (item.property.selected == 1) View.VISIBLE else View.GONE

            //VIP展示
            vip_iv.visibility = if (item.expired == 1) View.GONE else View.VISIBLE

            //更多
            more_iv.visibility =
                if (mType == ManagementType.Normal && audit_failure_layout.visibility == View.GONE)
                    // The more icon needs both Normal mode and no audit failure.
                    View.VISIBLE
                else View.GONE

            //扩大点击区域
            QMUIViewHelper.expendTouchArea(edit_tv, 50)
            QMUIViewHelper.expendTouchArea(more_iv, 50)

            item_layout?.setOnClickListener(object : PerfectClickListener() {
                override fun onNoDoubleClick(v: View) {
                    if (item.process == 3 || item.process == 4) return
                    // The position is read when the click happens, not at bind time, so it stays
                    // correct after items are inserted or removed.
                    onProductItemClickListener.invoke(getPosition(holder), item)
                }
            })

            edit_tv?.setOnClickListener(object :PerfectClickListener(){
                override fun onNoDoubleClick(v: View) {
                    // The delete or edit choice is read back from the label set during bind. A row
                    // showing the set-cover label therefore goes to the edit listener.
                    if (edit_tv.text == context.getString(R.string.product_management_delete_text)){
                        onProductItemDeleteClickListener.invoke(getPosition(holder), item)
                    }else onProductItemEditClickListener.invoke(getPosition(holder), item)
                }
            })

            more_iv?.setOnClickListener(object : PerfectClickListener() {
                override fun onNoDoubleClick(v: View) {
                    onItemMoreClickListener.invoke(getPosition(holder), item)
                }

            })
        }

    }

    /**
     * No fields are held here. The row's views are reached through synthetic properties on
     * itemView.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
