/*
 * Binds one rights-and-interests item in a multitype list. Each view holder sizes its two images
 * once, when it is created, from the screen width less 40 dp. Each bind then sets the two images'
 * clicks to the two callbacks given to the constructor: one for the rights image and one for the
 * exchange image.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.vip.bean.RightsAndInterestsBean
import me.drakeet.multitype.ItemViewBinder
import org.jetbrains.anko.dip

/**
 * mRightsClickListener runs on a tap of imgRights, and mExchangeClickListener runs on a tap of
 * imgExchange.
 */
class RightsAndInterestsBinder(private val mRightsClickListener:(()-> Unit),private val mExchangeClickListener:(()-> Unit)) : ItemViewBinder<RightsAndInterestsBean, RightsAndInterestsBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val inflate = inflater.inflate(R.layout.item_rights_and_interests, parent, false)
        val viewHolder = ViewHolder(inflate)
        val itemView = viewHolder.itemView
        // The target width is the screen width less dip(40). For example, a 1080 px screen at
        // density 3 gives 1080 - 120 = 960 px.
        val screenWidth = QMUIDisplayHelper.getScreenWidth(itemView.getContext()) -itemView.getContext().dip(20+20)
        // Integer math keeps a 335:60 width-to-height ratio, so a width of 960 gives 57600 / 335 =
        // 171 px, with the fraction dropped.
        val srceenHeight = screenWidth*60/335

        var findViewById = itemView.findViewById<ImageView>(R.id.imgExchange)
        var layoutParams = findViewById?.getLayoutParams()
        layoutParams?.width = screenWidth
        layoutParams?.height = srceenHeight
        findViewById = itemView.findViewById<ImageView>(R.id.imgExchange)
        // Setting the changed params back on the view makes it apply the new size.
        findViewById?.setLayoutParams(layoutParams)

        val screenWidth2 = QMUIDisplayHelper.getScreenWidth(itemView.getContext()) -itemView.getContext().dip(20+20)
        // The rights image is made twice as tall as it is wide, so a width of 960 gives a height
        // of 1920 px.
        val srceenHeight2 = screenWidth2*2

        var findViewById2 = itemView.findViewById<ImageView>(R.id.imgRights)
        var layoutParams2 = findViewById2?.getLayoutParams()
        layoutParams2?.width = screenWidth2
        layoutParams2?.height = srceenHeight2


        findViewById2 = itemView.findViewById<ImageView>(R.id.imgRights)
        findViewById2?.setLayoutParams(layoutParams2)

        return viewHolder
    }

    /**
     * The item's data is never read. Each bind only sets the two click listeners again, which
     * replaces any listener set before on that view.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RightsAndInterestsBean) {
        val itemView = holder.itemView
        itemView.findViewById<ImageView>(R.id.imgRights)?.setOnClickListener {
            mRightsClickListener()
        }
        itemView.findViewById<ImageView>(R.id.imgExchange)?.setOnClickListener {
            mExchangeClickListener()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
