/*
 * A search page where the user picks or types a sub-channel name and sends it back as a fragment
 * result. Each non-blank edit of the search field asks the presenter for matches, and the
 * presenter answers through getSearchSuccess, which replaces the shared list shown by the adapter.
 * Tapping a row, or confirming with non-blank text, hides the keyboard, posts the field text under
 * PublishPlatformFragment's keys and pops the page. The title and search type come from the
 * arguments bundle, so the page must be created through the two-argument constructor.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelSearchBean
import com.pelvitec.two.zero.yun.page.edit.presenter.ProductEditChannelSearchPresenterImpl
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditChannelSearchViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.roam.multitype.SubChannelAdapter

/**
 * 作品分类副标题页
 */
class SubChannelFragment() : BaseFragment(), IProductEditChannelSearchViewImpl {

    /** The title and the search type travel in the arguments, so the system can re-create the page. */
    constructor(mTitle: String, mSearchType: String) : this() {
        arguments = Bundle().apply {
            putString("title", mTitle)
            putString("search_type", mSearchType)
        }
    }

    /**
     * Both arguments are read lazily on first use in initView, and `!!` throws if the bundle or
     * the key is missing.
     */
    private val mTitle: String by lazy { arguments!!.getString("title")!! }
    /**
     * The value must be a numeric string such as "3", because afterTextChanged passes it to
     * toInt(); any other text throws NumberFormatException.
     */
    private val mSearchType: String by lazy { arguments!!.getString("search_type")!! }

    private val mPresenter by lazy { ProductEditChannelSearchPresenterImpl(this) }
    /**
     * The adapter holds this same list instance, so clearing or filling it and then notifying
     * updates the rows.
     */
    private val mSearchData by lazy { ArrayList<ChannelSearchBean.DataBean>() }
    private lateinit var mAdapter: SubChannelAdapter
    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvTitle)?.text = mTitle
        requireView().findViewById<ClearEditText>(R.id.etSearch)?.hint = getString(
            R.string.product_edit_introduction_please_enter_text,mTitle)
        // The callback receives the row index. Setting the text also fires afterTextChanged and so
        // starts one more search before setResult pops the page.
        mAdapter = SubChannelAdapter(mSearchData) {
            requireView().findViewById<ClearEditText>(R.id.etSearch)?.setText(mSearchData[it].cnname)
            // Moves the cursor to the end of the inserted name.
            requireView().findViewById<ClearEditText>(R.id.etSearch)?.setSelection(requireView().findViewById<ClearEditText>(R.id.etSearch).length())
            setResult()
        }
        requireView().findViewById<RecyclerView>(R.id.rvChannel)?.adapter = mAdapter

    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.imgReturn)?.setOnClickListener {
            hideSoftInput()
            pop()
        }
        requireView().findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener {
            // Blank input is ignored, so an empty result is never posted from the confirm button.
            if (requireView().findViewById<ClearEditText>(R.id.etSearch)?.text.isNullOrBlank()) return@setOnClickListener
            setResult()
        }
        requireView().findViewById<ClearEditText>(R.id.etSearch)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Empty or whitespace-only text, such as "  ", clears the list locally without a
                // request.
                if (s.isNullOrBlank() || s?.isEmpty() == true) {
                    mSearchData.clear()
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Every non-blank edit sends a new request, so typing "abc" sends three.
                    mPresenter.getSearchData(s.toString(),mSearchType.toInt())
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvChannel)?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change closes an open keyboard so the list is not covered.
                if(QMUIKeyboardHelper.isKeyboardVisible(activity)){
                    requireView().findViewById<ClearEditText>(R.id.etSearch)?.let { hideKeyboard(it) }
                }
            }
        })
    }

    override fun getSearchSuccess(data: ChannelSearchBean?) {
        mSearchData.clear()
        // The previous results are replaced, not merged, and a null response throws here.
        mSearchData.addAll(data!!.data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 设置回调
     */
    private fun setResult() {
        requireView().findViewById<ClearEditText>(R.id.etSearch)?.let { hideKeyboard(it) }

        //回调通知
        val result = Bundle()
        result.putString(PublishPlatformFragment.KEY_SUB_CHANNEL_INPUT, requireView().findViewById<ClearEditText>(R.id.etSearch)?.text.toString())
        // Any fragment-result listener registered for RESULT_CODE_SUB_CHANNEL receives the bundle,
        // and pop then closes this page.
        setFragmentResult(PublishPlatformFragment.RESULT_CODE_SUB_CHANNEL, result)
        pop()
    }

    override fun getPageName(): String {
        return "作品分类副标题页"
    }

    override fun getUi(): Int {
        return R.layout.fragment_sub_channel
    }

    override fun serverUpgradeHandling() {
        // The server-upgrade callback opens ServerUpgradeActivity.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * The network, error, loading and failure callbacks do nothing, so a failed search leaves the
     * previous list on screen.
     */
    override fun noNetHandling() {
    }

    override fun errorHandling() {
    }

    override fun showLoading(loading: Boolean) {
    }

    override fun hideLoading(loading: Boolean) {
    }

    override fun showFailedMsg(failedMsg: String) {
    }
}
