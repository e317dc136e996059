/*
 * A panel, inflated from view_select_categary, that lists the CategoryBean items in mCategarys
 * vertically through SelectCategaryAdapter. Tapping an item first records it in
 * mSelectSecondCategoryBean and then forwards it to secondItemClickListener. The title comes from
 * categaryBean only when initData is called, and the close button hides the panel.
 */
package com.pelvitec.two.zero.yun.page.roam.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.multitype.SelectCategaryAdapter
import com.jalvinor.pack.baselib.widget.tool.HorizontalSpacingItemDecoration

class SelectCategaryView : ConstraintLayout {
    var mCategaryAdapter: SelectCategaryAdapter? = null
    var mSelectSecondCategoryBean: RoamBean.CategoryBean? = null

    /**
     * Must be assigned before the first item tap; invoking it while unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var secondItemClickListener: (RoamBean.CategoryBean, Int) -> Unit

    /**
     * This list is handed to the adapter when the view is built, so a list assigned to this
     * property later is not given to the adapter.
     */
    var mCategarys = arrayListOf<RoamBean.CategoryBean>()
    /**
     * Read only by initData for the title; set it before calling initData.
     */
    var categaryBean: RoamBean.CategoryBean? = null

    /**
     * Only the two-argument constructor exists, so the view must be created with an AttributeSet,
     * as it is when inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_select_categary, this, true)
        initRecycler()
        initListener()
    }

    /**
     * 初始化二级分类列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerview_select_categary)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerview_select_categary)?.addItemDecoration(
            HorizontalSpacingItemDecoration(
                0,
                0,
                0,
                0
            )
        )

        // The selection is stored before the listener runs, so the listener can already read
        // mSelectSecondCategoryBean.
        mCategaryAdapter = SelectCategaryAdapter(context, mCategarys) { bean, position ->
            mSelectSecondCategoryBean = bean
            secondItemClickListener.invoke(bean, position)

        }

        findViewById<RecyclerView>(R.id.recyclerview_select_categary).adapter = mCategaryAdapter
        mCategaryAdapter?.notifyDataSetChanged()
    }


    /**
     * Only refreshes the title; if categaryBean is null, the title text is set to null.
     */
    fun initData() {
        findViewById<TextView>(R.id.tv_title)?.text = categaryBean?.name

    }

    private fun initListener() {
        findViewById<ImageButton>(R.id.btn_close)?.setOnClickListener {
            hiden()
        }
    }

    fun show() {
        this.visibility = View.VISIBLE
    }

    /**
     * GONE also removes the panel from layout, so it takes no space until show() is called.
     */
    fun hiden() {
        this.visibility = View.GONE
    }
}
