/*
 * Bridges a host player's playback events to a PlayerListener. Init gathers the environment fields
 * into a MuxEnvData, tags it with a log id and builds the listener. Each Dispatch method and
 * Release then forward one call to that listener unchanged. Every method other than Init reads
 * mPlayerListener, so Init must return true before any of them is called, or they throw
 * NullPointerException.
 */
package com.melsatra.insbase.muxdata;

import android.content.Context;
import android.os.Bundle;

public class MuxDataBridge {

    public Context mContext = null;
    public PlayerListener mPlayerListener = null;
    public long mNativeInstance;// 由对应的相关C++实例的地址所赋值

    /**
     * 返回是否初始化成功
     */
    public boolean Init(
            String videoType,//直播还是点播：live/...
            String softwareName,//软件名
            String softwareVersion,//软件版本
            int playerWidth,
            int playerHeight,
            String viewerId,//颁发给app的id
            String deviceModel,//设备型号
            String osFamily,//安卓，ios区分
            String osVersion,//android10,ios13区分
            String deviceManufacturer,//厂商
            String playerId,//对应app所使用的播放器
            Context context,
            String logId/*本次播放分析的id*/) {
        // The context is stored before the listener is built, so a false result can still leave
        // mContext set.
        mContext = context;
        // 视频相关环境数据
        MuxEnvData data = new MuxEnvData(
                softwareName,
                softwareVersion,
                playerWidth,
                playerHeight,
                viewerId,
                deviceModel,
                osFamily,
                osVersion,
                deviceManufacturer,
                playerId,
                context);
        // The log id is set separately because the MuxEnvData constructor has no parameter for it.
        data.SetLogId(logId);
        try {
            // Any exception from the listener's constructor becomes a false return.
            // mPlayerListener then keeps whatever value it had before this call, which is null on
            // a first call.
            mPlayerListener = new PlayerListener(videoType, data);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void Release() {
        mPlayerListener.Release();
    }

    /**
     * 调用play时，期望开始播放
     * 代表用户想要观看视频的意图
     */
    public void DispatchPlay() {
        mPlayerListener.DispatchPlay();
    }

    //传入当前视频的时长
    public void DispatchTimeUpdate(long duration){
        mPlayerListener.DispatchTimeUpdate(duration);
    }

    //调用play时，期望开始播放
    //代表准备好了要开始播放数据了
    public void DispatchPlayerReady(){
        mPlayerListener.DispatchPlayerReady();
    }

    //开始播放数据
    public void DispatchPlaying(){
        mPlayerListener.DispatchPlaying();
    }

    //调用pause，期望在得到视频数据后暂停
    //代表已停止在视频上正在加载
    public void DispatchPause(){
        mPlayerListener.DispatchPause();
    }

    //进入随机位置请求
    public void DispatchSeeking(){
        mPlayerListener.DispatchSeeking();
    }

    //完成随机位置请求
    public void DispatchSeeked(){
        mPlayerListener.DispatchSeeked();
    }

    //再缓冲的开始，就是play后的继续
    public void DispatchRebufferStart(){
        mPlayerListener.DispatchRebufferStart();
    }

    //再缓冲的结束
    public void DispatchRebufferEnd(){
        mPlayerListener.DispatchRebufferEnd();
    }

    //报错时调用
    public void DispatchError(int errorCode, String errorMsg){
        mPlayerListener.DispatchError(errorCode, errorMsg);
    }

    //播放完成时，或者播放停止时都应该调用
    public void DispatchEnded(){
        mPlayerListener.DispatchEnded();
    }

    //初始化观看视频的时候在play前必须调用它
    public void DispatchViewInit(){
        mPlayerListener.DispatchViewInit();
    }

    //观看中断的时候这个必须调用
    public void DispatchViewEnd(){
        mPlayerListener.DispatchViewEnd();
    }

    /**
     * The Bundle is handed over as is, and this class reads none of its keys.
     */
    public void DispatchVideoChange(Bundle data){
        mPlayerListener.videoChange(data);
    }

    public void DispatchVideoInfoUpdate(Bundle data){
        mPlayerListener.videoInfoUpdate(data);
    }
}
