/*
 * Loads the work's data from the constructor or, after re-creation, from JSON in the arguments. It
 * splits the comma-separated keywords into an editable tag list and fills the name, introduction
 * and sub-channel fields. loadData asks the presenter for the channel list, which comes back
 * through getChannelDataSuccess to show the channel name. The sub-channel is picked on
 * ProductEditChannelSearchFragment and returned through onFragmentResult. Edits stay in the views,
 * mTags and mSubChannel until saveData copies them into the bean. initView and the listeners use
 * mDataBean and mTags, so initData has to run before them.
 */
package com.pelvitec.two.zero.yun.page.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.util.AppBus;
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent;
import com.pelvitec.two.zero.yun.basiclib.util.TipDialogUtilKt;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.page.base.BaseFragment;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;
import com.pelvitec.two.zero.yun.page.edit.presenter.ProductEditIntroductionPresenterImpl;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditIntroductionViewImpl;
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity;

import java.util.ArrayList;

/**
 * Page of a work's basic information: name, introduction, tags and the sub-channel. It edits the
 * ProductEditBean.DataBean shared with ProductEditFragment; only the complete button writes the
 * fields back, and ProductEditFragment saves them with the rest of the work.
 */
public class ProductEditIntroductionFragment extends BaseFragment
        implements IProductEditIntroductionViewImpl {

    /** 名称最多字数 */
    private static final int NAME_MAX_LENGTH = 50;
    /** 简介最多字数 */
    private static final int INTRODUCTION_MAX_LENGTH = 200;
    /** 渠道搜索页的请求码 */
    private static final int REQUEST_CHANNEL_SEARCH = 1;

    /**
     * When the page is built through the bean constructor, this is the caller's own object and
     * saveData changes it directly. After the system re-creates the page, it is a new object
     * parsed from the arguments, and writes reach only that copy.
     */
    private ProductEditBean.DataBean mDataBean;

    private QMUITopBar          mTopBar;
    private EmptyView           mEmptyView;
    private ScrollView          mContentView;
    private EditText            mNameEdit;
    private TextView            mNameCountText;
    private EditText            mIntroductionEdit;
    private TextView            mInputText;
    private TextView            mChannelInputContentText;
    private RelativeLayout      mChannelInputLayout;
    private TextView            mChannelInputText;
    private TextView            mChannelText;
    private EditText            mCustomTagEdit;
    private TextView            mCustomTagText;
    private QMUIFloatLayout     mTagsLayout;

    /** The work's tags; the keywords field holds them joined by commas. */
    private ArrayList<String> mTags;
    /** 子渠道 */
    private String mSubChannel;

    private ProductEditIntroductionPresenterImpl mPresenter;

    /**
     * 默认构造方法
     */
    public ProductEditIntroductionFragment() {
    }

    /**
     * 构造方法
     *
     * @param dataBean 作品数据对象
     */
    public ProductEditIntroductionFragment(ProductEditBean.DataBean dataBean) {
        mDataBean = dataBean;
        // The bean's JSON travels in the arguments, so the system can re-create the page on a copy.
        Bundle bundle = new Bundle();
        bundle.putString("data_bean", new Gson().toJson(dataBean));
        setArguments(bundle);
    }

    @Override
    public String getPageName() {
        return getString(R.string.product_edit_introduction_page);
    }

    @Override
    public int getUi() {
        return R.layout.fragment_product_edit_introduction;
    }

    @Override
    public void setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views must be bound before the base class runs initData/initView/initListener.
        mTopBar = view.findViewById(R.id.top_bar);
        mEmptyView = view.findViewById(R.id.empty_view);
        mContentView = view.findViewById(R.id.content_view);
        mNameEdit = view.findViewById(R.id.name_edit);
        mNameCountText = view.findViewById(R.id.name_count_text);
        mIntroductionEdit = view.findViewById(R.id.introduction_edit);
        mInputText = view.findViewById(R.id.input_text);
        mChannelInputContentText = view.findViewById(R.id.channel_input_content_text);
        mChannelInputLayout = view.findViewById(R.id.channel_input_layout);
        mChannelInputText = view.findViewById(R.id.channel_input_text);
        mChannelText = view.findViewById(R.id.channel_text);
        mCustomTagEdit = view.findViewById(R.id.custom_tag_edit);
        mCustomTagText = view.findViewById(R.id.custom_tag_text);
        mTagsLayout = view.findViewById(R.id.tags_layout);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        // Null only when the no-argument constructor was used, which is why the arguments must
        // hold the data_bean JSON that the other constructor writes.
        if (mDataBean == null) {
            mDataBean = new Gson().fromJson(getArguments().getString("data_bean"), ProductEditBean.DataBean.class);
        }
        mTags = new ArrayList<>();
        if (!TextUtils.isEmpty(mDataBean.getKeywords())) {
            // Example: keywords "a, ,b," split into "a", " " and "b", because String.split drops
            // the trailing empty part; the blank is skipped and the tags are a and b. Duplicates
            // are kept, so "a,a" gives two tags.
            for (String tag : mDataBean.getKeywords().split(",")) {
                if (!TextUtils.isEmpty(tag.trim())) {
                    mTags.add(tag.trim());
                }
            }
        }
        // Held apart from the bean so that a search result can replace it without touching the
        // bean before saveData.
        mSubChannel = mDataBean.getSubChannel();

        mPresenter = new ProductEditIntroductionPresenterImpl(this);
    }

    @Override
    public void initView() {
        mEmptyView.bindView(mContentView);

        initTopBar();

        mNameEdit.setText(mDataBean.getName());
        // Counter for the loaded name: a 12-character name shows 12/50. The maximum is only
        // displayed; nothing in this class stops longer input.
        mNameCountText.setText(countText(mNameEdit.length(), NAME_MAX_LENGTH));
        mIntroductionEdit.setText(mDataBean.getRemark());
        mInputText.setText(countText(mIntroductionEdit.length(), INTRODUCTION_MAX_LENGTH));
        mChannelInputContentText.setText(mSubChannel);

        refreshTags();
    }

    /**
     * 顶栏
     */
    private void initTopBar() {
        mTopBar.setTitle(getString(R.string.product_edit_introduction_title_text));

        // Closing pops without calling saveData, so the bean keeps its old values and every edit
        // on this page is dropped.
        mTopBar.addLeftImageButton(R.mipmap.ic_product_edit_global_close, R.id.topbar_left_close_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput();
                        pop();
                    }
                });

        mTopBar.addRightTextButton(R.string.product_edit_global_complete_text, R.id.topbar_right_complete_text)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A work needs a name; nothing is written back without one.
                        if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
                            TipDialogUtilKt.showInfoTip(mContext,
                                    getString(R.string.product_edit_introduction_name_null_prompt_text));
                            return;
                        }
                        // Writes back before pop, so the bean already holds the new values when
                        // the page leaves the stack.
                        saveData();
                        hideSoftInput();
                        pop();
                    }
                });
    }

    @Override
    public void initListener() {
        // Each watcher keeps its counter in step with its field: the name is paired with
        // NAME_MAX_LENGTH and the introduction with INTRODUCTION_MAX_LENGTH.
        mNameEdit.addTextChangedListener(new CountWatcher(mNameCountText, NAME_MAX_LENGTH));
        mIntroductionEdit.addTextChangedListener(new CountWatcher(mInputText, INTRODUCTION_MAX_LENGTH));

        // 添加自定义标签
        mCustomTagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = mCustomTagEdit.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    TipDialogUtilKt.showInfoTip(mContext,
                            getString(R.string.product_edit_introduction_custom_tag_prompt_text));
                    return;
                }
                // contains compares exact text, so "Sea" and "sea" are both kept, while a repeat
                // of an existing tag is silently dropped; the input box is cleared either way. A
                // tag typed with a comma stays one tag here, but it splits into several the next
                // time initData reads the keywords.
                if (!mTags.contains(tag)) {
                    mTags.add(tag);
                    refreshTags();
                }
                mCustomTagEdit.setText("");
            }
        });

        // 子渠道：搜索页返回输入的文字
        mChannelInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page receives the input text and the channel id as a string; its
                // answer arrives in onFragmentResult under REQUEST_CHANNEL_SEARCH.
                startForResult(new ProductEditChannelSearchFragment(
                                mChannelInputText.getText().toString(),
                                String.valueOf(mDataBean.getChannelId())),
                        REQUEST_CHANNEL_SEARCH);
            }
        });
    }

    @Override
    public void loadData() {
        // Only the channel list is requested here; the answer goes to getChannelDataSuccess, and
        // the other view callbacks report loading and failures.
        mPresenter.getChannelData();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 1 with a bundle is taken, and anything else keeps the current
        // sub-channel. The new value is shown at once but reaches the bean only through saveData.
        if (requestCode == REQUEST_CHANNEL_SEARCH && resultCode == 1 && data != null) {
            mSubChannel = data.getString("channel_input_text");
            mChannelInputContentText.setText(mSubChannel);
        }
    }

    /**
     * The channel list: the name of the work's channel (matched by id) is shown.
     */
    @Override
    public void getChannelDataSuccess(String photoAuth) {
        JsonElement data = JsonParser.parseString(photoAuth);
        // Accepts either a top-level array, such as [{"id":3,...}], or an object with a channels
        // array. Any other object gives an empty list, and the channel label keeps its current
        // text.
        JsonArray channels = data.isJsonArray() ? data.getAsJsonArray()
                : data.getAsJsonObject().has("channels") ? data.getAsJsonObject().getAsJsonArray("channels") : new JsonArray();
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            // Every element is checked, so if several share the work's channel id, the last one's
            // name is shown. The name falls back from channelName to cnname, then to an empty
            // string.
            if (channel.has("id") && channel.get("id").getAsInt() == mDataBean.getChannelId()) {
                String name = channel.has("channelName") ? channel.get("channelName").getAsString()
                        : channel.has("cnname") ? channel.get("cnname").getAsString() : "";
                mChannelText.setText(name);
            }
        }
    }

    /**
     * 写回作品数据
     */
    private void saveData() {
        mDataBean.setName(mNameEdit.getText().toString().trim());
        // The name is trimmed, but the introduction is stored with its spaces and line breaks as
        // typed.
        mDataBean.setRemark(mIntroductionEdit.getText().toString());
        // Tags ["a", "b"] become "a,b"; an empty list writes an empty string, which initData reads
        // back as no tags.
        mDataBean.setKeywords(TextUtils.join(",", mTags));
        mDataBean.setSubChannel(mSubChannel);
    }

    /**
     * 标签列表，点击标签删除
     */
    private void refreshTags() {
        QMUIFloatLayout tagsLayout = mTagsLayout;
        // All tag views are rebuilt from mTags on every change, so the shown order is the order in
        // which tags were loaded or added.
        tagsLayout.removeAllViews();
        for (final String tag : mTags) {
            TextView tagText = new TextView(mContext);
            tagText.setText(tag);
            // setPadding takes pixels, so this padding is not scaled by screen density.
            tagText.setPadding(16, 8, 16, 8);
            tagText.setBackgroundResource(R.drawable.product_edit_introduction_tag_unselected_bg);
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to this text, so where initData loaded
                    // duplicate keywords, one click drops only one of them.
                    mTags.remove(tag);
                    refreshTags();
                }
            });
            tagsLayout.addView(tagText);
        }
    }

    private static String countText(int count, int max) {
        return count + "/" + max;
    }

    /**
     * 字数统计
     */
    private static class CountWatcher implements TextWatcher {
        private final TextView mCountText;
        private final int mMax;

        CountWatcher(TextView countText, int max) {
            mCountText = countText;
            mMax = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the full current length, so pasting or deleting several characters at once
            // still gives the right count.
            mCountText.setText(countText(s.length(), mMax));
        }
    }

    @Override
    public void loginFailure() {
        // The login failure is posted on the app bus for whatever subscribes to
        // LoginFailureBusEvent.
        AppBus.INSTANCE.post(new LoginFailureBusEvent());
    }

    @Override
    public void showLoading(boolean isShowExitLoginBtn) {
        mEmptyView.show(isShowExitLoginBtn);
    }

    @Override
    public void hideLoading(boolean isShowExitLoginBtn) {
        mEmptyView.show(isShowExitLoginBtn);
    }

    @Override
    public void serverUpgradeHandling() {
        startActivity(new Intent(mContext, ServerUpgradeActivity.class));
    }

    @Override
    public void errorHandling() {

    }

    @Override
    public void noNetHandling() {

    }

    @Override
    public void showFailedMsg(String msg) {

    }
}
