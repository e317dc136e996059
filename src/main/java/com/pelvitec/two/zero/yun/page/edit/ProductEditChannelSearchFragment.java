/*
 * Lets the user type a channel name, asks the presenter for matching entries as the text changes,
 * and lists them. Tapping an entry or the complete button hands the text back to the previous page
 * and closes this one. The title and search type given to the constructor feed the top bar, the
 * input hint and every search request. mSearchData is filled by getSearchSuccess and cleared when
 * the input empties, and the adapter is notified after each change. Leaving with back or the
 * top-bar arrow returns no result.
 */
package com.pelvitec.two.zero.yun.page.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.base.BaseFragment;
import com.pelvitec.two.zero.yun.page.edit.adapter.ChannelSearchAdapter;
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelSearchBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IChannelSearchItemClickListener;
import com.pelvitec.two.zero.yun.page.edit.presenter.ProductEditChannelSearchPresenterImpl;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditChannelSearchViewImpl;
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity;

import java.util.ArrayList;

public class ProductEditChannelSearchFragment extends BaseFragment
        implements IProductEditChannelSearchViewImpl, IChannelSearchItemClickListener {

    private QMUITopBar          mTopBar;

    /**
     * Used both as the top-bar title and as the value formatted into the input hint; stays null
     * with the default constructor.
     */
    private String              mTitle;
    private int                 mSearchType;

    private EditText            mSearchEdit;
    private Button              mCompleteButton;
    private RecyclerView        mSearchList;

    private ChannelSearchAdapter mAdapter;
    /**
     * Rows shown by the list, in the order the last search returned them; the positions passed to
     * onSearchItemClick index into it.
     */
    private ArrayList<ChannelSearchBean.DataBean> mSearchData;

    private ProductEditChannelSearchPresenterImpl mPresenter;

    /**
     * 默认构造方法
     */
    public ProductEditChannelSearchFragment() {
    }

    /**
     * 构造方法
     *
     * @param title
     * @param searchType
     */
    public ProductEditChannelSearchFragment(String title,String searchType) {
        // 0 when searchType is null or empty, and also with the default constructor; a non-numeric
        // string makes Integer.parseInt throw NumberFormatException here.
        mSearchType = TextUtils.isEmpty(searchType) ? 0 : Integer.parseInt(searchType);
        mTitle = title;
    }

    @Override
    public String getPageName() {
        return getString(R.string.product_edit_channel_search_page);
    }

    @Override
    public int getUi() {
        return R.layout.fragment_product_edit_channel_search;
    }

    @Override
    public void setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up before the superclass call; initData and initView dereference these
        // fields and would fail on null if they were not set yet.
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 界面初始化
     */
    private void initView(View view) {

        mTopBar = view.findViewById(R.id.top_bar);

        mSearchEdit = view.findViewById(R.id.search_edit);
        mCompleteButton = view.findViewById(R.id.complete_button);

        mSearchList = view.findViewById(R.id.search_list);

    }

    @Override
    public void initData() {

        mSearchData = new ArrayList<>();
        mAdapter = new ChannelSearchAdapter(mSearchData,this);

        mPresenter = new ProductEditChannelSearchPresenterImpl(this);

    }

    @Override
    public void initView() {

        // 顶栏
        initTopBar();
        // 搜索列表
        initSearchList();

        // 设置提示
        mSearchEdit.setHint(String.format(getResources().
                getString(R.string.product_edit_introduction_please_enter_text),mTitle));

        // 自动弹出键盘
        showKeyboard(mSearchEdit);

    }

    /**
     * 顶栏
     */
    private void initTopBar() {

        mTopBar.setTitle(mTitle);

        mTopBar.addLeftImageButton(R.mipmap.ic_product_edit_back,R.id.topbar_left_back_white_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 收起键盘
                        hideSoftInput();
                        pop();
                    }
                });

    }

    /**
     * list
     */
    private void initSearchList() {
        mSearchList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty input gives the complete button the dimmed background and half-white text,
                // and drops the old results so the list shows no matches for text that is gone.
                // Otherwise the button gets the active style, and the whole current text, not just
                // the typed change, is sent with mSearchType, so each edit starts a new request.
                if (s.length() == 0) {
                    mCompleteButton.setBackgroundResource(R.color.product_edit_hotspot_dialog_prompt_text_color);
                    mCompleteButton.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_50_white));

                    mSearchData.clear();
                    mAdapter.notifyDataSetChanged();

                } else {
                    mCompleteButton.setBackgroundResource(R.color.product_edit_view_btn_bg);
                    mCompleteButton.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_white));

                    mPresenter.getSearchData(s.toString(),mSearchType);

                }

            }
        });

        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input returns nothing, matching the dimmed style set by the text watcher.
                if (TextUtils.isEmpty(mSearchEdit.getText())) {
                    return;
                }

                setResult();

            }
        });

        // 列表滚动监听
        mSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any scroll state change, including the start of a drag, hides a visible keyboard
                // so it does not cover the results.
                if (QMUIKeyboardHelper.isKeyboardVisible(getActivity()) && mSearchEdit != null) {
                    hideKeyboard(mSearchEdit);
                }

            }

        });

    }

    /**
     * 搜索列表点击事件
     * @param position 点击位置
     */
    @Override
    public void onSearchItemClick(int position) {
        // The chosen entry's cnname replaces the input before setResult reads it, so the caller
        // always receives the edit's text, whether it was typed or came from a tap.
        mSearchEdit.setText(mSearchData.get(position).getCnname());
        setResult();
    }

    @Override
    public void getSearchSuccess(ChannelSearchBean searchBean) {
        // The list is cleared and refilled in place, so the same object given to the adapter in
        // initData stays in use; a search returning no entries leaves it empty.
        mSearchData.clear();
        mSearchData.addAll(searchBean.getData());

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置页面回执
     */
    private void setResult() {

        // 收起键盘
        hideKeyboard(mSearchEdit);

        Bundle bundle = new Bundle();
        // The caller reads the chosen text under key channel_input_text with result code 1; the
        // result is set before pop closes the page.
        bundle.putString("channel_input_text", mSearchEdit.getText().toString());
        setFragmentResult(1, bundle);

        pop();

    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the page without setting a result, unlike the complete button and list taps.
        pop();
        return true;
    }

    @Override
    public void serverUpgradeHandling() {
        startActivity(new Intent(mContext , ServerUpgradeActivity.class));
    }

    @Override
    public void errorHandling() {

    }

    @Override
    public void noNetHandling() {

    }

    @Override
    public void showLoading(boolean isShowExitLoginBtn) {

    }

    @Override
    public void hideLoading(boolean isShowExitLoginBtn) {

    }

    @Override
    public void showFailedMsg(String msg) {

    }
}
