/*
 * Connects a host video player to the Mux stats SDK. The player calls the Dispatch methods and
 * videoChange/videoInfoUpdate; these turn into SDK events sent on this EventBus, whose only
 * listener is the MuxStats instance built in the constructor. MuxStats reads player state back
 * through the IPlayerListener getters. Those getters serve fields (position, size, duration, play
 * state) that the same calls keep current. One shared CustomerData object, with its CustomData, is
 * updated by both video methods. The constructor must finish before any other call, and Release
 * ends the session.
 */
package com.melsatra.insbase.muxdata;

import android.os.Bundle;
import android.util.Log;

import com.mux.stats.sdk.core.events.EventBus;
import com.mux.stats.sdk.core.events.playback.EndedEvent;
import com.mux.stats.sdk.core.events.playback.ErrorEvent;
import com.mux.stats.sdk.core.events.playback.PauseEvent;
import com.mux.stats.sdk.core.events.playback.PlayEvent;
import com.mux.stats.sdk.core.events.playback.PlayerReadyEvent;
import com.mux.stats.sdk.core.events.playback.PlayingEvent;
import com.mux.stats.sdk.core.events.playback.RebufferEndEvent;
import com.mux.stats.sdk.core.events.playback.RebufferStartEvent;
import com.mux.stats.sdk.core.events.playback.SeekedEvent;
import com.mux.stats.sdk.core.events.playback.SeekingEvent;
import com.mux.stats.sdk.core.events.playback.TimeUpdateEvent;
import com.mux.stats.sdk.core.events.playback.VideoChangeEvent;
import com.mux.stats.sdk.core.events.playback.ViewEndEvent;
import com.mux.stats.sdk.core.events.playback.ViewInitEvent;
import com.mux.stats.sdk.core.model.CustomData;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;
import com.mux.stats.sdk.core.model.PlayerData;
import com.mux.stats.sdk.core.model.VideoData;
import com.mux.stats.sdk.muxstats.IPlayerListener;
import com.mux.stats.sdk.muxstats.MuxStats;

public class PlayerListener extends EventBus implements IPlayerListener {

    private static final String MuxTag = "MuxPlayerListener";

    private MuxEnvData mMuxEnvData = new MuxEnvData();

    /**
     * Only the Dispatch methods move the state past uninit. isPaused and isBuffering test just
     * pause and rebuffering, so seeking, playing, stop and uninit report neither.
     */
    public enum PlayStates {uninit, playing, pause, rebuffering, seeking, stop}

    private String mEnvKey = "";

    private String mUrl = "";

    private String mMimeType = "";

    private int mSourceWidth = 0;

    private int mSourceHeight = 0;

    /**
     * Holds the bundle duration truncated to a whole number. One value serves the source, target
     * and part-target duration getters.
     */
    private Long mDuration = 0L;
    /**
     * Set by DispatchTimeUpdate and reset to 0 by DispatchError and DispatchEnded, so after an
     * error or the end of playback, getCurrentPosition returns 0 until the next time update.
     */
    private Long mCurPos = 0L;
    PlayStates playStates = PlayStates.uninit;

    private MuxStats mMuxStats;
    CustomData mCustomData;

    CustomerPlayerData mCustomerPlayerData;
    CustomerData mCustomerData;

    /**
     * Customer data is built first because the MuxStats constructor takes it.
     */
    public PlayerListener(String envKey, MuxEnvData muxEnvData) {
        //保存参数
        mEnvKey = envKey;

        mMuxEnvData = muxEnvData;

        //定制播放器信息和视频信息
        mCustomerPlayerData = new CustomerPlayerData();

        mCustomerPlayerData.setPlayerName(mMuxEnvData.GetSoftwareName());

        mCustomerPlayerData.setEnvironmentKey(mEnvKey);

        CustomerVideoData customerVideoData = new CustomerVideoData();
        mCustomData = new CustomData();

        // mCustomData is attached by reference, so later setCustomData1/2 calls change the object
        // this CustomerData already holds.
        mCustomerData = new CustomerData(mCustomerPlayerData, customerVideoData, null);

        mCustomerData.setCustomData(mCustomData);

        //初始化Mux
         try {
            // The host device and network API are set statically before MuxStats is built, so they
            // are in place when it starts. Being static, each new PlayerListener replaces them for
            // the whole process.
            MuxStats.setHostDevice(new MuxDevice(mMuxEnvData));

            MuxStats.setHostNetworkApi(new MuxNetworkRequests());

            //这里传入的 name 指的是播放器名称
            mMuxStats = new MuxStats(this, mMuxEnvData.GetSoftwareName(), mCustomerData);

            mMuxStats.setPlayerSize(muxEnvData.GetPlayerWidth(), muxEnvData.GetPlayerHeight());

            mMuxStats.allowLogcatOutput(true, false);

            // Registering MuxStats as a listener is what makes every dispatch below reach the SDK;
            // without it the events go nowhere.
            this.addListener(mMuxStats);
        } catch (Exception e) {
            Log.e(MuxTag, "create playerlistener fail!");
            // The exception is logged and then rethrown, so the caller never gets a half-built
            // listener. This compiles without a throws clause because only unchecked exceptions
            // can escape the try.
            throw e;
        }
    }

    public void Release(){
        if (mMuxStats != null) {
            mMuxStats.release();
        }
    }

    //region 内部类的公用方法
    @Override
    public long getCurrentPosition() {
        // Unboxes the Long field.
        return mCurPos;
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public Integer getSourceWidth() {
        return mSourceWidth;
    }

    @Override
    public Integer getSourceHeight() {
        return mSourceHeight;
    }

    @Override
    public Long getSourceDuration() {
        return mDuration;
    }

    @Override
    public boolean isPaused() {
        // True only in the pause state.
        return playStates == PlayStates.pause ? true : false;
    }

    @Override
    public boolean isBuffering() {
        return playStates == PlayStates.rebuffering ? true : false;
    }

    @Override
    public int getPlayerViewWidth() {
        return mMuxEnvData.GetPlayerWidth();
    }

    @Override
    public int getPlayerViewHeight() {
        return mMuxEnvData.GetPlayerHeight();
    }

    @Override
    public Long getVideoPartTargetDuration() {
        // Both target-duration getters report the whole source duration.
        return mDuration;
    }

    @Override
    public Long getVideoTargetDuration() {
        return mDuration;
    }

    public void setCurPos(long pos) {
        mCurPos = pos;
    }

    public void setPlayStates(PlayStates playStates) {
        this.playStates = playStates;
    }
    //endregion

    //region 更新视频信息，和视频变更

    //视频改变
    public void videoChange(Bundle data) {
//        数据位于data里面
        mDuration = (long) data.getDouble("videoDuration");
        // A missing Bundle key yields 0 here and null for getString below, so absent fields become
        // zero sizes and a null URL.
        mSourceWidth = data.getInt("videoWidth");
        mSourceHeight = data.getInt("videoHeight");
        mUrl = data.getString("videoUrl");

        // Ends the current view before the video data is swapped.
        dispatch(new ViewEndEvent(null));
        CustomerVideoData customerVideoData = new CustomerVideoData();
        // mDuration was truncated from the bundle double; for example, 12.9 becomes 12.
        customerVideoData.setVideoDuration(mDuration);

        // 标题
        customerVideoData.setVideoTitle(mUrl);

        // ID
        customerVideoData.setVideoId(mUrl);

        // 视频地址
        customerVideoData.setVideoSourceUrl(mUrl);

        // Replaces the video data from the constructor. The URL serves as title, id and source
        // URL.
        mCustomerData.setCustomerVideoData(customerVideoData);

//        覆盖原有的数据
        mCustomerData.update(mCustomData);

//        视频切换接口
        mMuxStats.videoChange(mCustomerData);


        // VideoChange, ViewInit and Play then open a new view for the new source. Because Play is
        // sent here, callers need not call DispatchPlay after videoChange.
        dispatch(new VideoChangeEvent(null));

        dispatch(new ViewInitEvent(null));

        dispatch(new PlayEvent(null));
    }

    //视频数据更新
    public void videoInfoUpdate(Bundle data) {

//        数据位于data里面
        mDuration = (long) (data.getDouble("videoDuration"));
        mSourceWidth = data.getInt("videoWidth");
        mSourceHeight = data.getInt("videoHeight");
        mUrl = data.getString("videoUrl");
        String firstFrameFromCache = data.getString("firstFrameFromCache");
        String startupIsPlaneVideo = data.getString("startupIsPlaneVideo");
        String prepareAsyncCost = data.getString("prepareAsyncCost");
        String singleDashClipWithoutScale = data.getString("singleDashClipWithoutScale");


        String logId = mMuxEnvData.GetLogId();
        String mVideoId;
        // The id joins the URL and log id with an underscore, for example "a.mp4" and "42" give
        // "a.mp4_42". A null URL, or a null or empty log id, leaves just the URL.
        if (mUrl != null && logId != null && !logId.isEmpty()) {
            mVideoId = mUrl + "_" + logId;
        } else {
            mVideoId = mUrl;
        }

        // Source facts go through videoDataChange, separate from the customer data pushed at the
        // end.
        VideoData videoData = new VideoData();

//        视频总时常
        videoData.setVideoSourceDuration(mDuration);

//        视频链接
        videoData.setVideoSourceUrl(mUrl);

//        视频title，带上日志标识
        videoData.setVideoTitle(mVideoId);

//        视频宽高
        videoData.setVideoSourceWidth(mSourceWidth);
        videoData.setVideoSourceHeight(mSourceHeight);



        // Each custom field is overwritten only by a non-empty value, so an empty or missing one
        // keeps what an earlier call stored.
        if(startupIsPlaneVideo != null && !startupIsPlaneVideo.isEmpty()) {
            mCustomData.setCustomData1(startupIsPlaneVideo);
        }

        if(firstFrameFromCache != null && !firstFrameFromCache.isEmpty()) {
            mCustomData.setCustomData2(firstFrameFromCache);
        }

        //实时更新定制数据
        CustomerVideoData customerVideoData = new CustomerVideoData();

        // These two values are set even when null. The fresh object is then attached in place of
        // the one videoChange built, so title, id and URL are no longer in mCustomerData after
        // this call.
        customerVideoData.setVideoSeries(prepareAsyncCost);

        customerVideoData.setVideoContentType(singleDashClipWithoutScale);

        mCustomerData.update(mCustomData);

        mCustomerData.setCustomerVideoData(customerVideoData);

//自定义视频元数据拓展，每次视频信息更新时调用

        mMuxStats.videoDataChange(videoData);

        // Sent after videoDataChange, carrying the updated custom and customer video data.
        mMuxStats.setCustomerData(mCustomerData);
    }
    //endregion

    //region 发送视频播放事件
    //用户主动播放视频时调用
    public void DispatchPlay() {
        // Leaves playStates unchanged; the state becomes playing only through DispatchPlaying.
        dispatch(new PlayEvent(null));
    }

//    播放器播放时间更新时调用
    public void DispatchTimeUpdate(long curPos) {

        // The position is stored before dispatch, so getCurrentPosition matches the playhead
        // carried in the event.
        setCurPos(curPos);
        PlayerData playerData = new PlayerData();

        playerData.setPlayerPlayheadTime(curPos);

        dispatch(new TimeUpdateEvent(playerData));

    }

    //    播放器初始化完毕可以准备播放时调用
    public void DispatchPlayerReady() {
        dispatch(new PlayerReadyEvent(null));
    }

    //    播放器进入播放状态时调用，无论是自动开始播放，加载完毕播放或是用户手动开始播放
    public void DispatchPlaying() {
        dispatch(new PlayingEvent(null));
        // Each Dispatch method that changes state sets it after the event is sent.
        setPlayStates(PlayStates.playing);
    }

    //    播放器由播放状态进入暂停时调用
    public void DispatchPause() {
        dispatch(new PauseEvent(null));
        setPlayStates(PlayStates.pause);
    }

    //    用户调整进度条时调用，在seeked前调用
    public void DispatchSeeking() {
        dispatch(new SeekingEvent(null));
        setPlayStates(PlayStates.seeking);
    }

    //    用户调整进度条后完成调整时调用
    public void DispatchSeeked() {
        // Leaves the state at seeking until another Dispatch call changes it.
        dispatch(new SeekedEvent(null));
    }

    //    播放器开始缓冲时调用
    public void DispatchRebufferStart() {
        dispatch(new RebufferStartEvent(null));
        setPlayStates(PlayStates.rebuffering);
    }

    //    播放器完成缓冲时调用
    public void DispatchRebufferEnd() {
        // isBuffering stays true after this until playing, pause, seeking or ended moves the
        // state.
        dispatch(new RebufferEndEvent(null));
    }

    //    播放器发生错误时调用
    public void DispatchError(int errorCode, String errorMessage) {
        PlayerData playerData = new PlayerData();
        // The code is sent as a decimal string; for example, -38 becomes "-38".
        playerData.setPlayerErrorCode(String.valueOf(errorCode));
        playerData.setPlayerErrorMessage(errorMessage);
        // The error event carries no playhead, and the position is zeroed after it is sent.
        dispatch(new ErrorEvent(playerData));

//        播放出错时 playhead 归零
        mCurPos = 0L;
    }

    //    播放器播放完成时调用
    public void DispatchEnded() {
        dispatch(new EndedEvent(null));
        // After this, isPaused and isBuffering are both false.
        setPlayStates(PlayStates.stop);

//        播放完毕时 playhead 归零
        mCurPos = 0L;
    }

    //用户打开播放器时调用，如创建播放器、进入浏览器页面等
    public void DispatchViewInit() {
        // videoChange already sends ViewInit and ViewEnd itself, so calling these around it sends
        // them twice.
        dispatch(new ViewInitEvent(null));
    }

    //用户离开播放器所在页面时调用，如关闭播放器、关闭浏览器、从浏览器页面跳转到其他页面等
    public void DispatchViewEnd() {
        dispatch(new ViewEndEvent(null));
    }

    @Override
    public Long getPlayerProgramTime() {
        // This getter and the five after it report null, as these values are not tracked here.
        return null;
    }

    @Override
    public Long getPlayerManifestNewestTime() {
        return null;
    }

    @Override
    public Integer getSourceAdvertisedBitrate() {
        return null;
    }

    @Override
    public Float getSourceAdvertisedFramerate() {
        return null;
    }

    @Override
    public Long getVideoHoldback() {
        return null;
    }

    @Override
    public Long getVideoPartHoldback() {
        return null;
    }

    //endregion


}
