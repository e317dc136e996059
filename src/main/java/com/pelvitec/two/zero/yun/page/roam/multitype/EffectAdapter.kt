/*
 * Shows a grid of effect icons in one of two modes chosen by effectType. In sun mode, items are
 * matched by a string style; in rain mode, by an integer rainStyle. Binding marks the item whose
 * key equals the stored selection as selected and picks its drawable. A tap on an unselected item
 * stores its key as the new selection and calls onItemClickListener with the item and its
 * position. It then rebinds every row through notifyDataSetChanged, so the previous highlight is
 * cleared.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.page.roam.bean.EffectIconBean
import com.pelvitec.two.zero.yun.page.roam.enum_.EffectRainStyleImageUrl
import com.pelvitec.two.zero.yun.page.roam.enum_.EffectSunStyle
import com.talbemex.grallerylib.view.SquareImageView

class EffectAdapter(var datas: ArrayList<EffectIconBean>, var onItemClickListener: (effectIconBean: EffectIconBean, position: Int) -> Unit) : RecyclerView.Adapter<EffectAdapter.ViewHolder>() {

    /**
     * Chooses the bind and click branch: 0 for sun styles, 1 for rain styles. Any other value
     * skips the icon, visibility and selection updates, but a click still reaches the listener and
     * triggers a rebind.
     */
    var effectType = 0

    /**
     * Compared against EffectIconBean.style in sun mode. A click on an unselected sun item
     * overwrites it with that item's style.
     */
    var mSelectedSunStyle = "blinkstyle1"

    /**
     * Compared against EffectIconBean.rainStyle in rain mode. A click on an item whose rainStyle
     * is 0 never changes it.
     */
    var mSelectedRainStyle = 1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Width is a quarter of the screen width minus 70dp, using integer division. On a 1080px
        // screen at density 3, 70dp is 210px, and (1080 - 210) / 4 gives 217px.
        val itemWidth = (QMUIDisplayHelper.getScreenWidth(parent.context) - QMUIDisplayHelper.dpToPx(70)) / 4
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_efffect_icon, parent, false)
        val holder = ViewHolder(v)
        val params = holder.itemView.layoutParams
        params.width = itemWidth
        // Height equals width, so each cell is square.
        params.height = itemWidth
        holder.itemView.layoutParams = params
        // Clips the item's content to its outline shape.
        holder.itemView.clipToOutline = true
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView

        val effectIconBean = datas[position]

        when (effectType) {
            //天光样式
            0 -> {

                // Sun mode hides the rain icon and the name label together. tv_name copies the
                // rain icon's visibility, so the two stay in step.
                itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_name).visibility = itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).visibility

                itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).visibility = View.VISIBLE

                // This selected flag on rl_item is what the click handler later reads to decide
                // whether a tap is ignored.
                itemView.findViewById<RelativeLayout>(R.id.rl_item).isSelected = effectIconBean.style == mSelectedSunStyle
                itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).isSelected = itemView.findViewById<RelativeLayout>(R.id.rl_item).isSelected
                // A style outside the nine EffectSunStyle values sets no image, so the view keeps
                // the drawable from its previous bind.
                when (effectIconBean.style) {
                    EffectSunStyle.STYLE_1.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle1)
                    }
                    EffectSunStyle.STYLE_2.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle2)
                    }
                    EffectSunStyle.STYLE_3.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle3)
                    }
                    EffectSunStyle.STYLE_4.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle4)
                    }
                    EffectSunStyle.STYLE_5.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle5)
                    }
                    EffectSunStyle.STYLE_6.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle6)
                    }
                    EffectSunStyle.STYLE_7.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle7)
                    }
                    EffectSunStyle.STYLE_8.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle8)
                    }
                    EffectSunStyle.STYLE_9.style -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).setImageResource(R.mipmap.ic_effect_blinkstyle9)
                    }
                }

            }
            //雨雪水泡样式
            1 -> {

                itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).visibility = View.VISIBLE
                // Rain mode shows both the icon and the name label and hides the sun icon.
                itemView.findViewById<TextView>(R.id.tv_name).visibility = itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).visibility

                itemView.findViewById<SquareImageView>(R.id.iv_sun_icon).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_name).text = effectIconBean.name


                // In rain mode only the row container is marked selected; the icon's own selected
                // state is not touched here.
                itemView.findViewById<RelativeLayout>(R.id.rl_item).isSelected = effectIconBean.rainStyle == mSelectedRainStyle
                when (effectIconBean.rainStyle) {
                    EffectRainStyleImageUrl.CUSTOM.type -> {
                        // A custom entry with a null or empty URL shows a gray placeholder.
                        // Otherwise its image is loaded from the URL.
                        if (effectIconBean.url.isNullOrEmpty()) {
                            itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_custom_gray)
                        } else {
                            itemView.findViewById<SquareImageView>(R.id.iv_rain_icon)?.apply {
                                loadMediaimage(effectIconBean.url)

                            }

                        }

                    }
                    EffectRainStyleImageUrl.RAIN.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_rain)
                    }
                    EffectRainStyleImageUrl.SNOW.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_snow)
                    }
                    EffectRainStyleImageUrl.SNOW_FLAKE.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_snowflakes)
                    }
                    EffectRainStyleImageUrl.BUBBLE.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_bubble)
                    }
                    EffectRainStyleImageUrl.STAR.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_star)
                    }
                    EffectRainStyleImageUrl.FACE.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_face)
                    }
                    EffectRainStyleImageUrl.HEART.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_heart)
                    }
                    EffectRainStyleImageUrl.RED_ENVELOPE.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_red_envelope)
                    }
                    EffectRainStyleImageUrl.COPPER_MONEY.type -> {
                        itemView.findViewById<SquareImageView>(R.id.iv_rain_icon).setImageResource(R.mipmap.ic_effect_copper_money)
                    }

                }
            }
        }
        // The listener captures the position and item from this bind. Every accepted click calls
        // notifyDataSetChanged, which rebinds all rows and so refreshes these captured values.
        itemView.setOnClickListener {

            when (effectType) {
                //天光样式
                0 -> {
                    // Tapping the sun style that is already selected returns early, so the
                    // listener is not called and nothing is rebound.
                    if (itemView.findViewById<RelativeLayout>(R.id.rl_item).isSelected) {
                        return@setOnClickListener
                    }
                    mSelectedSunStyle = effectIconBean.style
                }
                //雨雪水泡样式
                1 -> {
                    // rain style 0 does not change the selection but is still passed to the listener
                    if (effectIconBean.rainStyle != 0) {
                        // Same early return for an already selected rain style, checked only when
                        // rainStyle is not 0.
                        if (itemView.findViewById<RelativeLayout>(R.id.rl_item).isSelected) {
                            return@setOnClickListener
                        }
                        mSelectedRainStyle = effectIconBean.rainStyle
                    }
                }
            }

            // The listener runs before the rebind. It therefore sees the updated selection field,
            // while the views still show the old highlight.
            onItemClickListener.invoke(effectIconBean, position)
            // A full refresh is used because the previously selected row's position is not
            // tracked, and that row also has to lose its highlight.
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
