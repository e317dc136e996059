/*
 * Lets the user choose background music for a product being edited, preview tracks, and write the
 * choice into every scene. The starting selection comes from the first scene's sound JSON. That
 * JSON decides whether the first row (checked when there is no music) is on, or whether a
 * customize row is added and checked. The presenter then fetches the catalog, and its groups and
 * tracks are appended below. Row binders report taps through the listener methods, which update
 * the selected and playing ids and push them back to the binders. One MediaPlayer is reused for
 * every preview, guarded by a handler-posted timeout.
 */
package com.pelvitec.two.zero.yun.page.edit;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent;
import com.pelvitec.two.zero.yun.basiclib.util.AppBus;
import com.pelvitec.two.zero.yun.basiclib.util.DialogUtilKt;
import com.pelvitec.two.zero.yun.basiclib.util.EmptyViewUtilKt;
import com.pelvitec.two.zero.yun.basiclib.util.TipDialogUtilKt;
import com.pelvitec.two.zero.yun.basiclib.util.ToastUtilKt;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.page.base.BaseFragment;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicBean;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicCustomizeBean;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicEnableBean;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;
import com.pelvitec.two.zero.yun.page.edit.binder.MusicBinder;
import com.pelvitec.two.zero.yun.page.edit.binder.MusicCustomizeBinder;
import com.pelvitec.two.zero.yun.page.edit.binder.MusicEnableBinder;
import com.pelvitec.two.zero.yun.page.edit.binder.MusicTypeBinder;
import com.pelvitec.two.zero.yun.page.edit.listener.IMusicItemClickListener;
import com.pelvitec.two.zero.yun.page.edit.presenter.ProductEditMusicPresenterImpl;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditMusicViewImpl;
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 作用：背景音乐界面
 */
public class ProductEditMusicFragment extends BaseFragment implements IProductEditMusicViewImpl, IMusicItemClickListener {

    /**
     *准备播放超时时间（毫秒）
     */
    private static final int DELAY_TIME = 10000;
    private QMUITopBar mTopBar;
    private RecyclerView mContentView;
    private EmptyView mEmptyView;
    private Items mItems;
    private MultiTypeAdapter mAdapter;
    private MusicBinder mMusicBinder;
    private MusicEnableBinder mMusicEnableBinder;
    private MusicCustomizeBinder mMusicCustomizeBinder;
    private ProductEditMusicPresenterImpl mPresenter;
    private MediaPlayer mMediaPlayer;
    private Handler mHandler;
    /**
     * Id that saveData writes. 0 means no music. It starts as the first scene's stored mediaId.
     */
    private int mSelectedMusicId = 0;
    //当前正在播放id
    private int mPlayerMusicId = 0;
    /**
     * Set only when the stored sound has type 2. It makes the complete button ask for confirmation
     * before that sound is replaced by a different id.
     */
    private boolean isHasCustomize = false;
    /**
     * Parsed copy of the first scene's sound JSON. Its mediaId is the id the customize row selects
     * and plays.
     */
    private ProductEditBean.DataBean.ScenesBean.ConfigBean.SoundBean mSoundBean;
    private QMUIDialog mPromptDialog;
    /**
     * Catalog track picked on this page. saveData writes new sound JSON only when this is set.
     * Choosing the customize row clears it, so the scenes keep their existing sound.
     */
    private MusicBean.DataBean.ListBean mSelectedMusicInfo;
    /**
     * Edited in place by saveData. It is rebuilt from the arguments when the page is re-created
     * through the empty constructor.
     */
    private ProductEditBean.DataBean mDataBean;

    /**
     * initContentData reads scenes from mDataBean. The page edits the given bean in place; its JSON
     * also travels in the arguments, so the system can re-create the page on a copy.
     */
    public ProductEditMusicFragment(ProductEditBean.DataBean dataBean) {
        mDataBean = dataBean;
        Bundle bundle = new Bundle();
        bundle.putString("data_bean", new Gson().toJson(dataBean));
        setArguments(bundle);
    }

    public ProductEditMusicFragment() {
        // Required empty public constructor
    }

    /**
     * Posted on every play request and removed on prepare or error. It fires only when preparation
     * takes longer than DELAY_TIME.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showPlayError();
        }
    };

    @Override
    public String getPageName() {
        return getString(R.string.product_edit_music_page);
    }

    @Override
    public int getUi() {
        return R.layout.fragment_product_edit_music;
    }

    @Override
    public void setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Fills the view fields before the base implementation runs.
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mTopBar = view.findViewById(R.id.top_bar);
        mContentView = view.findViewById(R.id.content_view);
    }

    @Override
    public void initData() {
        // Null only after re-creation through the empty constructor. The bean is then a JSON copy,
        // so saveData changes that copy and not an object held elsewhere.
        if (mDataBean == null) {
            mDataBean = new Gson().fromJson(getArguments().getString("data_bean"), ProductEditBean.DataBean.class);
        }
        // Created here and released in onDestroy, so every play request reuses this one player.
        mMediaPlayer = new MediaPlayer();
        mHandler = new Handler();
        mPresenter = new ProductEditMusicPresenterImpl(this);
        initContentData();
    }

    /**
     * 初始化内容数据
     */
    private void initContentData() {
        // The adapter picks a binder by item class. The no-music row is always the first item, and
        // catalog rows arrive later from getMusicSuccess.
        mItems = new Items();
        mAdapter = new MultiTypeAdapter(mItems);
        mMusicEnableBinder = new MusicEnableBinder(this);
        mMusicCustomizeBinder = new MusicCustomizeBinder(this);
        mMusicBinder = new MusicBinder(this);
        mAdapter.register(MusicEnableBean.class, mMusicEnableBinder);
        mAdapter.register(MusicCustomizeBean.class, mMusicCustomizeBinder);
        mAdapter.register(MusicBean.DataBean.class, new MusicTypeBinder());
        mAdapter.register(MusicBean.DataBean.ListBean.class, mMusicBinder);
        mContentView.setAdapter(mAdapter);
        mItems.add(new MusicEnableBean());
        // Only the first scene's sound seeds the page. getScenes() must be non-empty and the
        // config must carry a sound object.
        JsonObject sound = mDataBean.getScenes().get(0).getConfig().getSound();
        mSoundBean = new ProductEditBean.DataBean.ScenesBean.ConfigBean.SoundBean();
        // Numeric fields are read only when present and non-empty as strings, so an empty value
        // keeps the default 0. For example, {"mediaId":"","type":2} leaves mediaId 0 and type 2.
        if (sound.has("isLoop") && !sound.get("isLoop").getAsString().isEmpty())
            mSoundBean.setIsLoop(sound.get("isLoop").getAsInt());
        if (sound.has("mediaId") && !sound.get("mediaId").getAsString().isEmpty())
            mSoundBean.setMediaId(sound.get("mediaId").getAsInt());
        if (sound.has("type") && !sound.get("type").getAsString().isEmpty())
            mSoundBean.setType(sound.get("type").getAsInt());
        if (sound.has("name"))
            mSoundBean.setName(sound.get("name").getAsString());
        if (sound.has("url"))
            mSoundBean.setUrl(sound.get("url").getAsString());
         mSelectedMusicId = mSoundBean.getMediaId();

            // Music counts as set only when mediaId, type and url are all present. For example,
            // mediaId 5, type 1 and a non-empty url uncheck the no-music row, while a missing url
            // checks it.
            if (mSelectedMusicId != 0 && mSoundBean.getType() != 0 && !TextUtils.isEmpty(mSoundBean.getUrl())) {//有背景音乐
                mMusicEnableBinder.setChecked(false);
            } else {
                mMusicEnableBinder.setChecked(true);
            }
        //自定义
        if (mSoundBean.getType() == 2) {
            isHasCustomize = true;
            MusicBean.DataBean customizeBean = new MusicBean.DataBean();
            customizeBean.setName(mContext.getString(R.string.product_edit_music_customize_text));
            customizeBean.setList(new ArrayList<MusicBean.DataBean.ListBean>());
            customizeBean.setShowPrompt(true);
            mItems.add(customizeBean);
            mItems.add(new MusicCustomizeBean(mSelectedMusicId,mSoundBean.getName(),mSoundBean.getUrl()));
            //选中自定义音乐
            mMusicCustomizeBinder.setChecked(true);
        }
    }

    @Override
    public void initView() {
        mEmptyView.bindView(mContentView);
        initTopBar();
        initDialog();
    }

    private void initTopBar() {
        mTopBar.setTitle(getString(R.string.product_edit_music_setting_text));
        mTopBar.addLeftImageButton(R.mipmap.ic_product_edit_global_close, R.id.topbar_left_close_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop();
                    }
                });
        mTopBar.addRightTextButton(R.string.product_edit_global_complete_text, R.id.topbar_right_complete_text)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirms only when a customize sound exists and the selection has left
                        // its id. For example, with stored mediaId 7, picking track 12 or no music
                        // (id 0) shows the dialog. Re-picking 7 saves at once.
                        if(isHasCustomize && mSelectedMusicId != mSoundBean.getMediaId()){
                            mPromptDialog.show();
                        }else{
                            saveData();
                            pop();
                        }
                    }
                });
    }

    private void initDialog() {
        // The negative action does nothing. The positive action saves and pops, the same as the
        // unprompted path.
        mPromptDialog = DialogUtilKt.getMessagePositiveDialog(mContext, mContext.getString(R.string.product_edit_effect_dialog_prompt_text), mContext.getString(R.string.product_edit_music_prompt_text), mContext.getString(com.pelvitec.two.zero.yun.basiclib.R.string.dialog_cancel), mContext.getString(com.pelvitec.two.zero.yun.basiclib.R.string.dialog_sure), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                saveData();
                pop();
                return null;
            }
        });
    }

    private void saveData() {
        // Every scene receives the same sound, not just the first one that seeded the page.
        for (ProductEditBean.DataBean.ScenesBean sceneBean : mDataBean.getScenes()) {
            //mSelectedMusicId==0为无音乐，设置空对象
            if(mSelectedMusicId ==0){
                sceneBean.getConfig().setSound(new JsonObject());
            }else{
                if(mSelectedMusicInfo != null){
                    //添加新选择的音乐
                    JsonObject obj = new JsonObject();
                    // Catalog picks are always stored as looping with type 1. The url is the
                    // track's relative path, not the full address used for previewing.
                    obj.addProperty("isLoop", 1);
                    obj.addProperty("type", 1);
                    obj.addProperty("mediaId", mSelectedMusicId);
                    obj.addProperty("name", mSelectedMusicInfo.getName());
                    obj.addProperty("url",mSelectedMusicInfo.getPath());
                    sceneBean.getConfig().setSound(obj);
                }
            }
        }
    }

    @Override
    public void initListener() {
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            //准备好就播放
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The timeout is cancelled first because preparation finished.
                mHandler.removeCallbacks(runnable);
                // Tapping the same track again before preparation ends sets the playing id to 0,
                // so the prepared track is not started.
                if (mPlayerMusicId != 0) {//某个音乐没有点暂停才开始播放
                    mMediaPlayer.start();
                }
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Cancels the pending timeout so that showPlayError runs only once for this
                // failure.
                mHandler.removeCallbacks(runnable);
                showPlayError();
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        initLoad();
    }

    /**
     * 初始化加载
     */
    private void initLoad(){
        mPresenter.getMusicsData();
    }

    @Override
    public void getMusicSuccess(MusicBean data) {
        // An empty catalog switches the page to the no-data view. The rows added by
        // initContentData stay in mItems.
        if(data.getData().isEmpty()){//无数据
            EmptyViewUtilKt.showNoData(mEmptyView,getString(com.pelvitec.two.zero.yun.basiclib.R.string.empty_view_no_data_text),true);
        }else {
            // Each group header is followed directly by its tracks. MusicTypeBinder and
            // MusicBinder render them in that order.
            for (MusicBean.DataBean dataBean : data.getData()) {
                mItems.add(dataBean);
                mItems.addAll(dataBean.getList());
            }
            // Tells the binder which id to show as checked, so a stored catalog pick appears
            // selected once its row exists.
            mMusicBinder.setSelectedMusicId(mSelectedMusicId);
            mAdapter.notifyItemChanged(mItems.size() - 1);
        }
    }

    @Override
    public void loginFailure() {
        // Reports the expired login on the app-wide bus instead of handling it here.
        AppBus.INSTANCE.post(new LoginFailureBusEvent());
    }

    @Override
    public void showLoading(boolean showMask) {
        mEmptyView.show(showMask);
    }

    @Override
    public void hideLoading(boolean showMask) {
        mEmptyView.show(showMask);
    }

    @Override
    public void showFailedMsg(String failedMsg) {
        TipDialogUtilKt.showFailedTip(mContext, failedMsg);
    }

    @Override
    public void errorHandling() {
        // Both the error view and the no-network view retry by fetching the catalog again.
        EmptyViewUtilKt.showError(mEmptyView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                initLoad();
                return null;
            }
        });
    }

    @Override
    public void noNetHandling() {
        EmptyViewUtilKt.showNetWorkError(mEmptyView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                initLoad();
                return null;
            }
        });
    }

    @Override
    public void serverUpgradeHandling() {
        // Opens the server-upgrade screen on top of this page.
        Intent intent = new Intent(mContext, ServerUpgradeActivity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player and drops any pending timeout, so showPlayError cannot run
        // after the page is gone.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onClickEnableMusic() {
        // Selecting no music clears both the id and the catalog track, so saveData writes an empty
        // sound object. The customize and catalog rows are unchecked.
        mSelectedMusicId = 0;
        mSelectedMusicInfo = null;
        mMusicCustomizeBinder.setChecked(false);
        mMusicBinder.setSelectedMusicId(mSelectedMusicId);
    }

    @Override
    public void onClickPlayMusic(MusicBean.DataBean.ListBean item) {
        // Acts as a toggle. Tapping the playing track pauses it and clears the playing id; any
        // other track starts a new preview.
        if(item.getId() == mPlayerMusicId){//暂时点的是当前播放的音乐
            mMediaPlayer.pause();
            mPlayerMusicId = 0;
        }else{
            try {
                Uri uri = Uri.parse("https://player.cdn.example"+item.getPath());
                Map<String, String> header = getPlayerHeaders();
                // setDataSource is only valid on an idle player, so the player is reset first.
                // This also stops any preview still playing.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, uri, header);
                // Preparation is asynchronous. Playback starts in onPrepared, and the timeout
                // covers a source that never finishes preparing.
                mMediaPlayer.prepareAsync();
                mPlayerMusicId = item.getId();
                mHandler.postDelayed(runnable, DELAY_TIME);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both binders get the playing id so that only one row shows as playing.
        mMusicBinder.setPlayerMusicId(mPlayerMusicId);
        mMusicCustomizeBinder.setPlayerMusicId(mPlayerMusicId);
        Log.e("URL_CUSTOMIZE_SYS","https://player.cdn.example"+item.getPath());
    }


    @Override
    public void onClickCheckedMusic(MusicBean.DataBean.ListBean item) {
        // Only the selection is recorded here. Playback is a separate action handled by
        // onClickPlayMusic.
        mSelectedMusicId = item.getId();
        mSelectedMusicInfo = item;
        mMusicCustomizeBinder.setChecked(false);
        mMusicEnableBinder.setChecked(false);
    }

    @Override
    public void onClickCustomizeMusic() {
        // Re-selects the stored customize sound by its mediaId. Clearing the catalog track means
        // saveData keeps the scenes' current sound.
        mSelectedMusicInfo = null;
        mSelectedMusicId = mSoundBean.getMediaId();
        mMusicEnableBinder.setChecked(false);
        mMusicBinder.setSelectedMusicId(mSelectedMusicId);
    }

    @Override
    public void onClickPlayCustomizeMusic() {
        // The same toggle as onClickPlayMusic, keyed by the stored mediaId. The source is the
        // media base from Constants plus the stored url.
        if(mSoundBean.getMediaId() ==  mPlayerMusicId){//暂时点的是当前播放的音乐
            mMediaPlayer.pause();
            mPlayerMusicId = 0;
        }else{
            try {
                Uri uri = Uri.parse(Constants.INSTANCE.getURL_MEDIA()+mSoundBean.getUrl());
                Map<String, String> header = getPlayerHeaders();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, uri, header);
                mMediaPlayer.prepareAsync();
                mPlayerMusicId = mSoundBean.getMediaId() ;
                mHandler.postDelayed(runnable, DELAY_TIME);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mMusicBinder.setPlayerMusicId(mPlayerMusicId);
        mMusicCustomizeBinder.setPlayerMusicId(mPlayerMusicId);
        Log.e("URL_CUSTOMIZE",Constants.INSTANCE.getURL_MEDIA()+mSoundBean.getUrl());
    }

    private void showPlayError() {
        // Acts only while something is marked playing. A timeout or error arriving after a pause
        // therefore shows no toast.
        if(mPlayerMusicId != 0){
            ToastUtilKt.showShortToast(mContext, R.string.product_edit_music_play_error);
            mPlayerMusicId = 0;
            mMusicBinder.setPlayerMusicId(mPlayerMusicId);
            mMusicCustomizeBinder.setPlayerMusicId(mPlayerMusicId);
        }
    }

    private Map<String, String> getPlayerHeaders(){
        // Each request sends the Referer and Origin values from Constants. A new map is built on
        // every call.
        Map<String, String> header = new HashMap<>(2);
        header.put("Referer", Constants.INSTANCE.getREFERER());
        header.put("Origin", Constants.INSTANCE.getORIGIN());
        return header;
    }
}
