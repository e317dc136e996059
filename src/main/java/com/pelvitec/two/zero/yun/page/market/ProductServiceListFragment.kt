/*
 * Shows a two-pane category browser: a left list of product-service categories and a right list
 * holding the selected category's items plus one text footer. Data either comes through the
 * constructor or, when mIndex is -1, from the presenter's getMarketData callback, which fills
 * mDatas and then builds the adapters. mIndex is the shared selection state: tapping a left item
 * or scrolling past either end of the right list changes it, and both lists are then rebuilt.
 * Scroll-driven switches go through scrollUp or scrollDown, which show the loading tip, wait one
 * second on a background thread, then update the lists on the UI thread.
 */
package com.pelvitec.two.zero.yun.page.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.databinding.FragmentProductServiceListBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.market.adapter.FooterAdapter
import com.pelvitec.two.zero.yun.page.market.adapter.LeftAdapter
import com.pelvitec.two.zero.yun.page.market.adapter.RightAdapter
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.market.presenter.MarketPresenter
import com.pelvitec.two.zero.yun.page.market.view.IMarkentView
import com.tencent.mm.opensdk.utils.Log

import kotlin.concurrent.thread

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.runOnUiThread

/**
 *@description 全部分类界面
 */

class ProductServiceListFragment(var mIndex: Int= -1,var mDatas: ArrayList<MarketServerBean.ProductService>  = arrayListOf() ) : BaseFragment(), IMarkentView {

    private lateinit var binding: FragmentProductServiceListBinding
    /**
     * Two-step guard for moving down: the first idle stop at the bottom only sets it, and the
     * second stop calls scrollDown and clears it.
     */
    private var isFirst = false

    private val mPresenter: MarketPresenter by lazy { MarketPresenter(this) }


    private val mLoadingView by lazy { getLoadingTip(mContext) }

    private val mLeftItems: Items by lazy { Items() }
    private val mLeftAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mLeftItems) }

    private val mRightItems: Items by lazy { Items() }
    private val mRightAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mRightItems) }

    override fun getPageName(): String {
        return "市场页-全部分类"
    }
    override fun getUi(): Int {
        return R.layout.fragment_product_service_list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProductServiceListBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun initView() {
        // -1 means no data was passed in, so the index is reset to 0 to select the first category
        // once the presenter's data arrives.
        if (mIndex ==-1) {
            mIndex = 0
            mPresenter.getMarketData()
        } else {
            initAdapter()
        }
    }

    private fun initAdapter() {
        // Left-item tap: clears every isSelected flag, marks the tapped bean, stores its index and
        // rebuilds the right list before adding the footer string.
        mLeftAdapter.register(MarketServerBean.ProductService::class.java, LeftAdapter { index, bean ->
            mDatas.forEach { it.isSelected = false }
            bean.isSelected = true
            mLeftAdapter.notifyDataSetChanged()
            mIndex = index
            initRightDatas()
            // With three categories and index 1, the footer names mDatas[2]. On the last index it
            // shows the end-of-list text instead.
            if (mIndex == mDatas.size - 1) {
                mRightItems.add("已经到最后了")
                binding.tvRefreshUp?.text = "已经到最后了"
            } else {
                mRightItems.add("上拉继续浏览 ${mDatas[mIndex + 1].name}")
                binding.tvRefreshUp?.text = "上拉继续浏览 ${mDatas[mIndex + 1].name}"
            }
        })
        binding.rvLeft?.adapter = mLeftAdapter

        mRightAdapter.register(MarketServerBean.ProductService.ListBean::class.java, RightAdapter {
            start(MarketDetailFragment(it))
        })
        // Footer strings are added after the items, so the String type routes them to
        // FooterAdapter.
        mRightAdapter.register(String::class.java, FooterAdapter())
        binding.rvRight?.adapter = mRightAdapter

        initLeftDatas()
        initRightDatas()
        // Same footer rule as the tap handler, written as a < check. With empty mDatas, 0 < -1 is
        // false, so the end text is shown.
        if (mIndex < mDatas.size - 1) {
            mRightItems.add("上拉继续浏览 ${mDatas[mIndex + 1].name}")
            binding.tvRefreshUp?.text = "上拉继续浏览 ${mDatas[mIndex + 1].name}"
        } else {
            mRightItems.add("已经到最后了")
            binding.tvRefreshUp?.text = "已经到最后了"
        }
    }

    /**
     * Selection is rebuilt from mIndex, so only the current category is highlighted.
     */
    private fun initLeftDatas() {
        mLeftItems.clear()
        mLeftItems.addAll(mDatas)
        mDatas.forEachIndexed { index, productService ->
            productService.isSelected = index == mIndex
        }
        mLeftAdapter.notifyDataSetChanged()
    }


    /**
     * When mDatas is non-empty, mIndex must be in range. The footer is not added here, so each
     * caller appends it afterwards.
     */
    private fun initRightDatas() {
        mRightItems.clear()
        if (mDatas.isNotEmpty()) {
            mRightItems.addAll(mDatas[mIndex].list!!)
        }
        mRightAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        binding.ivBack?.setOnClickListener {
            pop()
        }
        binding.rvRight?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 静止滚动
                    // The list fits on screen and cannot scroll either way, so only the gesture
                    // direction from touchCheck decides the switch.
                    if (!recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
                        // 列表向上向下都无法再滑动
                        if (binding.touchCheck.scrollChangeUp() && mIndex>0
                            ) { // 当前手势向上 并且 不是第一个分类
                            scrollUp()
                            return
                        }
                        if (!binding.touchCheck.scrollChangeUp() && mIndex < mDatas.size - 1) {
                            //当前手势向下 并且 不是最后一个分类
                            scrollDown()
                            return
                        }
                        return
                    }

                    // An upward gesture while the list is already at its top moves to the previous
                    // category.
                    if (binding.touchCheck.scrollChangeUp() && mIndex>0 && !recyclerView.canScrollVertically(-1)) { // 当前手势向上 并且 不是第一个分类
                        scrollUp()
                        return
                    }
                    // The gesture direction goes straight into canScrollVertically, where 1 checks
                    // the bottom edge and -1 the top.
                    if (!recyclerView.canScrollVertically(binding.touchCheck.getScrollDirection())) {
                        // 列表在手势方向上无法再滑动
                        Log.e("右侧列表在其滑动方向上不能再继续滑动了",
                            binding.touchCheck.getScrollDirection().toString())

                      if (binding.touchCheck?.getScrollDirection() == 1) {
                          if (mIndex < mDatas.size - 1) {
                              // 第二次到达底部才切换到下一个分类
                              if (isFirst){
                                  scrollDown()
                                  isFirst = false
                              } else {
                                  isFirst = true
                              }

                          }
                      } else {
                          if (mIndex > 0)
                          scrollUp()
                      }
                        return
                    }
                }
            }
        })
    }

    override fun errorHandling() {

    }

    /**
     * Replaces mDatas with the server list and builds both panes. mIndex is already 0 from
     * initView.
     */
    override fun getMarketData(data: MarketServerBean) {
        mDatas.clear()
        mDatas.addAll(data.productService!!)
        initAdapter()
    }

    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun noNetHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    override fun showFailedMsg(failedMsg: String) {
    }

    /**
     * Callers check mIndex > 0 first. After the decrement a next category always exists, so the
     * footer always names mDatas[mIndex + 1].
     */
    private fun scrollUp() {
        mLoadingView.show()
        thread {
            Thread.sleep(1000)
            context?.runOnUiThread {
                mLoadingView.dismiss()
                mIndex -= 1
                initLeftDatas()
                initRightDatas()
                mRightItems.add("上拉继续浏览 ${mDatas[mIndex + 1].name}")
                binding.tvRefreshUp?.text = "上拉继续浏览 ${mDatas[mIndex + 1].name}"
            }
        }
    }

    /**
     * Callers check mIndex < size - 1 first, so the incremented index stays in range. The footer
     * then shows the end text when the new index is the last one.
     */
    private fun scrollDown() {
        mLoadingView.show()
        thread {
            Thread.sleep(1000)
            context?.runOnUiThread {
                mLoadingView.dismiss()
                mIndex += 1
                initLeftDatas()
                initRightDatas()
                if (mIndex == mDatas.size - 1) {
                    mRightItems.add("已经到最后了")
                    binding.tvRefreshUp?.text = "已经到最后了"
                } else {
                    mRightItems.add("上拉继续浏览 ${mDatas[mIndex + 1].name}")
                    binding.tvRefreshUp?.text = "上拉继续浏览 ${mDatas[mIndex + 1].name}"
                }

            }
        }
    }
}
