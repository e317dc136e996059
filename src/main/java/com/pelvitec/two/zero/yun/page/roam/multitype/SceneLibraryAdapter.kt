/*
 * Item positions map straight onto mScenes, plus one trailing add cell in edit mode unless the
 * list already ends with an add placeholder. getItemViewType and getItemCount agree on that rule,
 * and onItemMove refuses to move the add cell. Single selection is tracked by scene id in
 * mSelectedSceneId and multiple selection by position in mCheckedPositions. isSelectable excludes
 * matrix scenes when an effect or mask is being applied. mScenes is the caller's list, so drags
 * swap entries in it and a confirmed delete removes from it directly.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadSceneThumb
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.event.DeleteLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import org.greenrobot.eventbus.EventBus

/**
 * 场景库中一个分组的场景网格。
 * 编辑模式（TYPE_EDIT）：每个场景带删除按钮，末尾是“添加场景”格子（分组适配器放在列表末尾的占位，没有占位时另加一个），可拖动排序；
 * 单选（TYPE_ONE_SELECT）：点击即选中（按 mSelectedSceneId 标记）；
 * 多选（TYPE_MORE_SELECT）：点击切换勾选，应用特效/遮罩时高清矩阵场景不可选。
 * mSelectListener 收到：场景、位置、是否已全部勾选、该场景是否勾选。
 * 给了 mRemoveListener 时，删除由本适配器确认并执行（从漫游数据与本地草稿中移除）后回调它。
 */
class SceneLibraryAdapter(
    private val mContext: Context,
    private val mRoamBean: RoamBean,
    private val mSceneLibType: Int,
    private val mSceneLibApplyType: Int,
    private val mScenes: ArrayList<RoamBean.ScenesBean>,
    private val mDeleteListener: (bean: RoamBean.ScenesBean, position: Int) -> Unit,
    private val mAddListener: (bean: RoamBean.ScenesBean?, position: Int) -> Unit,
    private val mSelectListener: (bean: RoamBean.ScenesBean, position: Int, isAllSelected: Boolean, isSelected: Boolean) -> Unit,
    private val mRemoveListener: (() -> Unit)? = null
) : RecyclerView.Adapter<SceneLibraryAdapter.ViewHolder>() {

    /**
     * Public so callers can preset the single-select mark; 0 marks nothing unless a scene has id
     * 0.
     */
    var mSelectedSceneId = 0

    /** 多选时每个位置的勾选状态 */
    private val mCheckedPositions = SparseBooleanArray()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Only edit mode has an add cell.
     */
    private fun hasAddItem() = mSceneLibType == SceneLibType.TYPE_EDIT.type

    fun setItemChecked(position: Int, isChecked: Boolean) {
        mCheckedPositions.put(position, isChecked)
    }

    fun isItemChecked(position: Int) = mCheckedPositions.get(position, false)

    fun clearItemChecked() {
        mCheckedPositions.clear()
    }

    /** 拖动排序：交换两个场景（“添加场景”格子不参与） */
    fun onItemMove(from: Int, to: Int): Boolean {
        // Positions outside mScenes, such as the appended add cell at index size, and the
        // placeholder are refused, so a drag never swaps the add cell.
        if (from !in mScenes.indices || to !in mScenes.indices || isAddPlaceholder(from) || isAddPlaceholder(to)) return false
        java.util.Collections.swap(mScenes, from, to)
        notifyItemMoved(from, to)
        return true
    }

    /** 应用特效、遮罩时，高清矩阵场景不能被选择 */
    fun isSelectable(bean: RoamBean.ScenesBean): Boolean {
        // Example: a matrix scene is selectable under TYPE_ALL but not under TYPE_EFFECT or
        // TYPE_MASK; every other scene type is selectable.
        if (bean.type != SceneType.MATRIX.type) return true
        return mSceneLibApplyType != SceneLibApplyType.TYPE_EFFECT.type &&
                mSceneLibApplyType != SceneLibApplyType.TYPE_MASK.type
    }

    private fun isAllChecked(): Boolean {
        for (index in mScenes.indices) {
            if (!isItemChecked(index)) return false
        }
        // An empty list never counts as all checked.
        return mScenes.isNotEmpty()
    }

    /** 分组适配器编辑时在末尾放的“添加场景”占位（空路径） */
    private fun isAddPlaceholder(position: Int) = hasAddItem() && position == mScenes.lastIndex &&
            mScenes.getOrNull(position)?.let { it.path.isEmpty() && it.name == "添加场景" } == true

    /**
     * Positions past the end of mScenes are the appended add cell.
     */
    override fun getItemViewType(position: Int) = if (position >= mScenes.size || isAddPlaceholder(position)) TYPE_ADD else TYPE_SCENE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == TYPE_ADD) R.layout.item_scene_library_add else R.layout.item_scene_library,
            parent, false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        if (getItemViewType(position) == TYPE_ADD) {
            // The add cell reports no scene, only its current position.
            itemView.setOnClickListener { mAddListener(null, holder.adapterPosition) }
            return
        }
        val bean = mScenes[position]
        itemView.findViewById<ImageView>(R.id.iv_scene_thumb)?.loadSceneThumb(bean.thumbUrl)
        itemView.findViewById<TextView>(R.id.tv_scene_name)?.text = bean.name
        itemView.findViewById<View>(R.id.iv_matrix)?.visibility =
            if (bean.type == SceneType.MATRIX.type) View.VISIBLE else View.GONE

        val deleteView = itemView.findViewById<View>(R.id.iv_delete)
        val checkView = itemView.findViewById<ImageView>(R.id.iv_check)
        // Both views are set on every bind, since a recycled holder keeps the previous scene's
        // visibility and check state.
        when (mSceneLibType) {
            SceneLibType.TYPE_EDIT.type -> {
                deleteView?.visibility = View.VISIBLE
                checkView?.visibility = View.GONE
            }
            SceneLibType.TYPE_ONE_SELECT.type -> {
                deleteView?.visibility = View.GONE
                checkView?.visibility = if (bean.id == mSelectedSceneId) View.VISIBLE else View.GONE
                checkView?.isSelected = bean.id == mSelectedSceneId
            }
            else -> {
                deleteView?.visibility = View.GONE
                checkView?.visibility = if (isSelectable(bean)) View.VISIBLE else View.GONE
                checkView?.isSelected = isItemChecked(position)
            }
        }
        // Outside edit mode, unselectable matrix scenes are dimmed to 0.4.
        itemView.alpha = if (mSceneLibType == SceneLibType.TYPE_EDIT.type || isSelectable(bean)) 1f else 0.4f

        deleteView?.setOnClickListener {
            val pos = holder.adapterPosition
            // The position is read at click time; stale positions fall outside mScenes and are
            // ignored.
            if (pos !in mScenes.indices) return@setOnClickListener
            val scene = mScenes[pos]
            // mDeleteListener is told first in every case; the confirm dialog, the removal and the
            // mRemoveListener call happen only when mRemoveListener was given.
            mDeleteListener(scene, pos)
            // On confirm, the scene is removed by element from mScenes and from the tour's scenes,
            // and its local draft entry is deleted under the tour's tid. The grid is then redrawn,
            // DeleteLocalSceneSuccessEvent is posted, and the callback runs last.
            mRemoveListener?.let { removed ->
                mContext.showTwoActionDialog(
                    mContext.getString(R.string.scene_library_prompt_delete_scene, scene.name),
                    onConfirmListener = {
                        mScenes.remove(scene)
                        mRoamBean.scenes.remove(scene)
                        HawkUtil.deleteScene(mRoamBean.tid, scene.id)
                        notifyDataSetChanged()
                        EventBus.getDefault().post(DeleteLocalSceneSuccessEvent(scene))
                        removed()
                    })
            }
        }
        itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos !in mScenes.indices) return@setOnClickListener
            val scene = mScenes[pos]
            // Edit mode has no branch here, so tapping a scene in it does nothing.
            when (mSceneLibType) {
                SceneLibType.TYPE_ONE_SELECT.type -> {
                    if (!isSelectable(scene)) return@setOnClickListener
                    mSelectedSceneId = scene.id
                    notifyDataSetChanged()
                    // Single mode always reports isAllSelected and isSelected as true.
                    mSelectListener(scene, pos, true, true)
                }
                SceneLibType.TYPE_MORE_SELECT.type -> {
                    if (!isSelectable(scene)) return@setOnClickListener
                    val checked = !isItemChecked(pos)
                    setItemChecked(pos, checked)
                    // Only the tapped item is redrawn. isAllChecked then scans every position, so
                    // the callback learns when the last one gets checked.
                    notifyItemChanged(pos)
                    mSelectListener(scene, pos, isAllChecked(), checked)
                }
            }
        }
    }

    /**
     * Example in edit mode: three real scenes give 4 items, with the add cell at position 3. If
     * the third is already the add placeholder, the count stays 3. An empty list gives 1, since
     * lastIndex -1 is not a placeholder.
     */
    override fun getItemCount() = mScenes.size + if (hasAddItem() && !isAddPlaceholder(mScenes.lastIndex)) 1 else 0

    companion object {
        private const val TYPE_SCENE = 0
        private const val TYPE_ADD = 1
    }
}
