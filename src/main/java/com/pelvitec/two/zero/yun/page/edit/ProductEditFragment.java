/*
 * Edits one panorama work: the presenter fetches the work's JSON, which is parsed into mDataBean,
 * and the selected scene is shown in a web view running a player page loaded from the app's
 * assets. Four tabs (basis, view, hotspot, effect) switch panels whose edits are written straight
 * into mDataBean and the selected scene bean. The player is driven through mWebCall and answers
 * through JsCallbackFunction callbacks such as onKrpanoReady, onKrpImageLoaded, getHlookat and
 * getVlookat, so many edits finish in those callbacks rather than in the click handlers. Scene
 * path data is cached in mScenesPathData, and loadXml can display a scene only once that data is
 * present. getEditProductDataSuccess must run before any scene, hotspot or effect handler, since
 * those read mDataBean, mSelectedSceneBean and the dialogs it builds.
 */
package com.pelvitec.two.zero.yun.page.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent;
import com.pelvitec.two.zero.yun.basiclib.tool.HorizontalSpacingItemDecoration;
import com.pelvitec.two.zero.yun.basiclib.util.AppBus;
import com.pelvitec.two.zero.yun.basiclib.util.DialogUtilKt;
import com.pelvitec.two.zero.yun.basiclib.util.EmptyViewUtilKt;
import com.pelvitec.two.zero.yun.basiclib.util.FileUtilKt;
import com.pelvitec.two.zero.yun.basiclib.util.TipDialogUtilKt;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;
import com.pelvitec.two.zero.yun.page.base.BaseFragment;
import com.pelvitec.two.zero.yun.page.edit.adapter.EffectAdapter;
import com.pelvitec.two.zero.yun.page.edit.adapter.HotspotIconAdapter;
import com.pelvitec.two.zero.yun.page.edit.adapter.HotspotSceneAdapter;
import com.pelvitec.two.zero.yun.page.edit.adapter.ProductCategoryAdapter;
import com.pelvitec.two.zero.yun.page.edit.adapter.ProductCategoryTwoAdapter;
import com.pelvitec.two.zero.yun.page.edit.adapter.ProductSceneAdapter;
import com.pelvitec.two.zero.yun.page.edit.bean.CategoryBean;
import com.pelvitec.two.zero.yun.page.edit.bean.CategoryRootBean;
import com.pelvitec.two.zero.yun.page.edit.bean.EffectBean;
import com.pelvitec.two.zero.yun.page.edit.bean.HotspotAddBean;
import com.pelvitec.two.zero.yun.page.edit.bean.HotspotIconBean;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean.DataBean.ScenesBean.HotspotBean;
import com.pelvitec.two.zero.yun.page.edit.bean.ScenePathBean;
import com.pelvitec.two.zero.yun.page.edit.binder.HotspotAddBinder;
import com.pelvitec.two.zero.yun.page.edit.binder.HotspotBinder;
import com.pelvitec.two.zero.yun.page.edit.js.CallJsFunction;
import com.pelvitec.two.zero.yun.page.edit.js.JsCallbackFunction;
import com.pelvitec.two.zero.yun.page.edit.listener.ICallJsListener;
import com.pelvitec.two.zero.yun.page.edit.listener.IEffectItemClickListener;
import com.pelvitec.two.zero.yun.page.edit.listener.IHotspotClickListener;
import com.pelvitec.two.zero.yun.page.edit.listener.IHotspotDialogItemClickListener;
import com.pelvitec.two.zero.yun.page.edit.listener.IJsCallbackListener;
import com.pelvitec.two.zero.yun.page.edit.listener.ISceneClickListener;
import com.pelvitec.two.zero.yun.page.edit.presenter.ProductEditPresenterImpl;
import com.pelvitec.two.zero.yun.page.edit.ui.GridSpacingItemDecoration;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditViewImpl;
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment;
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity;
import com.pelvitec.two.zero.yun.page.roam.ext.ViewExtKt;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

/**
 * Acts as the presenter's view (IProductEditViewImpl), as the receiver of player callbacks
 * (IJsCallbackListener, ICallJsListener), and as the click listener for the scene, hotspot and
 * effect adapters. All of these roles share the selection state held in the fields below.
 */
public class ProductEditFragment extends BaseFragment
        implements IProductEditViewImpl,
        IJsCallbackListener,
        ICallJsListener,
        ISceneClickListener,
        IHotspotClickListener,
        IEffectItemClickListener {

    private ImageView mBackImg;
    private LinearLayout mSaveLayout;
    private LinearLayout mPreviewLayout;
    /**
     * Hosts the panorama player page; mWebCall calls into it and JsCallbackFunction, registered
     * under the name "android", calls back out.
     */
    private X5WebView mWebView;
    /**
     * Covers the web view while a scene loads. The tab handlers test its loading state to decide
     * whether hotspots or effects can be drawn now or must wait for onKrpImageLoaded.
     */
    private EmptyView mWebEmptyView;
    /**
     * Covers mContentLayout while the work's data is loading or has failed; showLoading and
     * hideLoading toggle the content layout along with it.
     */
    private EmptyView mEmptyView;
    /**
     * Hidden both when a scene image loads and when the load times out.
     */
    private Button mButton;
    private RecyclerView mScenesList;
    private RecyclerView mCategoryList;
    private RecyclerView mCategoryTwoList;
    private ProductCategoryAdapter mCategoryAdapter;
    private ProductCategoryTwoAdapter mCategoryTwoAdapter;
    private ProductSceneAdapter mSceneAdapter;
    private ProductEditPresenterImpl mPresenter;
    private RelativeLayout mScenesLayout;
    private RelativeLayout mBasisLayout;
    /**
     * Shown instead of the icon picker when the selected hotspot uses an uploaded image rather
     * than a built-in icon; its continue action opens mHotspotIconDialog in edit mode.
     */
    private QMUIDialog mHotspotIconPromptDialog;
    private DialogPlus mHotspotIconDialog;
    private HotspotIconAdapter mHotSpotIconDialogAdapter;
    private Gson mGson;
    private RecyclerView mHotspotIconDialogList;
    /**
     * Scene picker used both to link a new hotspot (add mode, followed by the icon picker) and to
     * relink an existing one (edit mode).
     */
    private DialogPlus mHotspotSceneDialog;
    private RecyclerView mHotspotSceneDialogList;
    private HotspotSceneAdapter mHotSpotDialogAdapter;
    private QMUIPriorityLinearLayout mEditSceneNameLayout;
    private TextView mSceneNameText;
    // 主数据
    private ProductEditBean.DataBean mDataBean;
    /**
     * Scene path data keyed by the id in each ScenePathBean response; loadXml looks entries up by
     * the selected scene's panoId, so an entry only counts as cached when those two ids match.
     */
    private HashMap<String, ScenePathBean.DataBean> mScenesPathData;
    /**
     * Second-level categories keyed by their JSON key as a string, in numeric key order of
     * insertion; each bean's id is set to that same key.
     */
    private HashMap<String, CategoryBean> mCategoryData;
    /**
     * First-level (root) categories in numeric key order; the adapter holds this same list
     * instance, so it is filled in place.
     */
    private ArrayList<CategoryRootBean> mCategoryRootData;
    /**
     * Children of the clicked root category, rebuilt in place on each root click; the second-level
     * adapter was built on this same instance, so it must never be replaced by a new list.
     */
    private ArrayList<CategoryBean> mShowCategoryData;
    /**
     * Scenes grouped by category key; keys come only from the category JSON, and initScenesData
     * fails on a scene whose category is not among them.
     */
    private HashMap<String, ArrayList<ProductEditBean.DataBean.ScenesBean>> mScenesData;
    /**
     * Scene being edited; set to the first scene on load and changed by onSceneClick. Most editing
     * reads and writes go through this bean.
     */
    private ProductEditBean.DataBean.ScenesBean mSelectedSceneBean;
    private String mPid;
    private CallJsFunction mWebCall;
    /**
     * Created on the thread running initData and used only to post and cancel the load timeout
     * runnable.
     */
    private Handler mHandler;
    private LinearLayout mIntroductionLayout;
    private LinearLayout mGlobalLayout;
    private LinearLayout mMusicLayout;
    private RelativeLayout mViewLayout;
    private Button mViewSettingBtn;
    private RelativeLayout mHotspotLayout;
    private RecyclerView mHotspotList;
    private LinearLayout mHotspotSettingLayout;
    private LinearLayout mHotspotSceneLayout;
    private LinearLayout mHotspotIconLayout;
    private LinearLayout mHotspotDeleteLayout;
    // 热点集合
    private Items mHotspotItems;
    private MultiTypeAdapter mHotspotAdapter;
    // 需要显示在热点图标窗口的数据
    private ArrayList<HotspotIconBean.DataBean> mHotspotIconData;
    // 当前场景中非普通类型热点的数量
    private int mHotspotsOtherTypes = 0;
    private TabLayout mTabs;
    /**
     * Id of the hotspot chosen in the list or player, or null when none is selected;
     * onKrpHotspotClick uses null to decide between selecting and clearing.
     */
    private String mSelectedHotspotId = null;
    private TextView mHotspotPromptText;
    /**
     * Hotspots of the selected scene that are shown in the strip and drawn in the player: type 0
     * with a non-zero image type. These are the same objects as in the scene bean, so moving or
     * editing them changes the saved data.
     */
    private ArrayList<HotspotBean> mSelectedSceneHotspotData;
    // 当前选中的热点窗口类型，TYPE_HOTSPOT_DIALOG_ADD:添加，TYPE_HOTSPOT_DIALOG_EDIT：编辑
    private int mHotspotDialogType = -1;
    /**
     * Position checked in the scene picker, or -1 when none; it indexes mDataBean.getScenes().
     */
    private int mSelectedHotspotDialogPosition = -1;
    /**
     * Position checked in the icon picker, or -1 when none; it indexes mHotspotIconData.
     */
    private int mSelectedHotspotIconDialogPosition = -1;
    private static final int TYPE_HOTSPOT_DIALOG_ADD = 0;
    private static final int TYPE_HOTSPOT_DIALOG_EDIT = 1;
    private RelativeLayout mContentLayout;
    private RelativeLayout mEffectLayout;
    private RecyclerView mEffectList;
    private EffectAdapter mEffectAdapter;
    // 特效源数据
    private ArrayList<EffectBean> mEffectData;
    /**
     * Effect currently drawn in the player. removeEffect reads it to know what to take down, so it
     * has to be updated only after removeEffect has run.
     */
    private int mSelectedEffectId = TYPE_EFFECT_NULL_ID;
    /**
     * Effect ids used by this screen, not adapter positions. Heart and copper coins are stored in
     * the scene JSON as id 3 with a type of 2 or 3; the values 31 and 32 exist only in memory.
     */
    private static final int TYPE_EFFECT_NULL_ID = -1;
    private static final int TYPE_EFFECT_SNOW_ID = 0;
    private static final int TYPE_EFFECT_RAIN_ID = 1;
    private static final int TYPE_EFFECT_SUN_ID = 2;
    private static final int TYPE_EFFECT_RED_ENVELOPE_ID = 3;
    private static final int TYPE_EFFECT_CUSTOMIZE_ID = 4;
    private static final int TYPE_EFFECT_HEART_ID = 31;
    private static final int TYPE_EFFECT_COPPER_COINS_ID = 32;
    // 弹窗关闭后是否切换到另一个热点弹窗
    private boolean isHotspotDialog = false;
    /**
     * Chooses what preserveEditProductDataSuccess does: true shows a saved tip, false opens the
     * preview player.
     */
    private boolean isClickSave = false;
    private QMUITipDialog mLoadingView;
    /**
     * Scene image load timeout in milliseconds, i.e. 20 seconds, armed by loadXml.
     */
    private static final int DELAY_TIME = 20000;
    /**
     * Timeout for a scene load, cancelled in onKrpImageLoaded and onDestroy. The isAdded check
     * matters because getString fails on a fragment that is no longer attached.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                // 隐藏按钮
                mButton.setVisibility(View.GONE);
                // 关闭加载
                mWebEmptyView.show(false);
                // 失败提醒
                TipDialogUtilKt.showFailedTip(mContext, getString(R.string.product_edit_load_scene_img_failure_text));
            }
        }
    };

    @Override
    public String getPageName() {
        return getString(R.string.product_edit_page);
    }

    /**
     * Layout the base class inflates for this page.
     */
    @Override
    public int getUi() {
        return R.layout.fragment_pano_edit;
    }

    @Override
    public void setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    /**
     * Binds the views before calling super, so that any setup the base class runs from
     * onViewCreated already finds these fields set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only looks up views; adapters, listeners and data are wired later in initView() and
     * initListener().
     */
    private void initView(View view) {
        mButton = view.findViewById(R.id.button);
        mTabs = view.findViewById(R.id.tabs);
        mContentLayout = view.findViewById(R.id.content_layout);
        mEmptyView = view.findViewById(R.id.empty_view);
        mWebEmptyView = view.findViewById(R.id.web_empty_view);
        mWebView = view.findViewById(R.id.web_view);
        mBackImg = view.findViewById(R.id.back_img);
        mSaveLayout = view.findViewById(R.id.save_layout);
        mPreviewLayout = view.findViewById(R.id.preview_layout);
        mCategoryList = view.findViewById(R.id.category_list);
        mCategoryTwoList = view.findViewById(R.id.category_two_list);
        mScenesList = view.findViewById(R.id.scenes_list);
        mBasisLayout = view.findViewById(R.id.basis_settings_layout);
        mEditSceneNameLayout = view.findViewById(R.id.edit_scene_name_layout);
        mSceneNameText = view.findViewById(R.id.scene_name_text);
        mScenesLayout = view.findViewById(R.id.scenes_layout);
        mIntroductionLayout = view.findViewById(R.id.introduction_layout);
        mGlobalLayout = view.findViewById(R.id.global_settings_layout);
        mMusicLayout = view.findViewById(R.id.music_layout);
        mViewLayout = view.findViewById(R.id.view_settings_layout);
        mViewSettingBtn = view.findViewById(R.id.view_setting_button);
        mHotspotLayout = view.findViewById(R.id.hotspot_settings_layout);
        mHotspotList = view.findViewById(R.id.hotspot_list);
        mHotspotSettingLayout = view.findViewById(R.id.hotspot_setting_layout);
        mHotspotSceneLayout = view.findViewById(R.id.hotspot_scene_layout);
        mHotspotIconLayout = view.findViewById(R.id.hotspot_icon_layout);
        mHotspotDeleteLayout = view.findViewById(R.id.hotspot_delete_layout);
        mHotspotPromptText = view.findViewById(R.id.hotspot_prompt_text);
        mEffectLayout = view.findViewById(R.id.effect_settings_layout);
        mEffectList = view.findViewById(R.id.effect_list);
    }

    /**
     * Requires arguments holding "pid", as the one-argument constructor sets; without them
     * getArguments() returns null and this throws. All collections are created here once and then
     * filled or cleared in place, because adapters keep references to several of them.
     */
    @Override
    public void initData() {
        mPid = getArguments().getString("pid");
        mPresenter = new ProductEditPresenterImpl(this);
        mGson = new Gson();
        mHandler = new Handler();
        mScenesPathData = new HashMap<>(16);
        mCategoryData = new HashMap<>(16);
        mCategoryRootData = new ArrayList<>();
        mShowCategoryData = new ArrayList<>();
        mScenesData = new HashMap<>(16);
        mSelectedSceneHotspotData = new ArrayList<>();
        mHotspotIconData = new ArrayList<>();
        mEffectData = new ArrayList<>();
    }

    /**
     * Public no-argument constructor needed so the system can re-create the fragment, after which
     * it restores the saved arguments.
     */
    public ProductEditFragment() {
    }

    /** The work's pid travels in the arguments, so the system can re-create the page. */
    public ProductEditFragment(String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        setArguments(bundle);
    }

    /**
     * The web view and empty views are set up before the lists, and the scene, hotspot and effect
     * lists get their adapters here, before any data arrives.
     */
    @Override
    public void initView() {
        initTopBarView();
        initWebView();
        initEmptyView();
        initTabs();
        initLoadingView();
        initSceneView();
        initHotspotView();
        initEffectView();
    }

    private void initTopBarView() {
        // Enlarges the back icon's touch area by 50 beyond its drawn bounds.
        QMUIViewHelper.expendTouchArea(mBackImg, 50);
    }

    /**
     * Configures the player host: a dark background while the page loads, and a JavaScript bridge
     * object named "android" through which the page reports events to this fragment.
     */
    private void initWebView() {
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext, com.pelvitec.two.zero.yun.basiclib.R.color.app_content_black_bg_color));
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebView.addJavascriptInterface(new JsCallbackFunction(this), "android");
        // Js调用
        mWebCall = new CallJsFunction(mWebView, this);
    }

    /**
     * Tab order fixes the positions 0 to 3 that the switch statements in initTabsListener rely on:
     * basis, view, hotspot, effect.
     */
    private void initTabs() {
        mTabs.addTab(mTabs.newTab().setCustomView(setTabView(R.drawable.selector_product_edit_tab_basis_img, R.string.product_edit_tab_basis_text)));
        mTabs.addTab(mTabs.newTab().setCustomView(setTabView(R.drawable.selector_product_edit_tab_view_img, R.string.product_edit_tab_view_text)));
        mTabs.addTab(mTabs.newTab().setCustomView(setTabView(R.drawable.selector_product_edit_tab_hotspot_img, R.string.product_edit_tab_hotspot_text)));
        mTabs.addTab(mTabs.newTab().setCustomView(setTabView(R.drawable.selector_product_edit_tab_effect_img, R.string.product_edit_tab_effect_text)));
    }

    /**
     * Builds a tab's custom view from an icon selector and a string resource; it is inflated with
     * no parent, so the tab layout decides its size.
     */
    private View setTabView(int id, int textId) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_product_edit_tab_item, null);
        ImageView img = view.findViewById(R.id.tab_img);
        img.setBackgroundResource(id);
        // The tab's word: the vertical text view lays it out across, under the icon.
        QMUIVerticalTextView text = view.findViewById(R.id.tab_text);
        text.setVerticalMode(false);
        text.setText(textId);
        return view;
    }

    /**
     * Loading tip the presenter shows and hides through showLoadingView and hideLoadingView.
     */
    private void initLoadingView() {
        mLoadingView = TipDialogUtilKt.getLoadingTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.loading_view_normal_msg));
    }

    /**
     * Ties each empty view to the view it stands in for: mEmptyView to the whole content area and
     * mWebEmptyView to the player.
     */
    private void initEmptyView() {
        mEmptyView.bindView(mContentLayout);
        mWebEmptyView.bindView(mWebView);
    }


    /**
     * Three linked horizontal lists: root categories, the second-level categories of the chosen
     * root, and the scenes of the chosen category.
     */
    private void initSceneView() {
        // 场景分类类型列表界面
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mCategoryList.setLayoutManager(manager);
        mCategoryList.addItemDecoration(new HorizontalSpacingItemDecoration(10));
        // On a root click, the second list is rebuilt from the root's child ids. A root with no
        // children shows scenes filed under the root's own id; otherwise the scenes of its first
        // child are shown. For example, root "1" with children ["2","5"] lists categories 2 and 5
        // and the scenes of category 2.
        mCategoryAdapter = new ProductCategoryAdapter(mCategoryRootData, (id, data) -> {
            mShowCategoryData.clear();
            for (String key : data) {
                mShowCategoryData.add(mCategoryData.get(key));
            }
            // Second list is reset to its first entry before the scene list changes, so the
            // checked category matches the scenes about to be shown.
            mCategoryTwoAdapter.setChecked(0);
            if (mShowCategoryData.isEmpty()) {
                mSceneAdapter.setmData(mScenesData.get(id));
            } else {
                mSceneAdapter.setmData(mScenesData.get(mShowCategoryData.get(0).getId()));
            }
            // Scene list selection resets to its first item whenever the category changes.
            mSceneAdapter.setChecked(0);
        });
        mCategoryList.setAdapter(mCategoryAdapter);

        // 场景列表界面
        LinearLayoutManager scenesManager = new LinearLayoutManager(mContext);
        scenesManager.setOrientation(RecyclerView.HORIZONTAL);
        mScenesList.setLayoutManager(scenesManager);
        mScenesList.addItemDecoration(new HorizontalSpacingItemDecoration(10));
        mSceneAdapter = new ProductSceneAdapter(this);
        mScenesList.setAdapter(mSceneAdapter);

        // 场景二级分类界面
        LinearLayoutManager categoryTwoManager = new LinearLayoutManager(mContext);
        categoryTwoManager.setOrientation(RecyclerView.HORIZONTAL);
        mCategoryTwoList.setLayoutManager(categoryTwoManager);
        mCategoryTwoList.addItemDecoration(new HorizontalSpacingItemDecoration(15));
        // A second-level click swaps the scene list to that category's scenes and checks the first
        // one.
        mCategoryTwoAdapter = new ProductCategoryTwoAdapter(mShowCategoryData, id -> {
            mSceneAdapter.setmData(mScenesData.get(id));
            mSceneAdapter.setChecked(0);
        });
        mCategoryTwoList.setAdapter(mCategoryTwoAdapter);
    }

    /**
     * The strip mixes two item types through MultiTypeAdapter: HotspotAddBean renders the add
     * button and HotspotBean renders a hotspot, each with its own binder reporting back to this
     * fragment.
     */
    private void initHotspotView() {
        mHotspotItems = new Items();
        mHotspotAdapter = new MultiTypeAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mHotspotList.setLayoutManager(manager);
        mHotspotList.addItemDecoration(new HorizontalSpacingItemDecoration(5));
        mHotspotAdapter.register(HotspotAddBean.class, new HotspotAddBinder(this));
        mHotspotAdapter.register(HotspotBean.class, new HotspotBinder(this));
        mHotspotList.setAdapter(mHotspotAdapter);
        // 添加添加按钮
        HotspotAddBean addBean = new HotspotAddBean();
        // The add button is placed at index 0 once; later refreshes remove only HotspotBean items,
        // so it stays first.
        mHotspotItems.add(0, addBean);
        mHotspotAdapter.setItems(mHotspotItems);
        mHotspotAdapter.notifyDataSetChanged();
    }

    /**
     * Insertion order defines the adapter positions updateEffectData checks: 0 none, 1 snow, 2
     * rain, 3 sun, 4 red envelope, 5 heart, 6 copper coins.
     */
    private void initEffectView() {
        // 无特效
        mEffectData.add(new EffectBean(TYPE_EFFECT_NULL_ID, R.mipmap.ic_product_edit_effect_no, R.string.product_edit_effect_no_text));
        mEffectData.add(new EffectBean(TYPE_EFFECT_SNOW_ID, R.mipmap.ic_product_edit_effect_snow, R.string.product_edit_effect_snow_text));
        mEffectData.add(new EffectBean(TYPE_EFFECT_RAIN_ID, R.mipmap.ic_product_edit_effect_rain, R.string.product_edit_effect_rain_text));
        mEffectData.add(new EffectBean(TYPE_EFFECT_SUN_ID, R.mipmap.ic_product_edit_effect_sun, R.string.product_edit_effect_sun_text));
        mEffectData.add(new EffectBean(TYPE_EFFECT_RED_ENVELOPE_ID, R.mipmap.ic_product_edit_effect_red_envelope, R.string.product_edit_effect_red_envelope_text));
        mEffectData.add(new EffectBean(TYPE_EFFECT_HEART_ID, R.mipmap.ic_product_edit_effect_heart, R.string.product_edit_effect_heart_text));
        mEffectData.add(new EffectBean(TYPE_EFFECT_COPPER_COINS_ID, R.mipmap.ic_product_edit_effect_copper_coins, R.string.product_edit_effect_copper_coins_text));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mEffectList.setLayoutManager(manager);
        mEffectList.addItemDecoration(new HorizontalSpacingItemDecoration(5));
        mEffectAdapter = new EffectAdapter(mContext, mEffectData, this);
        mEffectList.setAdapter(mEffectAdapter);
    }

    /**
     * Save and preview both go through the presenter's save request; isClickSave is set first so
     * the success callback knows which of the two started it.
     */
    @Override
    public void initListener() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickSave = true;
                // preserveEditProductDataSuccess reads isClickSave, so the flag must be set before
                // this request starts.
                mPresenter.preserveEditProductData();
                // 事件统计
                StatService.onEvent(mContext, "product_edit_save_click", "编辑作品-保存按钮点击");
            }
        });
        mPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickSave = false;
                mPresenter.preserveEditProductData();
                // 事件统计
                StatService.onEvent(mContext, "product_edit_preview_click", "编辑作品-预览按钮点击");
            }
        });
        initTabsListener();
        initBasisListener();
        initViewListener();
        initHotspotListener();
    }

    /**
     * Each panel is shown on select and hidden on unselect. The hotspot and effect tabs also draw
     * their items in the player on select and remove them on unselect, so overlays for one tab
     * never remain while another tab is open.
     */
    private void initTabsListener() {
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        // 基础
                        mBasisLayout.setVisibility(View.VISIBLE);
                        // 事件统计
                        StatService.onEvent(mContext, "product_edit_tab_basis_click", "编辑作品-Tab栏-基础点击");
                        break;
                    case 1:
                        // 视角
                        mViewLayout.setVisibility(View.VISIBLE);
                        // 事件统计
                        StatService.onEvent(mContext, "product_edit_tab_view_click", "编辑作品-Tab栏-视角点击");
                        break;
                    case 2:
                        // 热点
                        mHotspotLayout.setVisibility(View.VISIBLE);
                        // The filtered hotspot list is rebuilt before drawing, because
                        // addAllHotspots iterates mSelectedSceneHotspotData.
                        updateHotspotsData();
                        // 界面初始化
                        updateHotspotsView();
                        // While a scene is still loading, drawing waits; onKrpImageLoaded adds the
                        // hotspots once the image is ready, since this panel is then visible.
                        if (!mWebEmptyView.isLoading()) {
                            addAllHotspots();
                        }
                        // 事件统计
                        StatService.onEvent(mContext, "product_edit_tab_hotspot_click", "编辑作品-Tab栏-热点点击");
                        break;
                    case 3:
                        mEffectLayout.setVisibility(View.VISIBLE);
                        // Reads the scene's saved effect into mSelectedEffectId so addEffect draws
                        // the right one; as with hotspots, drawing is deferred while the scene is
                        // loading.
                        updateEffectData();
                        if (!mWebEmptyView.isLoading()) {
                            addEffect();
                        }
                        // 事件统计
                        StatService.onEvent(mContext, "product_edit_tab_effect_click", "编辑作品-Tab栏-特效点击");
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        // 基础
                        mBasisLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        // 视角
                        mViewLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        // 热点
                        removeAllHotspots();
                        mHotspotLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        // 特效
                        removeEffect();
                        mEffectLayout.setVisibility(View.GONE);
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void initBasisListener() {
        mEditSceneNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rename dialog with the current scene name and one checkbox; the
                // callback gets the new name and the checkbox states. The lambdas return null
                // because they stand in for Kotlin functions returning Unit.
                ViewExtKt.showEditSceneNameDialog(
                        mContext,
                        getString(R.string.product_edit_please_enter_scene_name_text),
                        mSelectedSceneBean.getName(),
                        new String[]{"同时修改“场景切换”热点标题"},
                        () -> null,
                        (sceneName, value) -> {
                            // Renames the bean first, then refreshes the label from it.
                            mSelectedSceneBean.setName(sceneName);
                            updateSceneName();
                            // When the checkbox is ticked, every hotspot in every scene whose
                            // linked scene is this scene is retitled to the new name, so
                            // scene-switch titles follow the rename.
                            if (value[0]) {
                                // 同时修改热点标题
                                for (ProductEditBean.DataBean.ScenesBean sceneBean : mDataBean.getScenes()) {
                                    for (HotspotBean hotspotBean : sceneBean.getHotspot()) {
                                        if (hotspotBean.getLinkedsceneId().equals(mSelectedSceneBean.getPanoId())) {
                                            hotspotBean.setTitle(sceneName);
                                        }
                                    }
                                }
                            }
                            return null;
                        });
            }
        });
        mIntroductionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the introduction editor with mDataBean, sliding in from the bottom and out
                // to the bottom on return.
                extraTransaction().setCustomAnimations(
                        com.orhanobut.dialogplus.R.anim.slide_in_bottom,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        com.orhanobut.dialogplus.R.anim.slide_out_bottom
                ).start(new ProductEditIntroductionFragment(mDataBean));
                // 事件统计
                StatService.onEvent(mContext, "product_edit_info_click", "编辑作品-基础-作品简介点击");
            }
        });
        mGlobalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the global settings editor with mDataBean, using the same bottom slide
                // animations.
                extraTransaction().setCustomAnimations(
                        com.orhanobut.dialogplus.R.anim.slide_in_bottom,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        com.orhanobut.dialogplus.R.anim.slide_out_bottom
                ).start(new ProductEditGlobalFragment(mDataBean));
                // 事件统计
                StatService.onEvent(mContext, "product_edit_global_click", "编辑作品-基础-全局设置点击");
            }
        });
        mMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the music editor with mDataBean, using the same bottom slide animations.
                extraTransaction().setCustomAnimations(
                        com.orhanobut.dialogplus.R.anim.slide_in_bottom,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        com.orhanobut.dialogplus.R.anim.slide_out_bottom
                ).start(new ProductEditMusicFragment(mDataBean));
                // 事件统计
                StatService.onEvent(mContext, "product_edit_music_click", "编辑作品-基础-音乐设置点击");
            }
        });
    }

    /**
     * The three requests are answered asynchronously in getFov, getHlookat and getVlookat; the
     * horizontal and vertical angles are stored into the scene's view only because the view panel
     * is visible when the answers arrive. The success tip appears at once, without waiting for
     * them.
     */
    private void initViewListener() {
        mViewSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebCall.getFov();
                mWebCall.getHlookat();
                mWebCall.getVlookat();
                // 提醒成功
                TipDialogUtilKt.showSuccessTip(mContext, getString(R.string.product_edit_view_settings_success));
                // 事件统计
                StatService.onEvent(mContext, "product_edit_view_set_click", "编辑作品-视角-设为初始视角点击");
            }
        });
    }

    private void initHotspotListener() {
        // Looks up the scene linked to the selected hotspot, checks it in the picker and shows the
        // picker in edit mode. If the linked id matches no scene, the picker is not shown.
        mHotspotSceneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 事件统计
                StatService.onEvent(mContext, "product_edit_hot_scene_click", "编辑作品-热点-编辑热点-场景点击");
                mHotspotDialogType = TYPE_HOTSPOT_DIALOG_EDIT;
                String sceneId = null;
                // The loop keeps the last match; hotspot ids are generated per hotspot, so
                // normally there is one.
                for (HotspotBean hotspotBean : mSelectedSceneHotspotData) {
                    if (hotspotBean.getHotspotId().equals(mSelectedHotspotId)) {
                        sceneId = hotspotBean.getLinkedsceneId();
                    }
                }
                // 选中被编辑的场景
                for (int i = 0; i < mDataBean.getScenes().size(); i++) {
                    if (mDataBean.getScenes().get(i).getPanoId().equals(sceneId)) {
                        mHotSpotDialogAdapter.setChecked(i);
                        mHotspotSceneDialogList.scrollToPosition(i);
                        mHotspotSceneDialog.show();
                        break;
                    }
                }
            }
        });
        // Opens the icon picker in edit mode with the hotspot's current built-in icon checked,
        // matched by comparing its styleId with each icon id as a string.
        mHotspotIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 事件统计
                StatService.onEvent(mContext, "product_edit_hot_icon_click", "编辑作品-热点-编辑热点-图标点击");
                mHotspotDialogType = TYPE_HOTSPOT_DIALOG_EDIT;
                String hotspotStyleId = null;
                for (HotspotBean hotspotBean : mSelectedSceneHotspotData) {
                    if (hotspotBean.getHotspotId().equals(mSelectedHotspotId)) {
                        hotspotStyleId = hotspotBean.getStyleId();
                        // 自定义热点-图标
                        if (hotspotBean.getImageType() != 1) {
                            mHotspotIconPromptDialog.show();
                            return;
                        }
                    }
                }
                for (int i = 0; i < mHotspotIconData.size(); i++) {
                    if (String.valueOf(mHotspotIconData.get(i).getId()).equals(hotspotStyleId)) {
                        mHotSpotIconDialogAdapter.setChecked(i);
                        mHotspotIconDialogList.scrollToPosition(i);
                        mHotspotIconDialog.show();
                        break;
                    }
                }
            }
        });
        // Deletes the selected hotspot from the scene bean and from the player, then rebuilds the
        // strip and clears the selection.
        mHotspotDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 事件统计
                StatService.onEvent(mContext, "product_edit_hot_delete_click", "编辑作品-热点-编辑热点-删除点击");
                for (int i = 0; i < mSelectedSceneHotspotData.size(); i++) {
                    if (mSelectedSceneHotspotData.get(i).getHotspotId().equals(mSelectedHotspotId)) {
                        // Removes the very object listed in the strip, which is the same instance
                        // held in the scene's hotspot list.
                        mSelectedSceneBean.getHotspot().remove(mSelectedSceneHotspotData.get(i));
                        mWebCall.removeHotspot(mSelectedHotspotId);
                        updateHotspotsData();
                        updateHotspotsView();
                        // The break ends the loop right after updateHotspotsData has rebuilt the
                        // list being indexed.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Data loading starts only after the enter animation ends, so the request does not compete
     * with the transition.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initLoad();
    }

    /**
     * Also used as the retry action by errorHandling and noNetHandling.
     */
    private void initLoad() {
        mPresenter.getProductEditData();
    }

    @Override
    public void loadData() {
        super.loadData();
        initPlay();
    }

    /**
     * Reads the whole player page from assets into a buffer sized by available(), decodes it as
     * UTF-8 and loads it with Constants' origin as base URL, so the page's relative URLs resolve
     * against that origin. The page later reports readiness through onKrpanoReady, which calls
     * loadXml.
     */
    private void initPlay() {
        // The player's loading cover goes up before the page starts loading.
        mWebEmptyView.show(true);
        try {
            InputStream inputStream = mContext.getAssets().open("player_v1.html");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String content = new String(buffer, Charsets.UTF_8);
            mWebView.loadDataWithBaseURL(Constants.INSTANCE.getORIGIN(), content, "text/html", "utf-8", null);
        } catch (IOException e) {
            e.printStackTrace();
            TipDialogUtilKt.showFailedTip(mContext, "加载失败");
        }
    }

    /**
     * Supplies the work id to the presenter's requests.
     */
    @Override
    public String getPid() {
        return mPid;
    }

    /**
     * Serializes the whole edited work; before any data is loaded mDataBean is null and Gson
     * writes the text "null".
     */
    @Override
    public String getData() {
        return mGson.toJson(mDataBean);
    }


    /**
     * Parses the work and selects its first scene, so the work must have at least one scene.
     * Categories and icon data are prepared before updateView, because the dialogs built there
     * take the scene and icon lists.
     */
    @Override
    public void getEditProductDataSuccess(JSONObject data) {
        mDataBean = mGson.fromJson(data.toString(), ProductEditBean.DataBean.class);
        mSelectedSceneBean = mDataBean.getScenes().get(0);
        initCategoryData(mDataBean.getCategory(), mDataBean.getCategoryRoot());
        // 读取热点图标数据
        initHotspotsIconData();
        //初始化视图
        updateView();
    }

    /**
     * Category keys are parsed as integers and sorted numerically, so keys "10", "2", "9" are
     * ordered 2, 9, 10 rather than as text; a non-numeric key throws NumberFormatException. Each
     * category also gets an empty scene list under its key, which initScenesData then fills.
     */
    private void initCategoryData(JsonObject category, JsonObject categoryRoot) {
        mCategoryData.clear();
        mScenesData.clear();
        ArrayList<Integer> listKey = new ArrayList<>();
        for (String key : category.keySet()) {
            listKey.add(Integer.parseInt(key));
        }
        Collections.sort(listKey);
        for (int key : listKey) {
            String key2 = String.valueOf(key);
            CategoryBean categoryBean = mGson.fromJson(category.getAsJsonObject(key2), CategoryBean.class);
            categoryBean.setId(key2);
            mCategoryData.put(key2, categoryBean);
            mScenesData.put(key2, new ArrayList<>());
        }
        // A missing root map is treated as empty, which leads to the default root below.
        if (categoryRoot == null) {
            categoryRoot = new JsonObject();
        }
        ArrayList<Integer> listRootKey = new ArrayList<>();
        for (String key : categoryRoot.keySet()) {
            listRootKey.add(Integer.parseInt(key));
        }
        Collections.sort(listRootKey);
        for (int key : listRootKey) {
            String str = String.valueOf(key);
            CategoryRootBean rootBean = mGson.fromJson(categoryRoot.getAsJsonObject(str), CategoryRootBean.class);
            rootBean.setId(str);
            mCategoryRootData.add(rootBean);
        }
        // 分场景
        initScenesData();
        // With no roots, a single default root is built whose id is the first key from the
        // HashMap's iteration and whose children are all categories in numeric order. This
        // requires at least one category, otherwise next() throws.
        if (mCategoryRootData.isEmpty()) {
            // 如果为空，至少加入一个默认值
            CategoryBean categoryBean = mCategoryData.get(mCategoryData.keySet().iterator().next());
            CategoryRootBean rootBean = new CategoryRootBean();
            rootBean.setId(categoryBean.getId());
            rootBean.setName("默认一级分组");
            ArrayList<String> arr = new ArrayList<>();
            for (int key : listKey) {
                arr.add(String.valueOf(key));
            }
            rootBean.setChildren(arr);
            mCategoryRootData.add(rootBean);
        }
        // 选中第一个
        mCategoryAdapter.setChecked(0);
    }

    /**
     * Each scene's category number is turned into a string to match the category keys;
     * requireNonNull throws when a scene names a category absent from the map.
     */
    private void initScenesData() {
        for (ProductEditBean.DataBean.ScenesBean scenesBean : mDataBean.getScenes()) {
            String category = String.valueOf(scenesBean.getCategory());
            Objects.requireNonNull(mScenesData.get(category)).add(scenesBean);
        }
    }

    /**
     * The asset helper's result is compared with the localized read-error string: equal means
     * reading failed and only a tip is shown, otherwise the icons are appended to
     * mHotspotIconData, which the icon picker adapter reads.
     */
    private void initHotspotsIconData() {
        String readJson = FileUtilKt.readAssetsJson(mContext, "hotspots");
        String errorText = mContext.getString(com.pelvitec.two.zero.yun.basiclib.R.string.read_assets_file_error);
        if (!readJson.equals(errorText)) {
            HotspotIconBean hotspotIconData = mGson.fromJson(readJson, HotspotIconBean.class);
            ArrayList<HotspotIconBean.DataBean> data = hotspotIconData.getData();
            mHotspotIconData.addAll(data);
        } else {
            TipDialogUtilKt.showFailedTip(mContext, errorText);
        }
    }

    /**
     * The dialogs are built here rather than in initView because their adapters need
     * mDataBean.getScenes() and the icon data, which exist only after loading.
     */
    private void updateView() {
        updateScenesView();
        updateSceneName();
        initHotspotDialog();
        initHotspotIconDialog();
    }

    /**
     * The scene strip appears only when the work has more than one scene.
     */
    private void updateScenesView() {
        if (mDataBean.getScenes().size() > 1) {
            mScenesLayout.setVisibility(View.VISIBLE);
        } else {
            mScenesLayout.setVisibility(View.GONE);
        }
    }

    private void updateSceneName() {
        mSceneNameText.setText(mSelectedSceneBean.getName());
    }

    /**
     * The scene picker is centered, not cancelable and shown at a fixed size with 20 dp side and
     * 50 dp top and bottom margins. The dismiss listener lets an add flow chain into the icon
     * picker.
     */
    private void initHotspotDialog() {
        mHotspotSceneDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(getHotspotDialogView()))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(com.qmuiteam.qmui.R.color.qmui_config_color_transparent)
                .setExpanded(false)
                .setMargin(
                        QMUIDisplayHelper.dp2px(mContext, 20),
                        QMUIDisplayHelper.dp2px(mContext, 50),
                        QMUIDisplayHelper.dp2px(mContext, 20),
                        QMUIDisplayHelper.dp2px(mContext, 50))
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.confirm_button) {
                            // In add mode confirming only marks that the icon picker should
                            // follow; the actual opening happens in onDismiss once this dialog has
                            // closed.
                            if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_ADD) {
                                // 修改状态
                                isHotspotDialog = true;
                                // 关闭当前对话框
                                dialog.dismiss();
                                // 事件统计
                                StatService.onEvent(mContext, "product_edit_hot_next_click", "编辑作品-热点-热点弹窗-下一步点击");
                            } else if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_EDIT) {
                                // In edit mode the chosen scene becomes the hotspot's link target
                                // and its name becomes the title, found by id across every scene;
                                // the player title is updated and the strip rebuilt. With nothing
                                // chosen (-1) the dialog stays open.
                                if (mSelectedHotspotDialogPosition != -1) {
                                    for (ProductEditBean.DataBean.ScenesBean sceneBean : mDataBean.getScenes()) {
                                        for (HotspotBean hotspotBean : sceneBean.getHotspot()) {
                                            if (hotspotBean.getHotspotId().equals(mSelectedHotspotId)) {
                                                hotspotBean.setLinkedsceneId(mDataBean.getScenes().get(mSelectedHotspotDialogPosition).getPanoId());
                                                hotspotBean.setTitle(mDataBean.getScenes().get(mSelectedHotspotDialogPosition).getName());
                                                mWebCall.updateHotspotTitle(mSelectedHotspotId, hotspotBean.getTitle());
                                                updateHotspotsData();
                                                // 关闭当前对话框
                                                dialog.dismiss();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (id == R.id.cancel_button) {
                            // 关闭当前对话框
                            dialog.dismiss();
                            // Cancelling an add also clears the hotspot selection and hides its
                            // settings.
                            if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_ADD) {
                                // 重置热点选中状态
                                updateHotspotsView();
                            }
                        }
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // The flag is consumed and reset before the icon picker opens, so a later
                        // dismiss does not chain again. The picker starts with its first icon
                        // checked.
                        if (isHotspotDialog) {
                            isHotspotDialog = false;
                            mHotSpotIconDialogAdapter.setChecked(0);
                            mHotspotIconDialogList.scrollToPosition(0);
                            mHotspotIconDialog.show();
                        }
                    }
                })
                .create();
    }

    /**
     * Derives the grid column count from the screen width in dp. For a 360 dp wide screen: 360 -
     * 40 margins = 320, minus 20 padding and 12 shadow = 288, and 288 / 66 = 4 columns by integer
     * division.
     */
    private View getHotspotDialogView() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度(dp)
        int dialogContentLayoutWidth = QMUIDisplayHelper.px2dp(mContext, dm.widthPixels);
        // 对话框左右外边距
        int dialogMarginWidth = 20 * 2;
        // 对话框内边距
        int dialogDestMarginWidth = 20;
        // 去掉外边距后的宽度
        int dialogInnerWidth = dialogContentLayoutWidth - dialogMarginWidth;
        // 阴影宽度
        int shadowWidth = 6 * 2;
        // 列表可用宽度
        int dialogLayoutWidth = dialogInnerWidth - dialogDestMarginWidth - shadowWidth;
        // 每个item的宽度
        int itemWidth = 66;
        // 计算可以放置多少个
        int spanCount = dialogLayoutWidth / itemWidth;

        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_product_edit_hotspot, null);
        QMUIRoundButton confirmButton = viewDialog.findViewById(R.id.confirm_button);
        mHotspotSceneDialogList = viewDialog.findViewById(R.id.content_layout);
        // 拆分区域
        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
        mHotspotSceneDialogList.setLayoutManager(manager);
        mHotspotSceneDialogList.addItemDecoration(new GridSpacingItemDecoration(spanCount, QMUIDisplayHelper.dp2px(mContext, 8), QMUIDisplayHelper.dp2px(mContext, 15), false));
        // Position -1 means nothing is chosen: the confirm button stops taking clicks and turns
        // grey. Any real position enables it, labelled "next" when adding and "confirm edit" when
        // editing.
        mHotSpotDialogAdapter = new HotspotSceneAdapter(mDataBean.getScenes(), new IHotspotDialogItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                mSelectedHotspotDialogPosition = position;
                if (position == -1) {
                    confirmButton.setClickable(false);
                    confirmButton.setText(R.string.product_edit_hotspot_dialog_next_text);
                    ((QMUIRoundButtonDrawable) confirmButton.getBackground()).setBgData(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.product_edit_hotspot_dialog_prompt_text_color)));
                    confirmButton.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_50_white));
                } else {
                    confirmButton.setClickable(true);
                    if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_ADD) {
                        confirmButton.setText(R.string.product_edit_hotspot_dialog_next_text);
                    } else {
                        confirmButton.setText(R.string.product_edit_hotspot_dialog_confirm_edit_text);
                    }
                    ((QMUIRoundButtonDrawable) confirmButton.getBackground()).setBgData(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.product_edit_view_btn_bg)));
                    confirmButton.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_white));
                }
            }
        });
        mHotspotSceneDialogList.setAdapter(mHotSpotDialogAdapter);
        return viewDialog;
    }

    /**
     * Builds the icon flow: first the prompt shown before replacing an uploaded image, then the
     * icon picker itself. The prompt's continue action opens the picker in edit mode with nothing
     * checked.
     */
    private void initHotspotIconDialog() {
        mHotspotIconPromptDialog = DialogUtilKt.getMessagePositiveDialog(
                mContext,
                getString(R.string.product_edit_hotspot_dialog_custom_icon_text),
                getString(R.string.product_edit_hotspot_dialog_custom_icon_prompt_text),
                getString(R.string.product_edit_hotspot_dialog_cancel_edit_text),
                getString(R.string.product_edit_hotspot_dialog_continue_edit_text),
                () -> null, () -> {
                    mHotspotDialogType = TYPE_HOTSPOT_DIALOG_EDIT;
                    // 恢复默认
                    mHotSpotIconDialogAdapter.setChecked(-1);
                    mHotspotIconDialogList.scrollToPosition(0);
                    mHotspotIconDialog.show();
                    return null;
                });
        // Same dialog settings as the scene picker; its back action and dismiss listener return to
        // the scene picker during an add.
        mHotspotIconDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(getHotspotIconDialogView()))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(com.qmuiteam.qmui.R.color.qmui_config_color_transparent)
                .setExpanded(false)
                .setMargin(
                        QMUIDisplayHelper.dp2px(mContext, 20),
                        QMUIDisplayHelper.dp2px(mContext, 50),
                        QMUIDisplayHelper.dp2px(mContext, 20),
                        QMUIDisplayHelper.dp2px(mContext, 50))
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.confirm_button) {
                            // 关闭当前对话框
                            dialog.dismiss();
                            // Adding builds a built-in-icon hotspot (imageType 1) of normal type 0
                            // with its title shown. It is linked to the scene picked in the
                            // previous dialog and titled with that scene's name, then appended to
                            // the selected scene. Its position is not known yet: getVlookat starts
                            // a chain where getVlookat sets atv, asks for hlookat, and getHlookat
                            // sets ath and draws the hotspot.
                            if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_ADD) {
                                HotspotBean bean = new HotspotBean();
                                // Id is "h_" plus 16 random characters from getRandomStr.
                                bean.setHotspotId("h_" + getRandomStr());
                                bean.setImageUrl(mHotspotIconData.get(mSelectedHotspotIconDialogPosition).getPath());
                                bean.setLinkedsceneId(mDataBean.getScenes().get(mSelectedHotspotDialogPosition).getPanoId());
                                bean.setTitle(mDataBean.getScenes().get(mSelectedHotspotDialogPosition).getName());
                                bean.setImageType(1);
                                bean.setType(0);
                                bean.setShowTitle(1);
                                bean.setStyleId(String.valueOf(mHotspotIconData.get(mSelectedHotspotIconDialogPosition).getId()));
                                mSelectedSceneBean.getHotspot().add(bean);
                                mWebCall.getVlookat();
                                // 事件统计
                                StatService.onEvent(mContext, "product_edit_hot_confirm_click", "编辑作品-热点-热点弹窗-确认点击");
                            } else if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_EDIT) {
                                // Editing switches the hotspot to the chosen built-in icon, found
                                // by id across all scenes, and marks it imageType 1, which also
                                // replaces an uploaded image. The player icon is updated with the
                                // full URL from getHotspotImageUrl.
                                if (mSelectedHotspotIconDialogPosition != -1) {
                                    for (ProductEditBean.DataBean.ScenesBean sceneBean : mDataBean.getScenes()) {
                                        for (HotspotBean hotspotBean : sceneBean.getHotspot()) {
                                            if (hotspotBean.getHotspotId().equals(mSelectedHotspotId)) {
                                                HotspotIconBean.DataBean dataBean = mHotspotIconData.get(mSelectedHotspotIconDialogPosition);
                                                String imgUrl = dataBean.getPath();
                                                hotspotBean.setImageUrl(imgUrl);
                                                hotspotBean.setStyleId(String.valueOf(dataBean.getId()));
                                                hotspotBean.setImageType(1);
                                                mWebCall.updateHotspotIcon(mSelectedHotspotId, getHotspotImageUrl(1, imgUrl));
                                                updateHotspotsData();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (id == R.id.cancel_button) {
                            // 关闭当前对话框
                            dialog.dismiss();
                            // Cancelling an add resets the hotspot selection, the same as the
                            // scene picker's cancel.
                            if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_ADD) {
                                updateHotspotsView();
                            }
                        } else if (id == R.id.back_text) {
                            // 修改状态
                            isHotspotDialog = true;
                            // 关闭当前对话框
                            dialog.dismiss();
                        }
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // The flag is reset before showing the scene picker, so dismissing that
                        // dialog later does not bounce back here.
                        if (isHotspotDialog) {
                            // 重置状态
                            isHotspotDialog = false;
                            mHotspotSceneDialog.show();
                        }
                    }
                })
                .create();
    }

    /**
     * Uses the same layout and column arithmetic as the scene picker, but with the icon prompt
     * text and a back action.
     */
    private View getHotspotIconDialogView() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度(dp)
        int dialogContentLayoutWidth = QMUIDisplayHelper.px2dp(mContext, dm.widthPixels);
        // 对话框左右外边距
        int dialogMarginWidth = 20 * 2;
        // 对话框内边距
        int dialogDestMarginWidth = 20;
        // 去掉外边距后的宽度
        int dialogInnerWidth = dialogContentLayoutWidth - dialogMarginWidth;
        // 阴影宽度
        int shadowWidth = 6 * 2;
        // 列表可用宽度
        int dialogLayoutWidth = dialogInnerWidth - dialogDestMarginWidth - shadowWidth;
        // 每个item的宽度
        int itemWidth = 66;
        // 计算可以放置多少个
        int spanCount = dialogLayoutWidth / itemWidth;

        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_product_edit_hotspot, null);
        QMUIRoundButton confirmButton = viewDialog.findViewById(R.id.confirm_button);
        TextView promptText = viewDialog.findViewById(R.id.prompt_text);
        TextView backText = viewDialog.findViewById(R.id.back_text);
        mHotspotIconDialogList = viewDialog.findViewById(R.id.content_layout);
        // 修改提示文本
        promptText.setText(R.string.product_edit_hotspot_dialog_select_icon_text);
        // 拆分区域
        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
        mHotspotIconDialogList.setLayoutManager(manager);
        mHotspotIconDialogList.addItemDecoration(new GridSpacingItemDecoration(spanCount, QMUIDisplayHelper.dp2px(mContext, 8), QMUIDisplayHelper.dp2px(mContext, 15), false));
        mHotSpotIconDialogAdapter = new HotspotIconAdapter(mHotspotIconData, new IHotspotDialogItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Back is visible only in add mode, where returning to the scene picker makes
                // sense. Confirm is greyed out for -1 and otherwise labelled "add" or "edit"
                // according to mHotspotDialogType.
                mSelectedHotspotIconDialogPosition = position;
                if (position == -1) {
                    if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_ADD) {
                        backText.setVisibility(View.VISIBLE);
                    } else {
                        backText.setVisibility(View.GONE);
                    }
                    confirmButton.setClickable(false);
                    ((QMUIRoundButtonDrawable) confirmButton.getBackground()).setBgData(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.product_edit_hotspot_dialog_prompt_text_color)));
                    confirmButton.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_50_white));
                } else {
                    confirmButton.setClickable(true);
                    if (mHotspotDialogType == TYPE_HOTSPOT_DIALOG_ADD) {
                        backText.setVisibility(View.VISIBLE);
                        confirmButton.setText(R.string.product_edit_hotspot_dialog_confirm_add_text);
                    } else {
                        backText.setVisibility(View.GONE);
                        confirmButton.setText(R.string.product_edit_hotspot_dialog_confirm_edit_text);
                    }
                    ((QMUIRoundButtonDrawable) confirmButton.getBackground()).setBgData(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.product_edit_view_btn_bg)));
                    confirmButton.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_white));
                }
            }
        });
        mHotspotIconDialogList.setAdapter(mHotSpotIconDialogAdapter);
        return viewDialog;
    }

    /**
     * After a save, either a saved tip appears or the preview player opens for this work,
     * depending on isClickSave.
     */
    @Override
    public void preserveEditProductDataSuccess() {
        if (isClickSave) {
            TipDialogUtilKt.showSuccessTip(mContext, getString(R.string.product_edit_save_success));
        } else {
            start(ProductPLayerFragment.Companion.newInstance(mPid, false));
        }
    }

    /**
     * Caches the response by its own id, then tries loadXml, which loads only when the cached id
     * matches the selected scene's panoId.
     */
    @Override
    public void getSceneDataSuccess(ScenePathBean scenePathBean) {
        mScenesPathData.put(scenePathBean.getData().getId(), scenePathBean.getData());
        loadXml();
    }

    /**
     * Loads the selected scene once both the player is ready and the path is cached: onKrpanoReady
     * and getSceneDataSuccess both call this, and whichever comes second does the load. Each early
     * return takes down the loading cover so it cannot be left spinning.
     */
    private void loadXml() {
        if (mSelectedSceneBean == null) {
            if (mWebEmptyView.isShowing()) {
                // 关闭加载
                mWebEmptyView.show(false);
            }
            return;
        }
        ScenePathBean.DataBean sceneBean = mScenesPathData.get(mSelectedSceneBean.getPanoId());
        if (sceneBean == null) {
            if (mWebEmptyView.isShowing()) {
                // 关闭加载
                mWebEmptyView.show(false);
            }
            return;
        }
        ProductEditBean.DataBean.ScenesBean.ViewBean view = mSelectedSceneBean.getView();
        // 显示加载
        mWebEmptyView.show(true);
        // 超时判断
        mHandler.postDelayed(runnable, DELAY_TIME);
        // The scene opens at its saved field of view and angles, which the view panel can
        // overwrite.
        mWebCall.loadXml(sceneBean.getCdn(), sceneBean.getPath(), view.getFov(), view.getHlookat(), view.getVlookat());
        updateSceneName();
    }

    /**
     * Tells the presenter which scene's path data to fetch.
     */
    @Override
    public String getPanoId() {
        return mSelectedSceneBean.getPanoId();
    }

    @Override
    public void showLoadingView() {
        mLoadingView.show();
    }

    @Override
    public void hideLoadingView() {
        mLoadingView.dismiss();
    }

    @Override
    public void showErrorMsg() {
        TipDialogUtilKt.showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.empty_view_error_text));
    }

    @Override
    public void showNoNetErrorMsg() {
        TipDialogUtilKt.showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.empty_view_net_work_error_text));
    }

    @Override
    public void serverUpgradeHandling() {
        startActivity(new Intent(mContext, ServerUpgradeActivity.class));
    }

    @Override
    public void loginFailure() {
        AppBus.INSTANCE.post(new LoginFailureBusEvent());
    }

    /**
     * The content is hidden while the work loads; the null check covers calls that arrive before
     * the views are bound.
     */
    @Override
    public void showLoading(boolean loading) {
        if (mEmptyView != null) {
            mEmptyView.show(loading);
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the content again once loading finishes.
     */
    @Override
    public void hideLoading(boolean loading) {
        if (mEmptyView != null) {
            mEmptyView.show(loading);
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showFailedMsg(String msg) {
        TipDialogUtilKt.showFailedTip(mContext, msg);
    }

    /**
     * Shows the error state with a retry that starts the data load again.
     */
    @Override
    public void errorHandling() {
        EmptyViewUtilKt.showError(mEmptyView, () -> {
            initLoad();
            return null;
        });
    }

    /**
     * Shows the no-network state with the same retry.
     */
    @Override
    public void noNetHandling() {
        EmptyViewUtilKt.showNetWorkError(mEmptyView, () -> {
            initLoad();
            return null;
        });
    }

    /**
     * Player page is ready; the scene loads now if its path data is already cached.
     */
    @Override
    public void onKrpanoReady() {
        loadXml();
    }

    /**
     * A scene image finished loading: the cover and timeout go away. Hotspots or the effect are
     * re-drawn only if their panel is showing; they are removed first so nothing is drawn twice.
     */
    @Override
    public void onKrpImageLoaded() {
        mWebEmptyView.show(false);
        // 移除任务
        mHandler.removeCallbacks(runnable);
        // 加载成功
        mButton.setVisibility(View.GONE);
        // 修改场景名
        updateSceneName();
        // 热点
        if (mHotspotLayout.isShown()) {
            removeAllHotspots();
            addAllHotspots();
        }
        // 特效
        if (mEffectLayout.isShown()) {
            removeEffect();
            addEffect();
        }
    }

    /**
     * 移除当前场景所有热点
     */
    private void removeAllHotspots() {
        for (HotspotBean hotspotBean : mSelectedSceneHotspotData) {
            mWebCall.removeHotspot(hotspotBean.getHotspotId());
        }
    }

    /**
     * 添加当前场景所有热点
     */
    private void addAllHotspots() {
        for (HotspotBean hotspotBean : mSelectedSceneHotspotData) {
            mWebCall.addHotspot(
                    hotspotBean.getHotspotId(),
                    getHotspotImageUrl(hotspotBean.getImageType(), hotspotBean.getImageUrl()),
                    hotspotBean.getAth(),
                    hotspotBean.getAtv(),
                    false);
        }
    }

    /**
     * A player tap selects the hotspot when none is selected; any tap while one is selected only
     * clears the selection.
     */
    @Override
    public void onKrpHotspotClick(String hotspotId) {
        // 尚未选中热点时选中点击的热点，否则重置选中状态
        if (mSelectedHotspotId == null) {
            mSelectedHotspotId = hotspotId;
            mWebCall.selectedHotspot(hotspotId);
            updateHotspotPromptView(false);
            updateHotspotSettingsView(true);
        } else {
            updateHotspotsView();
        }
    }

    /**
     * Stores the dragged position on the matching listed hotspot; since it is the same object as
     * in the scene bean, the next save includes it.
     */
    @Override
    public void onKrpHotspotMoveEnd(String hotspotId, double hlookat, double vlookat) {
        for (HotspotBean hotspotBean : mSelectedSceneHotspotData) {
            if (hotspotBean.getHotspotId().equals(hotspotId)) {
                hotspotBean.setAth(hlookat);
                hotspotBean.setAtv(vlookat);
                break;
            }
        }
    }

    /**
     * Stores the dragged sun position in the scene's effect JSON, where addEffect reads it to
     * redraw the sun.
     */
    @Override
    public void onKrpSunHotspotMoveEnd(double ath, double atv) {
        mSelectedSceneBean.getEffect().addProperty("ath", ath);
        mSelectedSceneBean.getEffect().addProperty("atv", atv);
    }

    /**
     * A tap on empty player space clears the hotspot selection.
     */
    @Override
    public void onKrpPlayerClick() {
        // 重置热点选中状态
        updateHotspotsView();
    }

    /**
     * Stores the field of view unconditionally; only the view setting button requests it.
     * Double.valueOf throws on a non-numeric string.
     */
    @Override
    public void getFov(String fov) {
        mSelectedSceneBean.getView().setFov(Double.valueOf(fov));
    }

    /**
     * Handles the horizontal angle according to the visible panel. View panel: store it in the
     * scene's view. Hotspot panel: finish an add by drawing the newest hotspot and selecting it.
     * Effect panel: store the sun's ath and request vlookat, which then draws the sun.
     */
    @Override
    public void getHlookat(String hlookat) {
        if (mViewLayout.isShown()) {
            mSelectedSceneBean.getView().setHlookat(Double.valueOf(hlookat));
        }
        if (mHotspotLayout.isShown()) {
            // 获取新增的热点数据项
            HotspotBean hotspotBean = mSelectedSceneBean.getHotspot().get(mSelectedSceneBean.getHotspot().size() - 1);
            hotspotBean.setAth(Double.valueOf(hlookat));
            mWebCall.addHotspot(
                    hotspotBean.getHotspotId(),
                    getHotspotImageUrl(1, hotspotBean.getImageUrl()),
                    hotspotBean.getAth(),
                    hotspotBean.getAtv(),
                    true);
            updateHotspotsData();
            updateHotspotSettingsView(true);
            // The new hotspot becomes the selected one, matching the settings row just shown.
            mSelectedHotspotId = hotspotBean.getHotspotId();
        }
        if (mEffectLayout.isShown()) {
            mSelectedSceneBean.getEffect().addProperty("ath", Double.valueOf(hlookat));
            mWebCall.getVlookat();
        }
    }

    /**
     * Mirrors getHlookat with the vertical angle. For a new hotspot it stores atv and then
     * requests hlookat, so an add runs getVlookat first and getHlookat second. For the sun it runs
     * second, after ath is stored, and draws the effect.
     */
    @Override
    public void getVlookat(String vlookat) {
        if (mViewLayout.isShown()) {
            mSelectedSceneBean.getView().setVlookat(Double.valueOf(vlookat));
        }
        if (mHotspotLayout.isShown()) {
            // 获取新增的热点数据项
            HotspotBean hotspotBean = mSelectedSceneBean.getHotspot().get(mSelectedSceneBean.getHotspot().size() - 1);
            hotspotBean.setAtv(Double.valueOf(vlookat));
            mWebCall.getHlookat();
        }
        if (mEffectLayout.isShown()) {
            mSelectedSceneBean.getEffect().addProperty("atv", Double.valueOf(vlookat));
            addEffect();
        }
    }

    /**
     * Once the player confirms a hotspot was added, pushes its title, which the add call itself
     * does not carry.
     */
    @Override
    public void addHotspotSuccess(String hotspotId) {
        for (HotspotBean hotspotBean : mSelectedSceneHotspotData) {
            if (hotspotBean.getHotspotId().equals(hotspotId)) {
                mWebCall.updateHotspotTitle(hotspotId, hotspotBean.getTitle());
            }
        }
    }

    /**
     * Switches the edited scene. The hotspot and effect panels refresh their data from the new
     * scene before it loads, and their drawing happens in onKrpImageLoaded. The scene loads
     * directly if its path is cached; otherwise the presenter fetches it and getSceneDataSuccess
     * loads it.
     */
    @Override
    public void onSceneClick(ProductEditBean.DataBean.ScenesBean bean) {
        // 选场景
        mSelectedSceneBean = bean;
        // 更新热点
        if (mHotspotLayout.isShown()) {
            updateHotspotsData();
            updateHotspotsView();
        }
        // 更新特效
        if (mEffectLayout.isShown()) {
            updateEffectData();
        }
        // 加载场景
        if (mScenesPathData.containsKey(mSelectedSceneBean.getPanoId())) {
            loadXml();
        } else {
            mPresenter.getScenePathData();
        }
    }

    /**
     * Rebuilds the listed hotspots from the selected scene. For example, hotspots of (type 0,
     * image 1), (type 0, image 0) and (type 2) give one listed hotspot and a count of one other
     * type; type 0 with image type 0 is neither listed nor counted.
     */
    private void updateHotspotsData() {
        // 重新统计非普通类型热点数
        mHotspotsOtherTypes = 0;
        // 移除列表中原有的热点，仅保留添加按钮
        mHotspotItems.removeAll(mSelectedSceneHotspotData);
        mSelectedSceneHotspotData.clear();
        // 筛选普通类型且有图标的热点
        for (HotspotBean hotspotBean : mSelectedSceneBean.getHotspot()) {
            if (hotspotBean.getType() == 0) {
                if (hotspotBean.getImageType() != 0) {
                    mSelectedSceneHotspotData.add(hotspotBean);
                }
            } else {
                mHotspotsOtherTypes++;
            }
        }
        // 刷新列表
        mHotspotItems.addAll(mSelectedSceneHotspotData);
        mHotspotAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the selection both here and in the player, shows the prompt if other-type hotspots
     * exist, and hides the edit row.
     */
    private void updateHotspotsView() {
        // 清空选中热点
        mSelectedHotspotId = null;
        // 清空播放器中的选中热点
        mWebCall.selectedHotspot(null);
        // 更新提示文本
        updateHotspotPromptView(true);
        // 隐藏选中热点的设置按钮
        updateHotspotSettingsView(false);
    }

    /**
     * The prompt appears only when asked for and when at least one non-normal hotspot exists, with
     * that count filled into the format string.
     */
    private void updateHotspotPromptView(boolean visible) {
        if (mHotspotsOtherTypes > 0 && visible) {
            mHotspotPromptText.setText(String.format(getResources().getString(R.string.product_edit_hotspot_prompt_text), mHotspotsOtherTypes));
            mHotspotPromptText.setVisibility(View.VISIBLE);
        } else {
            mHotspotPromptText.setVisibility(View.GONE);
        }
    }

    private void updateHotspotSettingsView(boolean visible) {
        if (visible) {
            mHotspotSettingLayout.setVisibility(View.VISIBLE);
        } else {
            mHotspotSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the scene's saved effect JSON to an effect id and an adapter position; an effect counts
     * only with size at least 1 and an id. For example {"id":3,"size":1,"type":2} selects heart at
     * position 5. An id or type outside the cases leaves the previous selection unchanged.
     */
    private void updateEffectData() {
        if (mSelectedSceneBean.getEffect().has("size") && mSelectedSceneBean.getEffect().get("size").getAsInt() >= 1 && mSelectedSceneBean.getEffect().has("id")) {
            int id = mSelectedSceneBean.getEffect().get("id").getAsInt();
            switch (id) {
                case 0:
                    mEffectAdapter.setChecked(1);
                    mEffectList.scrollToPosition(1);
                    mSelectedEffectId = TYPE_EFFECT_SNOW_ID;
                    break;
                case 1:
                    mEffectAdapter.setChecked(2);
                    mEffectList.scrollToPosition(2);
                    mSelectedEffectId = TYPE_EFFECT_RAIN_ID;
                    break;
                case 2:
                    mEffectAdapter.setChecked(3);
                    mEffectList.scrollToPosition(3);
                    mSelectedEffectId = TYPE_EFFECT_SUN_ID;
                    break;
                // Id 3 covers three falling effects told apart by "type": 1 red envelope, 2 heart,
                // 3 copper coins.
                case 3:
                    // 根据type判定属于哪一个
                    int type = mSelectedSceneBean.getEffect().get("type").getAsInt();
                    switch (type) {
                        case 1:
                            mSelectedEffectId = TYPE_EFFECT_RED_ENVELOPE_ID;
                            mEffectAdapter.setChecked(4);
                            mEffectList.scrollToPosition(4);
                            break;
                        case 2:
                            mSelectedEffectId = TYPE_EFFECT_HEART_ID;
                            mEffectAdapter.setChecked(5);
                            mEffectList.scrollToPosition(5);
                            break;
                        case 3:
                            mSelectedEffectId = TYPE_EFFECT_COPPER_COINS_ID;
                            mEffectAdapter.setChecked(6);
                            break;
                    }
                    break;
                case 4:
                    mEffectAdapter.setChecked(7);
                    mSelectedEffectId = TYPE_EFFECT_CUSTOMIZE_ID;
                    break;
            }
        } else {
            // 未设置
            mSelectedEffectId = TYPE_EFFECT_NULL_ID;
            mEffectAdapter.setChecked(0);
            mEffectList.scrollToPosition(0);
        }
    }

    /**
     * Starts the add flow: clears any selection here and in the player, switches to add mode and
     * opens the scene picker with nothing checked, so confirm starts out disabled.
     */
    @Override
    public void onClickAddHotspot() {
        // 重置操作
        mSelectedHotspotId = null;
        updateHotspotPromptView(false);
        updateHotspotSettingsView(false);
        // 清空之前的选中状态
        mWebCall.selectedHotspot(null);
        // 修改成添加类型
        mHotspotDialogType = TYPE_HOTSPOT_DIALOG_ADD;
        // 每次显示主动清空
        mHotSpotDialogAdapter.setChecked(-1);
        mHotspotSceneDialogList.scrollToPosition(0);
        mHotspotSceneDialog.show();
        // 事件统计
        StatService.onEvent(mContext, "product_edit_hotspot_add_click", "编辑作品-热点-添加热点点击");
    }

    /**
     * Selecting from the strip also highlights the hotspot in the player and turns the view toward
     * its position.
     */
    @Override
    public void onClickHotspot(HotspotBean bean) {
        mSelectedHotspotId = bean.getHotspotId();
        updateHotspotPromptView(false);
        updateHotspotSettingsView(true);
        // 切换页面的选中
        mWebCall.selectedHotspot(bean.getHotspotId());
        // 移动到新的位置
        mWebCall.lookto(bean.getAth(), bean.getAtv());
    }


    /**
     * Takes down the effect currently drawn before switching mSelectedEffectId to the clicked one.
     * It then writes the new effect JSON into the scene; the "none" entry writes an empty object,
     * which updateEffectData reads as no effect.
     */
    @Override
    public void onItemClickListener(int position) {
        removeEffect();
        mSelectedEffectId = mEffectData.get(position).getId();
        JsonObject data = new JsonObject();
        switch (mSelectedEffectId) {
            case TYPE_EFFECT_NULL_ID:
                mSelectedSceneBean.setEffect(data);
                // 事件统计
                StatService.onEvent(mContext, "product_edit_effect_null_click", "编辑作品-特效-无特效点击");
                break;
            case TYPE_EFFECT_SNOW_ID:
                // addEffect runs before the JSON is set; for snow, rain and the falling effects it
                // reads only mSelectedEffectId, so the order does not matter there.
                addEffect();
                data.addProperty("id", mEffectData.get(position).getId());
                data.addProperty("size", 1);
                mSelectedSceneBean.setEffect(data);
                // 事件统计
                StatService.onEvent(mContext, "product_edit_effect_snow_click", "编辑作品-特效-下雪点击");
                break;
            case TYPE_EFFECT_RAIN_ID:
                addEffect();
                data.addProperty("id", mEffectData.get(position).getId());
                data.addProperty("size", 1);
                mSelectedSceneBean.setEffect(data);
                // 事件统计
                StatService.onEvent(mContext, "product_edit_effect_rain_click", "编辑作品-特效-下雨点击");
                break;
            case TYPE_EFFECT_SUN_ID:
                // 事件统计
                StatService.onEvent(mContext, "product_edit_effect_sun_click", "编辑作品-特效-太阳光点击");
                // 已设置过太阳光时直接显示，否则获取当前视角位置
                if (mSelectedSceneBean.getEffect().has("id") && mSelectedSceneBean.getEffect().get("id").getAsInt() == TYPE_EFFECT_SUN_ID) {
                    mWebCall.addSun(mSelectedSceneBean.getEffect().get("ath").getAsDouble(), mSelectedSceneBean.getEffect().get("atv").getAsDouble());
                    mWebCall.lookto(mSelectedSceneBean.getEffect().get("ath").getAsDouble(), mSelectedSceneBean.getEffect().get("atv").getAsDouble());
                } else {
                    data.addProperty("id", mEffectData.get(position).getId());
                    data.addProperty("size", 1);
                    mSelectedSceneBean.setEffect(data);
                    mWebCall.getHlookat();
                }
                break;
            case TYPE_EFFECT_RED_ENVELOPE_ID:
                addEffect();
                data.addProperty("id", TYPE_EFFECT_RED_ENVELOPE_ID);
                data.addProperty("size", 1);
                data.addProperty("type", 1);
                mSelectedSceneBean.setEffect(data);
                // 事件统计
                StatService.onEvent(mContext, "product_edit_effect_red_click", "编辑作品-特效-下红包点击");
                break;
            case TYPE_EFFECT_CUSTOMIZE_ID:
                break;
            case TYPE_EFFECT_HEART_ID:
                addEffect();
                // Heart and copper coins are stored with the red envelope's id and told apart by
                // "type", matching how updateEffectData reads them back.
                data.addProperty("id", TYPE_EFFECT_RED_ENVELOPE_ID);
                data.addProperty("size", 1);
                data.addProperty("type", 2);
                mSelectedSceneBean.setEffect(data);
                // 事件统计
                StatService.onEvent(mContext, "product_edit_effect_love_click", "编辑作品-特效-下爱心点击");
                break;
            case TYPE_EFFECT_COPPER_COINS_ID:
                addEffect();
                data.addProperty("id", TYPE_EFFECT_RED_ENVELOPE_ID);
                data.addProperty("size", 1);
                data.addProperty("type", 3);
                mSelectedSceneBean.setEffect(data);
                // 事件统计
                StatService.onEvent(mContext, "product_edit_effect_coin_click", "编辑作品-特效-下铜钱点击");
                break;
        }
    }

    /**
     * 移除当前选中的特效
     */
    private void removeEffect() {
        switch (mSelectedEffectId) {
            case TYPE_EFFECT_SNOW_ID:
                mWebCall.removeSnow();
                break;
            case TYPE_EFFECT_RAIN_ID:
                mWebCall.removeRain();
                break;
            case TYPE_EFFECT_SUN_ID:
                mWebCall.removeSun();
                break;
            case TYPE_EFFECT_RED_ENVELOPE_ID:
            case TYPE_EFFECT_CUSTOMIZE_ID:
            case TYPE_EFFECT_HEART_ID:
            case TYPE_EFFECT_COPPER_COINS_ID:
                mWebCall.removeEffect();
                break;
            default:
                break;
        }
    }

    /**
     * 添加当前选中的特效
     */
    private void addEffect() {
        switch (mSelectedEffectId) {
            case TYPE_EFFECT_SNOW_ID:
                mWebCall.addSnow();
                break;
            case TYPE_EFFECT_RAIN_ID:
                mWebCall.addRain();
                break;
            case TYPE_EFFECT_SUN_ID:
                mWebCall.addSun(mSelectedSceneBean.getEffect().get("ath").getAsDouble(), mSelectedSceneBean.getEffect().get("atv").getAsDouble());
                mWebCall.lookto(mSelectedSceneBean.getEffect().get("ath").getAsDouble(), mSelectedSceneBean.getEffect().get("atv").getAsDouble());
                break;
            case TYPE_EFFECT_RED_ENVELOPE_ID:
                mWebCall.addEffect("https://player.cdn.example/krp/skin/hongbao.png");
                break;
            case TYPE_EFFECT_CUSTOMIZE_ID:
                mWebCall.addEffect(Constants.INSTANCE.getURL_MEDIA() + mSelectedSceneBean.getEffect().get("url").getAsString());
                break;
            case TYPE_EFFECT_HEART_ID:
                mWebCall.addEffect("https://player.cdn.example/krp/skin/hongbao1.png");
                break;
            case TYPE_EFFECT_COPPER_COINS_ID:
                mWebCall.addEffect("https://player.cdn.example/krp/skin/hongbao2.png");
                break;
            default:
                break;
        }
    }

    /**
     * Hides the status bar while this page is visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        hideStatus();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // 离开时恢复状态栏
        showStatus();
    }

    /**
     * Image type 1 resolves against the player's fixed asset host; any other type is an uploaded
     * file resolved against Constants' media base URL.
     */
    private String getHotspotImageUrl(int type, String url) {
        if (type == 1) {
            return "https://player.cdn.example" + url;
        } else {
            // 否则就是自定义上传的资源
            return Constants.INSTANCE.getURL_MEDIA() + url;
        }
    }

    /**
     * Draws 16 characters uniformly from 36 letters and digits, giving 36^16 (about 7.96e24)
     * possible ids.
     */
    private String getRandomStr() {
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Cancels a pending load timeout so it does not fire after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除任务
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Resumes the player's web view and its timers whenever the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 恢复webView的执行
        mWebView.onResume();
        mWebView.resumeTimers();
    }
}
