/*
 * Binds each scene row in a scene-picking list: thumbnail, shortened name, category name, and a
 * media line whose content depends on mMenuType. Selection lives in mSelectedPositions, keyed by
 * adapter position. Each bind reads that state to colour the row. A row click toggles the entry,
 * recolours the row in place and passes the same array to onItemClickListener. getSelectedItem
 * matches the adapter's items against the array, and clearItemChecked empties it.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.basiclib.util.loadSceneThumb
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.ext.isLocalPath

import kotlinx.android.synthetic.main.item_select_scenes_view.view.*

import me.drakeet.multitype.ItemViewBinder

/**
 * 建立导览时的选择场景,选中
 */
@SuppressLint("CheckResult")
class SelectScenesViewBinder constructor(
    var mRoamBean: RoamBean? = null,
    var mMenuType: RoamSecondMenuType,
    private val onItemClickListener: (position: Int, item: RoamBean.ScenesBean, SparseBooleanArray) -> Unit
) : ItemViewBinder<RoamBean.ScenesBean, SelectScenesViewBinder.ViewHolder>() {

    /**
     * Checked state per adapter position. Positions never put read as false, so every row starts
     * unselected. The same instance goes to onItemClickListener, so the caller sees live state
     * rather than a snapshot.
     */
    private val mSelectedPositions = SparseBooleanArray()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_select_scenes_view, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: ViewHolder, item: RoamBean.ScenesBean) {
        holder.apply {
            // Local paths and remote URLs go through different image loaders.
            if (item.thumbUrl.isLocalPath()) {
                itemView.iv_scene_thumb?.load(item.thumbUrl)
            } else {
                itemView.iv_scene_thumb?.loadSceneThumb(item.thumbUrl)
            }

            // Read once per bind and captured by the click listener below, which toggles this
            // local copy instead of rereading the array.
            var isSelect = mSelectedPositions[this.adapterPosition]

            if (isSelect) {
                itemView.iv_scene_thumb?.setBorderColor(itemView.resources.getColor(R.color.orange_border_storke_color))
                itemView.tv_secene_name?.setTextColor(itemView.resources.getColor(R.color.orange_border_storke_color))
                itemView.tv_secene_category?.setTextColor(itemView.resources.getColor(R.color.orange_border_storke_color))
                itemView.lineView?.setBackgroundColor(itemView.resources.getColor(R.color.orange_border_storke_color))
            } else {
                itemView.iv_scene_thumb?.setBorderColor(itemView.resources.getColor(R.color.transparent))
                itemView.tv_secene_name?.setTextColor(itemView.resources.getColor(R.color.common_black))
                itemView.tv_secene_category?.setTextColor(itemView.resources.getColor(R.color.common_black))
                itemView.lineView?.setBackgroundColor(itemView.resources.getColor(R.color.common_black))
            }

            // Only the three media menu types fill tv_music_name and iv_music. For any other type
            // these views keep whatever the previous bind left in them.
            when (mMenuType) {
                RoamSecondMenuType.MENU_SOUND_BGM -> {
                    if (item.sound?.mediaUrl.isNullOrEmpty()) {
                        itemView.tv_music_name?.text = itemView.context.getString(R.string.no_selected_bgm)
                        itemView.iv_music.visibility = View.GONE
                    } else {
                        itemView.tv_music_name?.text = item.sound?.mediaName   //背景音乐为名称而非url
                        itemView.iv_music.visibility = View.VISIBLE
                    }
                }

                RoamSecondMenuType.MENU_TOP_MASK -> {
                    if (item.mask?.top?.mediaUrl.isNullOrEmpty()) {
                        itemView.tv_music_name?.text = itemView.context.getString(R.string.no_selected_mask)
                        itemView.iv_music.visibility = View.GONE
                    } else {
                        itemView.tv_music_name?.text = itemView.context.getString(R.string.top_mask)
                        itemView.iv_music.visibility = View.VISIBLE //mediaId 为0表示为系统蒙版
                        // A mediaId of 0 loads the image from Constants.URL_SYSTEM_MUSIC joined
                        // with mediaUrl, and any other id passes mediaUrl alone to loadMediaimage.
                        // The !! below holds because the empty check above already ruled out a
                        // null mediaUrl.
                        if (item.mask != null && item.mask?.top != null && item.mask?.top?.mediaId == 0) {
                            itemView.iv_music?.load(Constants.URL_SYSTEM_MUSIC + item.mask?.top?.mediaUrl)
                        } else {
                            itemView.iv_music?.loadMediaimage(item.mask?.top?.mediaUrl!!)
                        }
                    }
                }
                RoamSecondMenuType.MENU_BOTTON_MASK -> {
                    if (item.mask?.bottom?.mediaUrl.isNullOrEmpty()) {
                        itemView.tv_music_name?.text = itemView.context.getString(R.string.no_selected_mask)
                        itemView.iv_music.visibility = View.GONE
                    } else {
                        itemView.tv_music_name?.text = itemView.context.getString(R.string.bottom_mask)
                        itemView.iv_music.visibility = View.VISIBLE //mediaId 为0表示为系统蒙版
                        // Same split between id 0 and other ids as the top mask, applied to the
                        // bottom mask.
                        if (item.mask != null && item.mask?.bottom != null && item.mask?.bottom?.mediaId == 0) {
                            itemView.iv_music?.load(Constants.URL_SYSTEM_MUSIC + item.mask?.bottom?.mediaUrl)
                        } else {
                            itemView.iv_music?.loadMediaimage(item.mask?.bottom?.mediaUrl!!)
                        }
                    }
                }
                else -> {

                }
            }

            // The name is cut to a display width of 16, with each non-ASCII character counting as
            // 2.
            itemView.tv_secene_name?.text = handleText(item.name, 16)

            // Looks for item.categoryId first among the entries of mRoamBean.category and then
            // among their children. A later match overwrites an earlier one, and when nothing
            // matches the category text is not set here.
            if (mRoamBean != null && mRoamBean?.category != null) {
                mRoamBean?.category?.forEach {
                    //  二级分类
                    if (it.id == item.categoryId) {
                        itemView.tv_secene_category?.text = handleText(it.name, 12)
                        // return@forEach only skips this entry's children and goes on to the next
                        // category; the outer loop keeps running.
                        return@forEach
                    }
                    //  三级分类
                    it.children?.let { children ->
                        children.forEach {
                            if (it.id == item.categoryId) {
                                itemView.tv_secene_category?.text = handleText(it.name, 12)
                            }
                        }
                    }
                }
            }

            // holder.adapterPosition is read at click time, so the stored key follows the row's
            // current position. Colours change in place, with no adapter notify call.
            itemView.rl_item?.setOnClickListener {
                isSelect = !isSelect
                setItemChecked(holder.adapterPosition, isSelect)
                // 更新选中样式
                if (isSelect) {
                    itemView.iv_scene_thumb?.setBorderColor(itemView.resources.getColor(R.color.orange_border_storke_color))
                    itemView.tv_secene_name?.setTextColor(itemView.resources.getColor(R.color.orange_border_storke_color))
                    itemView.tv_secene_category?.setTextColor(itemView.resources.getColor(R.color.orange_border_storke_color))
                    itemView.lineView?.setBackgroundColor(itemView.resources.getColor(R.color.orange_border_storke_color))
                } else {
                    itemView.iv_scene_thumb?.setBorderColor(itemView.resources.getColor(R.color.transparent))
                    itemView.tv_secene_name?.setTextColor(itemView.resources.getColor(R.color.common_black))
                    itemView.tv_secene_category?.setTextColor(itemView.resources.getColor(R.color.common_black))
                    itemView.lineView?.setBackgroundColor(itemView.resources.getColor(R.color.common_black))
                }
                // Fired after the array is updated, so the callback already sees the new state.
                onItemClickListener.invoke(holder.adapterPosition, item, mSelectedPositions)
            }

        }
    }

    /**
     * The binder must be registered with an adapter, because a null adapter or items list throws
     * at the !!. The result keeps adapter order and holds only indices marked true.
     */
    fun getSelectedItem(): ArrayList<RoamBean.ScenesBean> {
        val selectedItemList = ArrayList<RoamBean.ScenesBean>()
        val allItemSize = this.adapter?.items?.size!!
        for (itemIndex in 0 until allItemSize) {
            if (isItemChecked(itemIndex)) {
                val data: RoamBean.ScenesBean =
                    this.adapter?.items?.get(itemIndex) as RoamBean.ScenesBean
                selectedItemList.add(data)
            }
        }
        return selectedItemList
    }

    //通过这里直接修改 mSelectedPositions 这个 SparseBooleanArray 对象，以完成选择效果的改变
    fun setItemChecked(position: Int, isChecked: Boolean) {
        mSelectedPositions.put(position, isChecked)
    }

    /**
     * Rows already on screen keep their selected colours until they are bound again.
     */
    fun clearItemChecked() {
        mSelectedPositions.clear()  // 清空选中状态
    }

    private fun isItemChecked(position: Int): Boolean {
        return mSelectedPositions[position]
    }

    // 按显示宽度截断文本，非 ASCII 字符计为 2
    fun handleText(content: String, maxLen: Int): String {
        // Empty input is returned as is.
        if (TextUtils.isEmpty(content)) {
            return content
        }
        var value = 0
        var cutIndex = 0
        val len = content.length
        for (i in 0..len - 1) {
            val char = content[i]
            if (char.toInt() < 128) {
                value += 1
            } else {
                value += 2
            }
            // cutIndex marks the last character kept. That is either where the width reaches
            // maxLen exactly, or where a 2-wide character pushes it to maxLen + 1, in which case
            // that character is kept too. At most one index matches, because the width only grows.
            // Example: "abcdefghij" with maxLen 8 reaches 8 at index 7 and totals 10, so the
            // result is "abcdefgh...".
            if (maxLen == value || char.toInt() >= 128 && maxLen + 1 == value) {
                cutIndex = i
            }
        }
        // Text whose whole width fits in maxLen comes back unchanged.
        return if (value > maxLen) {
            content.substring(0, cutIndex + 1) + "..."
        } else {
            content
        }
    }
}
