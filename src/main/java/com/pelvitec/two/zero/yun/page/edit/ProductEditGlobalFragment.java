/*
 * Shows on/off switches for one project's global settings and, on confirm, writes them back into
 * the ProductEditBean.DataBean it was given. loadData builds a prompt row followed by twelve
 * GlobalBean rows read from the bean's flags, its first scene's autoplay and its status.
 * mGlobalData keeps just those twelve, so index i matches the ID constant with value i, and
 * saveData reads the rows back by those indexes into the same bean. The bean must be set, by the
 * constructor or from the arguments in initData, before loadData runs.
 */
package com.pelvitec.two.zero.yun.page.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.page.base.BaseFragment;
import com.pelvitec.two.zero.yun.page.edit.bean.GlobalBean;
import com.pelvitec.two.zero.yun.page.edit.bean.GlobalPromptBean;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;
import com.pelvitec.two.zero.yun.page.edit.binder.GlobalBinder;
import com.pelvitec.two.zero.yun.page.edit.binder.GlobalPromptBinder;
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The ID constants double as indexes into mGlobalData: initContentData adds the rows in ID order
 * and saveData reads them back by the same numbers, so get(3) is the auto-play row built with
 * ID_AUTO_PLAY. Inserting or reordering a row means changing both methods together.
 */
public class ProductEditGlobalFragment extends BaseFragment
        implements IBaseViewImpl {

    /** 星空盘 */
    public static final int ID_STAR_VIEW = 0;
    /** 陀螺仪 */
    public static final int ID_GYROSCOPE = 1;
    /** VR view模式 */
    public static final int ID_ENABLE_VR = 2;
    /** 自动播放 */
    public static final int ID_AUTO_PLAY = 3;
    /** 显示菜单 */
    public static final int ID_SHOW_MENU = 4;
    /** 可评论 */
    public static final int ID_ENABLE_COMMENT = 5;
    /** 显示评论 */
    public static final int ID_SHOW_COMMENT = 6;
    /** 显示作者 */
    public static final int ID_SHOW_AUTHOR = 7;
    /** 是否可统计 */
    public static final int ID_ENABLE_PV = 8;
    /** 是否可点赞 */
    public static final int ID_ENABLE_LIKE = 9;
    /** 可分享 */
    public static final int ID_ENABLE_SHARE = 10;
    /** 是否公开 */
    public static final int ID_PUBLIC_STATUS = 11;

    /**
     * This object is shared with the caller and changed in place by saveData; only a page the
     * system re-created works on a copy read from its arguments. Nothing is saved when the page is
     * closed.
     */
    private ProductEditBean.DataBean mDataBean;

    private QMUITopBar          mTopBar;

    private EmptyView           mEmptyView;
    private RecyclerView        mContentView;

    /**
     * What the adapter displays: the GlobalPromptBean row first, then every entry of mGlobalData.
     */
    private Items               mItems;
    private MultiTypeAdapter    mAdapter;

    /**
     * Only the twelve switch rows, without the prompt, so its indexes match the ID constants while
     * their positions in mItems are one higher.
     */
    private ArrayList<GlobalBean> mGlobalData;

    /**
     * 默认构造方法
     */
    public ProductEditGlobalFragment() {

    }

    /**
     * 构造方法
     *
     * @param dataBean 项目数据对象
     */
    public ProductEditGlobalFragment(ProductEditBean.DataBean dataBean) {
        mDataBean = dataBean;
        // The bean's JSON travels in the arguments, so the system can re-create the page on a copy.
        Bundle bundle = new Bundle();
        bundle.putString("data_bean", new Gson().toJson(dataBean));
        setArguments(bundle);
    }

    @Override
    public String getPageName() {
        return getString(R.string.product_edit_global_page);
    }

    @Override
    public int getUi() {
        return R.layout.fragment_product_edit_global;
    }

    @Override
    public void setStatusMode() {
        // 设置通知栏
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        // Views are looked up before the superclass call; initData sets the adapter on
        // mContentView and initView binds mEmptyView, so both need these fields set.
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mTopBar = view.findViewById(R.id.top_bar);
        mContentView = view.findViewById(R.id.content_view);
    }

    @Override
    public void initData() {

        // Taken only when the page was built without a bean, as after re-creation; the arguments
        // must then hold data_bean, which the one-argument constructor puts there, and the decoded
        // bean is a separate object from the caller's.
        if (mDataBean == null) {
            mDataBean = new Gson().fromJson(getArguments().getString("data_bean"), ProductEditBean.DataBean.class);
        }

        mGlobalData = new ArrayList<>();

        mItems = new Items();

        mAdapter = new MultiTypeAdapter(mItems);
        // Rows are bound by class, GlobalPromptBean to GlobalPromptBinder and GlobalBean to
        // GlobalBinder, so mItems can mix both kinds.
        mAdapter.register(GlobalPromptBean.class, new GlobalPromptBinder());
        mAdapter.register(GlobalBean.class, new GlobalBinder(mContext));

        mContentView.setAdapter(mAdapter);

    }

    @Override
    public void initView() {

        mEmptyView.bindView(mContentView);
        // The loading state stays until initContentData has filled the list and calls hideLoading.
        showLoading(true);

        mTopBar.setTitle(getString(R.string.product_edit_global_switch_text));

        /** 左侧关闭 */
        mTopBar.addLeftImageButton(R.mipmap.ic_product_edit_global_close,R.id.topbar_left_close_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop();
                    }
                });

        /** 右侧确认 */
        mTopBar.addRightTextButton(R.string.product_edit_global_complete_text,R.id.topbar_right_complete_text)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // saveData runs before pop, so the edited switches are in the bean before
                        // this page closes.
                        saveData();

                        pop();

                    }
                });

    }

    @Override
    public void loadData() {

        initContentData();

    }

    private void initContentData() {

        // The prompt row goes in ahead of the switch rows, so it sits at list position 0 and the
        // switch for ID n sits at position n + 1.
        mItems.add(new GlobalPromptBean());

        GlobalBean starViewBean = new GlobalBean(ID_STAR_VIEW, R.mipmap.ic_product_edit_global_star_view,
                getString(R.string.product_edit_global_star_view_text),
                mDataBean.getFlag().getStar_view(),true);
        mGlobalData.add(starViewBean);

        GlobalBean gyroscopeBean = new GlobalBean(ID_GYROSCOPE,R.mipmap.ic_product_edit_global_gyroscope,
                getString(R.string.product_edit_global_gyroscope_text),
                mDataBean.getFlag().getGyroscope(),true);
        mGlobalData.add(gyroscopeBean);

        GlobalBean vrBean = new GlobalBean(ID_ENABLE_VR,R.mipmap.ic_product_edit_global_vr,
                getString(R.string.product_edit_global_vr_text),
                mDataBean.getFlag().getEnable_vr(),true);
        mGlobalData.add(vrBean);

        // Auto play is read from the first scene only, and get(0) throws when the scene list is
        // empty, so the bean needs at least one scene. If the first scene is on and a second is
        // off, the switch starts on.
        GlobalBean autoPlayBean = new GlobalBean(ID_AUTO_PLAY,R.mipmap.ic_product_edit_global_auto_play,
                getString(R.string.product_edit_global_auto_play_text),
                mDataBean.getScenes().get(0).getAutoplay().getEnabled(),true);
        mGlobalData.add(autoPlayBean);

        GlobalBean showMenuBean = new GlobalBean(ID_SHOW_MENU,R.mipmap.ic_product_edit_global_show_menu,
                getString(R.string.product_edit_global_show_menu_text),
                mDataBean.getFlag().getShow_menu(),true);
        mGlobalData.add(showMenuBean);

        GlobalBean enableCommentBean = new GlobalBean(ID_ENABLE_COMMENT,R.mipmap.ic_product_edit_global_enable_comment,
                getString(R.string.product_edit_global_enable_comment_text),
                mDataBean.getFlag().getEnable_comment(),true);
        mGlobalData.add(enableCommentBean);

        GlobalBean showCommentBean = new GlobalBean(ID_SHOW_COMMENT,R.mipmap.ic_product_edit_global_show_comment,
                getString(R.string.product_edit_global_show_comment_text),
                mDataBean.getFlag().getShow_comment(),true);
        mGlobalData.add(showCommentBean);

        GlobalBean showAuthorBean = new GlobalBean(ID_SHOW_AUTHOR,R.mipmap.ic_product_edit_global_show_author,
                getString(R.string.product_edit_global_show_author_text),
                mDataBean.getFlag().getShow_author(),true);
        mGlobalData.add(showAuthorBean);

        GlobalBean enablePvBean = new GlobalBean(ID_ENABLE_PV,R.mipmap.ic_product_edit_global_enable_pv,
                getString(R.string.product_edit_global_enable_pv_text),
                mDataBean.getFlag().getEnable_pv(),true);
        mGlobalData.add(enablePvBean);

        GlobalBean enableLikeBean = new GlobalBean(ID_ENABLE_LIKE,R.mipmap.ic_product_edit_global_enable_like,
                getString(R.string.product_edit_global_enable_like_text),
                mDataBean.getFlag().getEnable_like(),true);
        mGlobalData.add(enableLikeBean);

        GlobalBean enableShareBean = new GlobalBean(ID_ENABLE_SHARE,R.mipmap.ic_product_edit_global_enable_share,
                getString(R.string.product_edit_global_enable_share_text),
                mDataBean.getFlag().getEnable_share(),true);
        mGlobalData.add(enableShareBean);

        // Public status comes from the bean itself rather than its flags, and this is the only row
        // created with false as the last constructor argument.
        GlobalBean publicStatusBean = new GlobalBean(ID_PUBLIC_STATUS,R.mipmap.ic_product_edit_global_public_status,
                getString(R.string.product_edit_global_public_status_text),
                mDataBean.getStatus(),false);
        mGlobalData.add(publicStatusBean);

        // All twelve rows go into mItems in one call after building, then a single notify
        // refreshes the list.
        mItems.addAll(mGlobalData);
        mAdapter.notifyDataSetChanged();

        hideLoading(false);

    }

    /**
     * 保存数据
     */
    private void saveData() {

        // 星空背景
        mDataBean.getFlag().setStar_view(mGlobalData.get(0).isChecked());
        // 陀螺仪
        mDataBean.getFlag().setGyroscope(mGlobalData.get(1).isChecked());
        // VR view模式
        mDataBean.getFlag().setEnable_vr(mGlobalData.get(2).isChecked());
        // 自动播放
        for (ProductEditBean.DataBean.ScenesBean scenesBean : mDataBean.getScenes()) {
            // One switch drives every scene. With two scenes whose autoplay was on and off,
            // confirming with the switch on sets both to on, though only the first scene was read.
            scenesBean.getAutoplay().setEnabled(mGlobalData.get(3).isChecked());
        }
        // 显示菜单
        mDataBean.getFlag().setShow_menu(mGlobalData.get(4).isChecked());
        // 可评论
        mDataBean.getFlag().setEnable_comment(mGlobalData.get(5).isChecked());
        // 显示评论
        mDataBean.getFlag().setShow_comment(mGlobalData.get(6).isChecked());
        // 显示作者
        mDataBean.getFlag().setShow_author(mGlobalData.get(7).isChecked());
        // 是否可统计
        mDataBean.getFlag().setEnable_pv(mGlobalData.get(8).isChecked());
        // 是否可点赞
        mDataBean.getFlag().setEnable_like(mGlobalData.get(9).isChecked());
        // 可分享
        mDataBean.getFlag().setEnable_share(mGlobalData.get(10).isChecked());
        // 是否公开
        mDataBean.setStatus(mGlobalData.get(11).isChecked());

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
        startActivity(new Intent(mContext , ServerUpgradeActivity.class));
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
