/*
 * Drives the scene library screen: each row is a top-level category of the shared RoamBean, and it
 * holds a nested RecyclerView of that category's scenes, or of its sub-categories when it has
 * children. The row's mode comes from mSceneLibType. Edit mode offers a more menu (create child,
 * rename, delete) and drag reordering that rewrites mRoamBean. Single-select mode records one
 * scene id and rebinds every row. Multi-select mode tracks per-category all-select flags in
 * mSelectedPositions and per-category scene lists in mSelectedMap, and reports changes through the
 * constructor callbacks. An optional footer row after the last category shows remaining scene
 * quota from mSceneCountItem.
 */
package com.pelvitec.two.zero.yun.page.roam.sceneLibrary

import android.content.Context
import android.graphics.Outline
import android.util.Log
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showOneActionDialog
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean.CategoryBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean.ScenesBean
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.event.ChangeRoamContentSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.ext.deleteFirstCategorySort
import com.pelvitec.two.zero.yun.page.roam.ext.moveSceneSort
import com.pelvitec.two.zero.yun.page.roam.multitype.SceneLibraryAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.page.upload.type.SceneCount
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import java.util.ConcurrentModificationException

/**
 * Edits and reads mRoamBean in place, so every nested adapter and callback sees the same category
 * and scene lists. The listeners are supplied by the owner and are the only way selections and
 * add-scene requests leave this adapter.
 */
class SceneLibCategoryAdapter(
    private val mContext: Context,
    private val mRoamBean: RoamBean,
    private var mSceneLibType: Int = SceneLibType.TYPE_EDIT.type,
    private var mSceneLibApplyType: Int = SceneLibApplyType.TYPE_ALL.type,
    private var mFirstAddSceneClickListener: (category: RoamBean.CategoryBean, position: Int) -> Unit,
    private var mSelectedSceneClickListener: (scenesBean: RoamBean.ScenesBean, position: Int) -> Unit,
    private var mSLFisAllSelectListener: (isSelect: Boolean) -> Unit,
    private var mSceneCountItem: SceneCount? = null,
    private var mVipClickListener: () -> Unit = {}
) : RecyclerView.Adapter<SceneLibCategoryAdapter.ViewHolder>() {


    //二级场景菜单拖动
    private var mSecondItemTouchHelper: ItemTouchHelper? = null
    // Drag helper for the flat scene grid, replaced on every bind of a category without children.
    private var mSceneItemTouchHelper: ItemTouchHelper? = null
    // Id of the scene chosen in single-select mode; copied into each nested adapter on bind so the
    // highlight survives rebinding.
    var mSelectedSceneId = 0

    // All-select flag per category, keyed by adapter position rather than category id; positions
    // never written read back as false.
    private val mSelectedPositions = SparseBooleanArray()  //选中的记录
    // Nested adapter per category position, filled only for categories with children;
    // notifyPosition swaps entries when categories move.
    var adapterMap = HashMap<Int, SceneLibSecondAdapter?>()
    // Selected scenes per category id, used in multi-select mode for categories with children.
    var mSelectedMap = HashMap<Int, ArrayList<RoamBean.ScenesBean>>()

    // Plain holder; every bind looks its views up again through findViewById.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //一级分组菜单
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val mView = LayoutInflater.from(mContext).inflate(R.layout.item_lib_category, parent, false)
        val categoryViewHolder = ViewHolder(mView)
        // Clips the row to an 8dp rounded rectangle that follows the current view size.
        categoryViewHolder.itemView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, QMUIDisplayHelper.dpToPx(8).toFloat())
            }
        }
        categoryViewHolder.itemView.clipToOutline = true
        // 获取VIP文字的TextView并设置点击监听器
        val tvVip = categoryViewHolder.itemView.findViewById<TextView>(R.id.tvVip)
        // The VIP label listener is set once per holder, since it does not depend on the bound
        // category.
        tvVip?.setOnClickListener {
            mVipClickListener.invoke()
        }
        return categoryViewHolder
    }

    // Binds either the footer or a category row, then builds a fresh nested adapter for that row
    // each time.
    override fun onBindViewHolder(holder: ViewHolder, categoryPosition: Int) {
        // Positions at or past the category count are the footer, which getItemCount adds only in
        // the limited-trial case.
        if (categoryPosition >= mRoamBean.category.size) {
            // 创建尾部布局.显示添加按钮和提示文字
            holder.itemView.findViewById<LinearLayout>(R.id.footerLayout)?.visibility =
                View.VISIBLE
            // Hides the category layout so a recycled category row does not show through the
            // footer.
            holder.itemView.findViewById<LinearLayout>(R.id.normalLayout)?.visibility =
                View.GONE
            
            // 更新数量显示
            mSceneCountItem?.let { sceneCount ->
                holder.itemView.findViewById<TextView>(R.id.tvCount)?.let { countView ->
                    countView.text = String.format(
                        holder.itemView.context.getString(R.string.count_by_max),
                        sceneCount.maxCount - sceneCount.count,
                        sceneCount.maxCount
                    )
                }
            }
            
            // Remaining quota is maxCount minus count, shown against maxCount; with maxCount 20
            // and count 15 the string gets 5 and 20.
            return
        }
        
        // Safe here because the footer branch above has already returned for every out-of-range
        // position.
        val categoryBean = mRoamBean.category[categoryPosition]

        // Both layouts are reset on every bind because the same holder may earlier have shown the
        // footer.
        holder.itemView.findViewById<LinearLayout>(R.id.footerLayout)?.visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(R.id.normalLayout)?.visibility = View.VISIBLE

        holder.itemView.findViewById<TextView>(R.id.tv_name).text = categoryBean.name
        //一级分组的更多菜单
        holder.itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            // The dialog receives this row's name view and child list so rename and create can
            // update them directly.
            showMoreMenuDialog(
                categoryPosition,
                categoryBean,
                holder.itemView.findViewById(R.id.tv_name),
                holder.itemView.findViewById(R.id.recyclerview)
            )
        }

        // Edit mode shows the more icon only; single-select hides both controls; any other mode
        // shows the all-select button with its stored flag.
        if (mSceneLibType == SceneLibType.TYPE_EDIT.type) {
            holder.itemView.findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.tv_all_select)?.visibility = View.INVISIBLE
        } else {
            if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
                holder.itemView.findViewById<ImageView>(R.id.iv_more).visibility = View.INVISIBLE
                holder.itemView.findViewById<Button>(R.id.tv_all_select)?.visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_more).visibility = View.INVISIBLE
                holder.itemView.findViewById<Button>(R.id.tv_all_select)?.visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.tv_all_select)?.isSelected =
                    mSelectedPositions.get(categoryPosition)
            }
        }

        //二级分组
        if (categoryBean.children.isNullOrEmpty()) {
            //一级场景直接显示
            val scenesBeans = ArrayList<RoamBean.ScenesBean>()
            // Collects the scenes whose categoryId matches this category, in mRoamBean.scenes
            // order.
            for (scenes in mRoamBean.scenes) {
                if (scenes.categoryId == categoryBean.id) {
                    scenesBeans.add(scenes)
                }
            }
            // In edit mode an extra placeholder entry with an empty path is appended as the last
            // cell; the drag handler keeps that last cell fixed.
            if (mSceneLibType == SceneLibType.TYPE_EDIT.type) {
                val scenesBean = RoamBean.ScenesBean()
                //一级分组添加场景
                scenesBean.name = "添加场景"
                // An empty path keeps the placeholder separate from real scenes, which carry their
                // own path.
                scenesBean.path = ""
                scenesBeans.add(scenesBean)
            } else {
                // Outside edit mode an empty category only gets a marker appended to its title;
                // the grid is still built with no cells.
                if (scenesBeans.isEmpty()) {
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                        categoryBean.name + " (暂无场景)"
                }
            }

            // Clearing the adapter first drops the one left from the row's previous category
            // before a new layout manager is set.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).adapter = null
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                GridLayoutManager(mContext, 4)
            // Four-column grid of scenes; the first callback is a no-op and the second routes the
            // placeholder tap to the add-scene listener.
            val sceneLibraryAdapter = SceneLibraryAdapter(
                mContext,
                mRoamBean,
                mSceneLibType,
                mSceneLibApplyType, //设置场景类型  决定是否可以被选中
                scenesBeans,
                { _, _ -> },
                { sceneBean, selectPosition ->
                    //一级场景中添加场景
                    Log.e("一级分组添加场景", "xxx")
                    // Passes this row's category and position so the owner knows where the new
                    // scene belongs.
                    mFirstAddSceneClickListener.invoke(categoryBean, categoryPosition)
                },
                { scenesBean, sPosition, isSelected, isShowMatrixIcon ->
                    if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
                        // Single-select: the id is stored before notifyDataSetChanged so every row
                        // rebinds and passes the new id down.
                        mSelectedSceneId = scenesBean.id
                        //一级场景选择一个场景
                        mSelectedSceneClickListener.invoke(scenesBean, sPosition)
                        notifyDataSetChanged()
                    } else if (mSceneLibType == SceneLibType.TYPE_MORE_SELECT.type) {
                        // Multi-select: the category flag simply follows the isSelected value
                        // reported by the child adapter.
                        holder.itemView.findViewById<Button>(R.id.tv_all_select)?.isSelected =
                            isSelected
                        setItemChecked(categoryPosition, isSelected)
                        mSelectedSceneClickListener.invoke(scenesBean, sPosition)
                    }
                },
                {
                    //一级场景删除
                    if (mSceneCountItem != null) {
                        // After a scene is deleted the quota is recounted from mRoamBean.scenes
                        // and only the footer row, at index category.size, is refreshed.
                        mSceneCountItem?.count = mRoamBean.scenes.size
                        notifyItemChanged(mRoamBean.category.size)
                    }
                }
            )
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).adapter =
                sceneLibraryAdapter
            //已经选中一个
            sceneLibraryAdapter.mSelectedSceneId = mSelectedSceneId
            // Each cell's checked state is seeded from the all-select button, so a fully selected
            // category rebinds with every cell checked.
            for (index in 0 until scenesBeans.size) {
                //是否全选
                sceneLibraryAdapter.setItemChecked(
                    index,
                    holder.itemView.findViewById<Button>(R.id.tv_all_select).isSelected
                )
            }
            sceneLibraryAdapter.notifyDataSetChanged()
            // Called after the adapter is set so the drag helper acts on the current grid and its
            // scenesBeans list.
            sceneItemTouchHelper(
                scenesBeans,
                sceneLibraryAdapter,
                holder.itemView.findViewById(R.id.recyclerview)
            )
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).background =
                holder.itemView.resources.getDrawable(R.color.common_white)
            // The scene grid gets 10dp padding on the left and bottom; the child list further down
            // gets none.
            setRecycleLayoutParams(10, holder.itemView.findViewById(R.id.recyclerview))

            //一级场景全选
            holder.itemView.findViewById<Button>(R.id.tv_all_select)
                ?.setOnClickListener {
                    // Toggles the button, then mirrors the new state into mSelectedPositions and
                    // every cell.
                    run {
                        holder.itemView.findViewById<Button>(R.id.tv_all_select).apply {
                            isSelected = !isSelected
                        }
                        setItemChecked(
                            categoryPosition,
                            !mSelectedPositions.get(categoryPosition)
                        )
                        // The listener is called once per scene whether selecting or clearing,
                        // with the index inside this category's list.
                        scenesBeans.forEachIndexed { index, it ->
                            sceneLibraryAdapter.setItemChecked(
                                index,
                                holder.itemView.findViewById<Button>(R.id.tv_all_select).isSelected
                            )
                            // Effect and mask modes skip matrix scenes, so those are never
                            // reported; any other apply type reports every scene.
                            if (mSceneLibApplyType == SceneLibApplyType.TYPE_EFFECT.type) {
                                //不包含矩阵
                                if (it.type != SceneType.MATRIX.type) {
                                    mSelectedSceneClickListener.invoke(it, index)
                                }
                            } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_MASK.type) {
                                if (it.type != SceneType.MATRIX.type) {
                                    mSelectedSceneClickListener.invoke(it, index)
                                }
                            } else {
                                mSelectedSceneClickListener.invoke(it, index)
                            }
                        }
                        //当前分组改变是否会影响到整个产品选择
                        var isSelect = true
                        // The result is true only if every stored flag is true; categories never
                        // written are not counted, and an empty array yields true.
                        var selectSize = mSelectedPositions.size()
                        for (i in 0 until selectSize) {
                            // The size is compared again on each pass, and an exception is thrown
                            // if the array changed during the scan.
                            if (selectSize != mSelectedPositions.size()) throw ConcurrentModificationException()
                            val value: Boolean = mSelectedPositions.valueAt(i)
                            if (!value) {
                                isSelect = false
                            }
                        }
                        // Tells the owner whether the whole product now counts as fully selected.
                        mSLFisAllSelectListener.invoke(isSelect)
                        sceneLibraryAdapter.notifyDataSetChanged()

                    }
                }
        } else {
            //一级场景隐藏 二级分组显示
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).adapter = null
            // One-column list where each entry is a sub-category rendered by
            // SceneLibSecondAdapter.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                GridLayoutManager(mContext, 1)
            // categoryPosition is passed so the child adapter can address its parent in
            // mRoamBean.category.
            val secondAdapter = SceneLibSecondAdapter(
                mContext,
                mRoamBean,
                mSceneLibType,
                mSceneLibApplyType,
                categoryPosition,
                { category, position ->
                    //二级分组添加场景
                    mFirstAddSceneClickListener.invoke(category, categoryPosition)
                },
                { scenesBean, position, isSelected ->      //二级分组的场景被选中或取消选中
                    if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
                        mSelectedSceneId = scenesBean.id
                        //二级场景 单选
                        mSelectedSceneClickListener.invoke(scenesBean, position)
                        notifyDataSetChanged()
                    } else if (mSceneLibType == SceneLibType.TYPE_MORE_SELECT.type) {
                        // Selections are grouped per category id in mSelectedMap; the list is
                        // created, or replaced when empty, before the add or remove.
                        val categoryBean = mRoamBean.category[position]
                        var scenesBeans = mSelectedMap[categoryBean.id]
                        if (scenesBeans == null || scenesBeans.isEmpty()) {
                            scenesBeans = ArrayList<RoamBean.ScenesBean>()
                            mSelectedMap[categoryBean.id] = scenesBeans
                        }
                        if (isSelected) {
                            // The contains check keeps repeated select events from adding the same
                            // scene twice.
                            if (!scenesBeans.contains(scenesBean)) scenesBeans.add(scenesBean)
                        } else {
                            scenesBeans.remove(scenesBean)
                        }

                        // The category counts as fully selected once its list matches the eligible
                        // scene count; with three eligible scenes the third selection sets the
                        // flag to true.
                        setItemChecked(categoryPosition, getFristCategory(categoryBean).size == scenesBeans.size)
                        Log.e("xxxxx","${scenesBeans.size}==${getFristCategory(categoryBean).size}")

                        // The button is refreshed from the stored flag instead of being toggled,
                        // so it stays consistent with the comparison above.
                        holder.itemView.findViewById<Button>(R.id.tv_all_select)?.isSelected =
                            mSelectedPositions.get(categoryPosition)
                        //单分组多选 选择的状态改变

                        mSelectedSceneClickListener.invoke(scenesBean, position)
                    }
                },
                {
                    //删除  数量改变
                    if (mSceneCountItem != null) {
                        // Same quota refresh as the flat grid: recount scenes, then redraw only
                        // the footer.
                        mSceneCountItem?.count = mRoamBean.scenes.size
                        notifyItemChanged(mRoamBean.category.size)
                    }
                }
            )
            // The single-select id, back reference and row position are set right after the
            // adapter is attached and before the refresh at the end of this branch.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).adapter = secondAdapter
            //已经选择一个
            secondAdapter.mSelectSceneId = mSelectedSceneId
            //数据需要
            secondAdapter.sceneLibCategoryAdapter = this
            //数据需要
            secondAdapter.ctaPosition = holder.adapterPosition
            // Every child entry inherits the category's stored all-select flag on bind.
            if (categoryBean.children != null) {
                for (index in 0 until categoryBean.children!!.size) {
                    //这里存之前的选择状态
                    secondAdapter.setItemChecked(index, mSelectedPositions.get(categoryPosition))
                }
            }
            // A fully selected category gets its complete eligible scene list in mSelectedMap
            // again, so later per-scene removals start from a full list.
            if (mSelectedPositions.get(categoryPosition)) {
                mSelectedMap[categoryBean.id] = getFristCategory(categoryBean)
            }
            // Installed before notifyDataSetChanged so dragging is active as soon as the rebuilt
            // list is drawn.
            secondItemTouchHelper(
                categoryPosition,
                secondAdapter,
                holder.itemView.findViewById(R.id.recyclerview)
            )
            secondAdapter.notifyDataSetChanged()
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).background =
                holder.itemView.resources.getDrawable(R.color.app_content_gray_bg_color)
            // No padding for the nested sub-category list, unlike the 10dp scene grid.
            setRecycleLayoutParams(0, holder.itemView.findViewById(R.id.recyclerview))

            // Registered by position so notifyPosition can swap it when categories are reordered.
            adapterMap[categoryPosition] = secondAdapter
            //整个分组选中 或取消选中
            holder.itemView.findViewById<Button>(R.id.tv_all_select)
                ?.setOnClickListener {
                    // Unlike the flat grid, the stored flag here is copied from the button after
                    // toggling instead of negating the old value.
                    run {
                        holder.itemView.findViewById<Button>(R.id.tv_all_select).apply {
                            isSelected = !isSelected
                        }
                        setItemChecked(
                            categoryPosition,
                            holder.itemView.findViewById<Button>(R.id.tv_all_select).isSelected
                        )

                        // Each sub-category entry gets the new state, then the whole nested list
                        // redraws.
                        categoryBean.children?.forEachIndexed { index, category ->
                            secondAdapter.setItemChecked(
                                index,
                                holder.itemView.findViewById<Button>(R.id.tv_all_select).isSelected
                            )
                        }
                        secondAdapter.notifyDataSetChanged()
                        //硬处理
                        val mCategoryBean = mRoamBean.category[categoryPosition]
                        // Holds the scenes to keep as selected; it stays empty when the button was
                        // just cleared.
                        val scenesBeans = ArrayList<RoamBean.ScenesBean>()
                        mCategoryBean.children?.forEach { c ->
                            mRoamBean.scenes.forEachIndexed { index, item ->

                                if (mSceneLibApplyType == SceneLibApplyType.TYPE_EFFECT.type) {
                                    //不包含矩阵
                                    if (item.type != SceneType.MATRIX.type && item.categoryId == c.id) {
                                        // Effect mode skips matrix scenes and adds matches to the
                                        // kept list only while the button is selected.
                                        mSelectedSceneClickListener.invoke(item, index)
                                        if (holder.itemView.findViewById<Button>(R.id.tv_all_select).isSelected)
                                            scenesBeans.add(item)
                                    }
                                } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_MASK.type) {
                                    if (item.type != SceneType.MATRIX.type && item.categoryId == c.id) {
                                        // Mask mode uses the same matrix exclusion as effect mode.
                                        mSelectedSceneClickListener.invoke(item, index)
                                        if (holder.itemView.findViewById<Button>(R.id.tv_all_select).isSelected)
                                            scenesBeans.add(item)
                                    }
                                } else {
                                    if (item.categoryId == c.id) {
                                        // Any other apply type reports every scene of the child
                                        // category.
                                        mSelectedSceneClickListener.invoke(item, index)
                                        if (holder.itemView.findViewById<Button>(R.id.tv_all_select).isSelected)
                                            scenesBeans.add(item)
                                    }
                                }
                            }
                        }
                        // Replaces the category's stored list outright, so clearing the button
                        // empties it in one step.
                        mSelectedMap[mCategoryBean.id] = scenesBeans

                        //当前分组改变是否会影响到整个产品选择
                        var isSelect = true
                        // Same product-wide check as the flat grid: true only if no stored
                        // category flag is false.
                        var selectSize = mSelectedPositions.size()
                        for (i in 0 until selectSize) {
                            if (selectSize != mSelectedPositions.size()) throw ConcurrentModificationException()
                            val value: Boolean = mSelectedPositions.valueAt(i)
                            if (!value) {
                                isSelect = false
                            }
                        }
                        mSLFisAllSelectListener.invoke(isSelect)
                    }
                }
        }
    }

    /**
     *
     * 产品中场景的数量已经超过限制，免费试用的情况下不能再添加
     * 上架 加载静态页面
     *
     */
    override fun getItemCount(): Int {
        // The extra footer row appears only when a scene count is supplied, the tour scene limit
        // applies and expired equals 1; three categories then give four rows, the fourth being the
        // footer.
        return if (mSceneCountItem == null || !UserUtil.isTourLimitScene() || mRoamBean.expired != 1) {
            mRoamBean.category.size
        } else {
            mRoamBean.category.size + 1
        }
    }

    //设置RecycleView的布局
    private fun setRecycleLayoutParams(padding: Int, recyclerView: RecyclerView) {
        // Values are in dp and converted to pixels; only the left and bottom edges get padding.
        recyclerView.setPadding(
            QMUIDisplayHelper.dpToPx(padding),
            0,
            0,
            QMUIDisplayHelper.dpToPx(padding)
        )
    }

    //一级分组 -- 更多的弹窗
    private fun showMoreMenuDialog(
        position: Int,
        categoryBean: CategoryBean,
        tvName: TextView,
        recyclerView: RecyclerView
    ) {
        // The last item is only a dismiss label; it matches no action branch.
        val dismissDialogText =
            mContext.getString(R.string.product_management_more_dialog_menu_dismiss_text)
        // Menu indices 0 to 2 map to the create, rename and delete branches below.
        val items = arrayOf<CharSequence>(
            "创建二级菜单",
            "重命名分组",
            "删除分组",
            dismissDialogText
        )
        // Choice 3, the dismiss entry, falls into the empty else branch.
        val categoryDialog = MenuDialogBuilder(mContext)
            .addItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        creatCategory(position, recyclerView)
                    }
                    1 -> {
                        renameCategory(position, tvName)
                    }
                    2 -> {
                        deletedCategory(position)
                    }
                    else -> {
                    }
                }
                // The dialog closes after any choice, including the dismiss entry.
                dialog.dismiss()
            }.create()
        categoryDialog.show()
    }

    // Adds a sub-category to the category at position and refreshes the list.
    private fun creatCategory(position: Int, recyclerView: RecyclerView) {
        val actionEdit = {}
        // The new id is one above the largest among the children and the largest child's own
        // children; with child ids 3 and 5, and child 5 holding ids up to 7, the new id is 8. With
        // no children it is 1.
        mContext.showEditTextDialog("创建二级菜单", "请输入二级菜单名称", onCancelListener = actionEdit, onSureListener = { name ->
            val mCategory = mRoamBean.category[position]
            val maxBean = mCategory.children?.maxByOrNull { it.id }
            val childBean = maxBean?.let {
                // Only the highest-id child's own children are checked, and only when one of them
                // has a larger id.
                val childChildBean =
                    maxBean.children?.maxByOrNull { it.id }
                if (childChildBean != null && childChildBean.id > maxBean.id) {
                    childChildBean
                } else {
                    maxBean
                }
            }
            var id = if (childBean != null) childBean.id + 1 else 1
            var categoryBean = CategoryBean()
            categoryBean.name = name
            categoryBean.id = id
            (mCategory.children ?: ArrayList<CategoryBean>().also { mCategory.children = it }).add(categoryBean)
            HawkUtil.editProduct(mRoamBean)
            notifyDataSetChanged()
            mRoamBean.category[position].children?.let {
                // Scrolls the nested list to the last sub-category, where the new entry was
                // appended.
                recyclerView.scrollToPosition(it.size - 1)
            }
            //其他地方有更改该event值 这里也需要修改
            EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
        })
    }

    // Renames in place and sets the title view directly; no notify is issued, so the name view
    // must belong to the row at position.
    private fun renameCategory(position: Int, tvName: TextView) {
        val actionEdit = {}
        // The current name is passed to prefill the edit field.
        mContext.showEditTextDialog(
            "重命名分组",
            "请输入分组名称",
            mRoamBean.category[position].name,
            onCancelListener = actionEdit,
            onSureListener = { name ->
                mRoamBean.category[position].name = name
                tvName.text = name
                HawkUtil.editCategory(mRoamBean.tid, mRoamBean.category)
                //其他地方有更改该event值 这里也需要修改
                EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
            })
    }

    // Deletes a category and its scenes after confirmation, refusing when the product would end up
    // too small.
    private fun deletedCategory(position: Int) {
        //场景为1个 提示不允许删除任何分组
        if (mRoamBean.scenes.size == 1) {
            // With only one scene in the product no category may be deleted at all.
            mContext.showOneActionDialog("删除失败", "只有一个场景时，不允许删除")
            return
        }
        // A single remaining category can never be deleted; otherwise a confirmation dialog is
        // shown.
        if (mRoamBean.category.size == 1) {
            mContext.showOneActionDialog("删除失败", "只有一个分组时，不允许删除")
        } else
            mContext.showTwoActionDialog(
                title = "确定删除吗?",
                message = "该分组中所有菜单和场景都将被删除，请谨慎操作!",
                onConfirmListener = {
                    var mCategory = mRoamBean.category[position]
                    if (mRoamBean.category.size == 1) {
                        // The count is checked again when confirm runs, because the category list
                        // can change while the dialog is open.
                        mContext.showOneActionDialog("删除失败", "只有一个分组时，不允许删除")
                        return@showTwoActionDialog
                    }
                    var scenesBeans = ArrayList<ScenesBean>()
                    scenesBeans.addAll(mRoamBean.scenes)
                    var categoryId = mCategory.id
                    var categorySize = 0
                    if (mCategory.children.isNullOrEmpty()) {
                        // The copy of all scenes minus this category's scenes, matched directly or
                        // through any child, gives the scenes that would remain.
                        mRoamBean.scenes.forEach {
                            if (it.categoryId == categoryId) {
                                scenesBeans.remove(it)
                            }
                        }
                    } else {
                        // Scenes are matched by each child id, and the child count is kept for
                        // deleteFirstCategorySort.
                        mCategory.children!!.forEach { c ->
                            mRoamBean.scenes.forEach {
                                if (it.categoryId == c.id) {
                                    scenesBeans.remove(it)
                                }
                            }
                        }
                        // Stays 0 for a category without children.
                        categorySize = mCategory.children!!.size
                    }
                    if (scenesBeans.size <= 1) {
                        // Deletion is refused when one or no scenes would remain: with 5 scenes
                        // and 3 in this category 2 remain and it goes ahead, with 4 in it only 1
                        // remains and it is refused.
                        mContext.showOneActionDialog("删除失败", "作品必须至少包含一个场景")
                    } else {
                        //分组菜单更新
                        mRoamBean.category.removeAt(position)
                        //场景更新
                        mRoamBean.deleteFirstCategorySort(categoryId, categorySize)
                        // Category removal comes first, then the scene update through
                        // deleteFirstCategorySort, then the quota recount from the scenes still in
                        // mRoamBean.
                        if (mSceneCountItem != null) {
                            mSceneCountItem?.count = mRoamBean.scenes.size
                        }
                        // A full refresh is needed because every later category shifts down one
                        // position.
                        notifyDataSetChanged()
                        //其他地方有更改该event值 这里也需要修改
                        EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
                    }
                }
            )
    }

    // Exposes the last helper created for a sub-category list; each bind replaces it.
    fun getMSecondItemTouchHelper(): ItemTouchHelper? {
        return mSecondItemTouchHelper
    }

    // Replaces the stored helper without attaching or detaching anything.
    fun setMSecondItemTouchHelper(mSecondItemTouchHelper: ItemTouchHelper?) {
        this.mSecondItemTouchHelper = mSecondItemTouchHelper
    }

    //一级分组—— 二级分组的菜单拖拽处理
    fun secondItemTouchHelper(
        position: Int,
        sceneLibSecondAdapter: SceneLibSecondAdapter,
        mRecyclerview: RecyclerView
    ) {
        // A recycled child list may still carry the helper from its earlier category, so that
        // helper is removed before a new one is attached.
        detachItemTouchHelpers(mRecyclerview)
        mSecondItemTouchHelper = null
        // Edit mode only; dragging reorders sub-categories within their parent.
        mSecondItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Vertical drags only, matching the one-column list; swipe flags are 0, so
                // onSwiped never acts.
                val dragFlags = if (mSceneLibType == SceneLibType.TYPE_EDIT.type) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                } else {
                    0
                }
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The parent is read from firstIndex when the drag happens, so it still matches
                // after notifyPosition updates that index.
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                // A category without a child list refuses the move.
                val children = mRoamBean.category[sceneLibSecondAdapter.firstIndex].children ?: return false
                // Out-of-range positions, such as NO_POSITION during layout, reject the move.
                if (fromPosition !in children.indices || toPosition !in children.indices) return false
                // The swap changes mRoamBean before the adapter is told, so the redraw reads the
                // new order.
                Collections.swap(children, fromPosition, toPosition)
                sceneLibSecondAdapter.notifyItemMoved(fromPosition, toPosition)
                // The changed product is handed to HawkUtil.editProduct after each single-step
                // swap.
                HawkUtil.editProduct(mRoamBean)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        // Attaching again here leaves only this helper on the list.
        mSecondItemTouchHelper!!.attachToRecyclerView(mRecyclerview)
    }


    // Removes any drag helper already attached to this recycled child list.
    private fun detachItemTouchHelpers(recyclerView: RecyclerView) {
        // Walks backwards because detaching a helper removes its decoration and shifts the later
        // indices.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            (recyclerView.getItemDecorationAt(i) as? ItemTouchHelper)?.attachToRecyclerView(null)
        }
    }

    // Exposes the last helper created for a scene grid; each bind replaces it.
    fun getMSceneItemTouchHelper(): ItemTouchHelper? {
        return mSceneItemTouchHelper
    }

    // Replaces the stored helper without attaching or detaching anything.
    fun setMSceneItemTouchHelper(mSceneItemTouchHelper: ItemTouchHelper?) {
        this.mSceneItemTouchHelper = mSceneItemTouchHelper
    }

    //一级分组 —— 一级场景 的拖拽处理
    private fun sceneItemTouchHelper(
        scenesBeans: ArrayList<ScenesBean>,
        sceneLibraryAdapter: SceneLibraryAdapter,
        mRecyclerview: RecyclerView
    ) {
        // Removes any helper left on the recycled grid before the new one is built.
        detachItemTouchHelpers(mRecyclerview)
        mSceneItemTouchHelper = null
        // Edit mode only; scenes move within one category's grid.
        mSceneItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // All four directions are allowed because the scenes sit in a four-column grid.
                val dragFlags = if (mSceneLibType == SceneLibType.TYPE_EDIT.type) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                } else {
                    0
                }
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Positions index into this category's scenesBeans list, not mRoamBean.scenes.
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                if (fromPosition !in scenesBeans.indices || toPosition !in scenesBeans.indices) return false
                // The last cell is the "add scene" entry and keeps its place.
                if (fromPosition == scenesBeans.lastIndex || toPosition == scenesBeans.lastIndex) return false
                // The matching entries in mRoamBean.scenes trade places too, and the order is stored.
                mRoamBean.moveSceneSort(scenesBeans, fromPosition, toPosition)
                // moveSceneSort is called while scenesBeans still holds the order from before this
                // step; the local list is swapped afterwards.
                Collections.swap(scenesBeans, fromPosition, toPosition)
                // Called after the list swap so the grid draws the new order.
                sceneLibraryAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        // Attaches the new helper to this row's grid, where it handles drags until the next bind
        // replaces it.
        mSceneItemTouchHelper!!.attachToRecyclerView(mRecyclerview)
    }

    // Swaps the nested adapters stored for two category positions and updates their firstIndex to
    // match; moving 1 to 2 makes the old position-1 adapter report firstIndex 2.
    fun notifyPosition(fromPostition: Int, toPosition: Int) {
        // A position without a stored adapter gives null, and the matching firstIndex update is
        // skipped.
        val formSceneLibSecondAdapter = adapterMap[fromPostition]
        val toSceneLibSecondAdapter = adapterMap[toPosition]
        adapterMap[fromPostition] = toSceneLibSecondAdapter
        adapterMap[toPosition] = formSceneLibSecondAdapter
        formSceneLibSecondAdapter?.firstIndex = toPosition
        toSceneLibSecondAdapter?.firstIndex = fromPostition
    }

    //获取一级分组所有的一级场景
    fun getFristCategory(categoryBean: CategoryBean): ArrayList<ScenesBean> {
        val scenesBeans = ArrayList<ScenesBean>()
        // Mask and effect modes leave out matrix scenes in both branches, so the count can be
        // smaller than the category's full scene count.
        if (categoryBean.children.isNullOrEmpty()) {
            mRoamBean.scenes.forEach { scene ->
                if (categoryBean.id == scene.categoryId) {
                    if (mSceneLibApplyType == SceneLibApplyType.TYPE_MASK.type) {
                        if (scene.type != SceneType.MATRIX.type)
                            scenesBeans.add(scene)
                    } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_EFFECT.type) { //不包含矩阵
                        if (scene.type != SceneType.MATRIX.type)
                            scenesBeans.add(scene)
                    } else {
                        scenesBeans.add(scene)
                    }

                }
            }
        } else {
            // Scans all scenes once per child, so scenes come grouped by child in child order.
            categoryBean.children?.forEach { category ->
                mRoamBean.scenes.forEach { scene ->
                    val categoryId = scene.categoryId
                    if (categoryId == category.id) {
                        if (mSceneLibApplyType == SceneLibApplyType.TYPE_MASK.type) {
                            if (scene.type != SceneType.MATRIX.type)
                                scenesBeans.add(scene)
                        } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_EFFECT.type) { //不包含矩阵
                            if (scene.type != SceneType.MATRIX.type)
                                scenesBeans.add(scene)
                        } else {
                            scenesBeans.add(scene)
                        }
                    }
                }
            }
        }
        // A new list on every call; callers may change it without touching mRoamBean.
        return scenesBeans
    }

    //全局选择  当前分组的全选状态
    fun setItemChecked(position: Int, isChecked: Boolean) {
        // Overwrites any earlier flag for the position, so the latest call decides.
        mSelectedPositions.put(position, isChecked)
    }

    //清除所有的状态
    fun clearItemChecked() {
        // Drops every stored flag, so each category then reads as not selected.
        mSelectedPositions.clear()
    }
}
