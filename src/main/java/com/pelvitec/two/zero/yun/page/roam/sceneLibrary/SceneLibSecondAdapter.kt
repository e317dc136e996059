/*
 * Lists the second-level categories of one first-level category of a RoamBean, and gives each row
 * its own four-column grid of the scenes whose categoryId matches that child. mSceneLibType sets
 * the mode. Edit mode adds an "add scene" cell, a manage menu and long-press drag reordering.
 * Single-select remembers the picked scene id. Multi-select shows a select-all toggle on each row,
 * and those toggles are tracked in mSelectedPositions. Renames and deletes change mRoamBean in
 * place and then post ChangeRoamContentSuccessEvent. Set firstIndex before binding, and assign
 * sceneLibCategoryAdapter before a multi-select bind or before a delete that empties the group.
 */
package com.pelvitec.two.zero.yun.page.roam.sceneLibrary

import android.content.Context
import android.graphics.Outline
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.event.ChangeRoamContentSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.ext.deleteSceondCategorySort
import com.pelvitec.two.zero.yun.page.roam.ext.moveSceneSort
import com.pelvitec.two.zero.yun.page.roam.multitype.SceneLibraryAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.showTwoActionDialog

import kotlinx.android.synthetic.main.item_lib_category_second.view.*

import org.greenrobot.eventbus.EventBus

import java.util.Collections

/**
 * mSecondAddSceneClickListener gets the outer row position. mSelectSceneClickListener gets the
 * grid position in single-select but firstIndex in multi-select. mSceneRemoveListener fires both
 * for a scene removed in the grid and after a whole second-level category is deleted.
 */
class SceneLibSecondAdapter(private val mContext: Context,
                            private val mRoamBean: RoamBean,
                            private var mSceneLibType: Int = SceneLibType.TYPE_EDIT.type,
                            private var mSceneLibApplyType: Int = SceneLibApplyType.TYPE_ALL.type,
                            var firstIndex: Int,
                            private var mSecondAddSceneClickListener: (category: RoamBean.CategoryBean, position: Int) -> Unit,
                            private var mSelectSceneClickListener: (bean: RoamBean.ScenesBean, position: Int, isSelect:Boolean) -> Unit,
                            private var mSceneRemoveListener: () -> Unit) : RecyclerView.Adapter<SceneLibSecondAdapter.ViewHolder>() {

    /**
     * Holds only the helper of the row bound most recently; each row's own helper is kept in its
     * inner RecyclerView's tag.
     */
    var mSceneItemTouchHelper: ItemTouchHelper? = null
    /**
     * Id of the last scene picked in single-select mode, 0 until a pick; it is copied into every
     * newly built grid adapter so the highlight survives rebinding.
     */
    var mSelectSceneId = 0
    lateinit var sceneLibCategoryAdapter: SceneLibCategoryAdapter
    /**
     * Row of this group in sceneLibCategoryAdapter, refreshed when the last child category is
     * deleted.
     */
    var ctaPosition=0

    /**
     * 记录选中的位置
     */
    private val mSelectedPositions = SparseBooleanArray()

    /**
     * Index into mRoamBean.category that every bind, rename and delete reads.
     */
    fun getPositon(): Int = firstIndex

    fun setPosition(position: Int) {
        // Nothing is notified here, so rows show the new group only on their next bind.
        firstIndex = position
    }

    /**
     * 设置选中位置
     */
    fun setItemChecked(position: Int, isChecked: Boolean) {
        // Keys are outer row positions; get returns false for keys never put.
        mSelectedPositions.put(position, isChecked)
    }

    /**
     * 清空选中位置
     */
    fun clearItemChecked() {
        mSelectedPositions.clear()
    }

    /**
     * Views are reached through synthetic properties on itemView, so the holder stores nothing.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_lib_category_second, parent, false)
        val holder = ViewHolder(v)
        //圆角轮廓
        v.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is 20 raw pixels, not dp.
                outline.setRoundRect(0, 0, view.width, view.height, 20f)
            }
        }

        // 这里设置view裁剪到轮廓范围（必须设置，否则上一步操作无效）
        v.clipToOutline = true
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //二级目录
        val mCategoryBean = mRoamBean.category[firstIndex].children!![position]
        val itemView = holder.itemView
        itemView.tv_name.text = mCategoryBean.name

        //根据二级目录获取场景集合
        val mSecondCategoryId = mCategoryBean.id
        val mScenes = ArrayList<RoamBean.ScenesBean>()
        // Scenes are filtered from the flat mRoamBean.scenes list by categoryId, so this list is a
        // fresh copy; drag reordering swaps this copy and the matching entries in mRoamBean.scenes.
        mRoamBean.scenes.forEach { bean -> if (bean.categoryId == mSecondCategoryId) mScenes.add(bean) }

        //添加额外的场景，用于表示 “添加场景”
        if (mSceneLibType == SceneLibType.TYPE_EDIT.type) {
            // The placeholder is always appended last, and the drag callback depends on that
            // position to keep it fixed.
            val mScenesBean = RoamBean.ScenesBean()
            mScenesBean.name = "添加场景"
            mScenesBean.path = ""
            mScenes.add(mScenesBean)
        } else {
            // In the select modes an empty category gets a suffix note instead of an add cell.
            if (mScenes.isEmpty())
                itemView.tv_name.text = "${mCategoryBean.name} (暂无场景)"
        }

        // A new layout manager and adapter are built on every bind, so grid state lives in this
        // adapter's fields, not in the inner adapter.
        itemView.recyclerview.layoutManager = GridLayoutManager(mContext, 4)
        // The second lambda reports the outer row position, not the grid position pos, so the
        // caller knows which category to add to.
        var mSceneLibraryAdapter = SceneLibraryAdapter(mContext, mRoamBean, mSceneLibType, mSceneLibApplyType,
            mScenes, { _, _ -> },
            { bean, pos ->
                //点击 “添加场景”
                mSecondAddSceneClickListener(mCategoryBean, position)
            }, { bean, pos, isSelectView, isSelect ->
                //编辑/选择 场景
                if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
                    //单选
                    mSelectSceneId = bean.id
                    // The listener is passed false because single-select has no toggle state.
                    mSelectSceneClickListener(bean, pos, false)
                } else if (mSceneLibType == SceneLibType.TYPE_MORE_SELECT.type) {
                    //多选
                    val tv_select:Button?=itemView.findViewById(R.id.tv_all_select)
                    // The inner adapter reports whether the row is now fully selected; that state
                    // is mirrored on the row's toggle and recorded in mSelectedPositions.
                    tv_select?.isSelected = isSelectView
                    setItemChecked(position, isSelectView)
                    mSelectSceneClickListener(bean, firstIndex, isSelect)
                }
            }, {
                //删除某个场景
                mSceneRemoveListener()
            })

        // This is set before the adapter is attached, so the first layout already shows the
        // highlight.
        mSceneLibraryAdapter.mSelectedSceneId = mSelectSceneId
        itemView.recyclerview.adapter = mSceneLibraryAdapter

        // Any drag helper left on this recycled row's RecyclerView is replaced.
        sceneItemTouchHelper(mScenes, mSceneLibraryAdapter, itemView.recyclerview)

        //设置装修库样式（编辑\选择）
        if (mSceneLibType == SceneLibType.TYPE_EDIT.type) {
            // Edit mode shows only the manage icon, single-select shows neither control, and
            // multi-select shows only the select-all toggle.
            itemView.iv_more.visibility = View.VISIBLE
            itemView.tv_all_select?.visibility = View.INVISIBLE
        } else if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
            itemView.iv_more.visibility = View.INVISIBLE
            itemView.tv_all_select?.visibility = View.INVISIBLE
        } else {
            itemView.iv_more.visibility = View.INVISIBLE
            itemView.tv_all_select?.visibility = View.VISIBLE
            //选中场景
            itemView.tv_all_select?.isSelected = mSelectedPositions.get(position)
            // On rebind a scene is checked when the category's "select all" is on or when it was
            // picked singly (the picks of the first-level group are kept in mSelectedMap).
            mScenes.forEachIndexed { index, bean ->
                mSceneLibraryAdapter.setItemChecked(index, itemView.tv_all_select.isSelected ||
                        sceneLibCategoryAdapter.mSelectedMap[mRoamBean.category[firstIndex].id]?.contains(bean) == true)
            }
        }

        //二级目录点击“全选”
        itemView.tv_all_select?.setOnClickListener {
            // The toggle flips, every grid check is reset to match it, and each scene is reported.
            // For the effect and mask apply types, MATRIX scenes are still checked in the grid but
            // are not reported.
            itemView.tv_all_select.isSelected = !itemView.tv_all_select.isSelected
            mSceneLibraryAdapter.clearItemChecked()
            mScenes.forEachIndexed { index, bean ->
                mSceneLibraryAdapter.setItemChecked(index, itemView.tv_all_select.isSelected)
                if (mSceneLibApplyType == SceneLibApplyType.TYPE_EFFECT.type) {
                    //特效，跳过 MATRIX 类型的场景
                    if (bean.type != SceneType.MATRIX.type) {
                        mSelectSceneClickListener(bean, firstIndex, itemView.tv_all_select.isSelected)
                    }
                } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_MASK.type) {
                    //遮罩，跳过 MATRIX 类型的场景
                    if (bean.type != SceneType.MATRIX.type) {
                        mSelectSceneClickListener(bean, firstIndex, itemView.tv_all_select.isSelected)
                    }
                } else {
                    mSelectSceneClickListener(bean, firstIndex, itemView.tv_all_select.isSelected)
                }
            }
            // Repaints all cells at once because every check changed.
            mSceneLibraryAdapter.notifyDataSetChanged()
        }

        //二级目录点击“管理”
        itemView.iv_more.setOnClickListener {
            // The third entry only closes the menu, since the when handles only 0 and 1.
            val items = arrayOf("重命名二级菜单", "删除二级菜单", mContext.getString(R.string.product_management_more_dialog_menu_dismiss_text))
            QMUIDialog.MenuDialogBuilder(mContext)
                .addItems(items) { dialog, which ->
                    when (which) {
                        0 -> renameCategory(position,itemView.tv_name)
                        1 -> deletedCategory(position)
                    }
                    dialog.dismiss()

                }.create().show()
        }
        // Refreshes the grid after the select-mode checks above are applied.
        mSceneLibraryAdapter.notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        val mCategory = mRoamBean.category[firstIndex].children
        // Returns 0 both for a null children list and for an empty one.
        return if (mCategory.isNullOrEmpty()) 0 else mCategory.size
    }

    /**
     * 重命名二级菜单
     */
    private fun renameCategory(position: Int, tv_name: TextView) {
        // The dialog is prefilled with the current name. On confirm the model and the visible
        // TextView are updated, and the whole category list is saved under the RoamBean's tid.
        mContext.showEditTextDialog("重命名分组", "请输入分组名称",
            mRoamBean.category[firstIndex].children!![position].name, onCancelListener = {}, onSureListener = {
                mRoamBean.category[firstIndex].children!![position].run {
                    name = it
                    tv_name.text = it
                }
                //修改分组信息
                HawkUtil.editCategory(mRoamBean.tid, mRoamBean.category)
                EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
            })
    }

    /**
     * 删除二级菜单
     *
     * @param position 第几个二级菜单
     */
    private fun deletedCategory(position: Int) {
        // The id is read before removeAt, because after removal position points at a different
        // child or at nothing.
        mContext.showTwoActionDialog("确定删除吗?", "该二级菜单中的场景都将被删除，请谨慎操作!", onConfirmListener = {
            //获取待删除分组的id
            val categoryId = mRoamBean.category[firstIndex].children!![position].id
            //移除分组
            mRoamBean.category[firstIndex].children!!.removeAt(position)

            //一级菜单下已无二级菜单
            if (mRoamBean.category[firstIndex].children.isNullOrEmpty()) {
                // An empty children list becomes null so the group counts as having no children.
                // The flag passed to deleteSceondCategorySort is true only in this branch, and the
                // first-level row at ctaPosition is redrawn.
                mRoamBean.category[firstIndex].children = null
                //移除二级菜单
                mRoamBean.deleteSceondCategorySort(categoryId, true,mRoamBean.category[firstIndex].id)
                //更新一级菜单列表
                sceneLibCategoryAdapter.notifyItemChanged(ctaPosition)
            } else {
                //移除二级菜单
                mRoamBean.deleteSceondCategorySort(categoryId, false,mRoamBean.category[firstIndex].id)
            }
            //更新列表
            notifyDataSetChanged()
            EventBus.getDefault().post(ChangeRoamContentSuccessEvent())

            //通知二级菜单已删除
            mSceneRemoveListener()
        })
    }

    /**
     * Each inner RecyclerView gets one helper. The helper kept in its tag is detached first, so
     * rebinding a recycled row does not stack helpers.
     */
    private fun sceneItemTouchHelper(scenes: ArrayList<RoamBean.ScenesBean>, sceneLibraryAdapter: SceneLibraryAdapter, recyclerview: RecyclerView) {
        (recyclerview.getTag(R.id.recyclerview) as? ItemTouchHelper)?.attachToRecyclerView(null)
        mSceneItemTouchHelper = null
        mSceneItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Dragging works in all four directions to suit the grid, and swipe is turned off
                // by passing 0.
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // A negative position is NO_POSITION, meaning a holder that is no longer in the
                // adapter.
                if (from < 0 || to < 0) return false
                // The last cell is the "add scene" entry and keeps its place.
                if (from == scenes.lastIndex || to == scenes.lastIndex) return false
                //拖动排序场景
                // The matching entries in mRoamBean.scenes trade places too, and the order is stored.
                mRoamBean.moveSceneSort(scenes, from, to)
                // The model is reordered before the local swap, so moveSceneSort sees the old
                // order. For example, with four scenes plus the add cell (lastIndex 4), dragging 0
                // onto 2 swaps both lists, while any move touching 4 is refused.
                Collections.swap(scenes, from, to)
                sceneLibraryAdapter.notifyItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Drag starts only in edit mode, which is also the only mode where the add cell is
            // last.
            override fun isLongPressDragEnabled(): Boolean = mSceneLibType == SceneLibType.TYPE_EDIT.type
        })
        mSceneItemTouchHelper?.attachToRecyclerView(recyclerview)
        // The tag key is R.id.recyclerview, which is read back at the top of this method on the
        // next bind.
        recyclerview.setTag(R.id.recyclerview, mSceneItemTouchHelper)
    }

}
