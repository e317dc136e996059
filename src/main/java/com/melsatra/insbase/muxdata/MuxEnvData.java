/*
 * Holds the environment fields describing one playback setup: app, player size, viewer, device, OS
 * and player ids, plus a log id and a weakly held Context. The fields are filled by the full
 * constructor or SetParams, or one at a time by the setters, with no validation. MuxDevice reads
 * them and writes back the viewer id, software name and version, so an instance is mutable state
 * shared between its holders.
 */
package com.melsatra.insbase.muxdata;

import android.content.Context;

import java.lang.ref.WeakReference;

public class MuxEnvData {
    private String mSoftwareName;//软件名
    private String mSoftwareVersion;//软件版本
    /**
     * Stored as given; nothing here checks the player sizes for zero or negative values.
     */
    private int mPlayerWidth;
    private int mPlayerHeight;
    private String mViewerId;//颁发给app的id
    private String mDeviceModel;//设备型号
    private String mOsFamily;//安卓，ios区分
    private String mOsVersion;//android10,ios13区分
    private String mDeviceManufacturer;//厂商
    private String mPlayerId;//对应app所使用的播放器
    private String mLogId;

    /**
     * Weak so holding this object does not keep a Context from being collected; readers must check
     * get() for null.
     */
    private WeakReference<Context> mContext;

    /**
     * Leaves every field null or zero, including mContext, so GetContext returns null until
     * SetContext or SetParams is called. MuxDevice's constructor dereferences it without a check.
     */
    public MuxEnvData(){}
    public MuxEnvData(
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
            Context context){
        mSoftwareName = softwareName;
        mSoftwareVersion = softwareVersion;
        mPlayerWidth = playerWidth;
        mPlayerHeight = playerHeight;
        mViewerId = viewerId;
        mDeviceModel = deviceModel;
        mOsFamily = osFamily;
        mOsVersion = osVersion;
        mDeviceManufacturer = deviceManufacturer;
        mPlayerId = playerId;
        mContext = new WeakReference<>(context);
    }

    /**
     * Replaces every field the constructor sets, wrapping the context in a new weak reference, but
     * leaves mLogId unchanged.
     */
    public void SetParams(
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
            Context context){
        mSoftwareName = softwareName;
        mSoftwareVersion = softwareVersion;
        mPlayerWidth = playerWidth;
        mPlayerHeight = playerHeight;
        mViewerId = viewerId;
        mDeviceModel = deviceModel;
        mOsFamily = osFamily;
        mOsVersion = osVersion;
        mDeviceManufacturer = deviceManufacturer;
        mPlayerId = playerId;
        mContext = new WeakReference<>(context);
    }

    public String GetSoftwareName() {
        return mSoftwareName;
    }

    public void SetSoftwareName(String softwareName) {
        mSoftwareName = softwareName;
    }

    public String GetSoftwareVersion() {
        return mSoftwareVersion;
    }

    public void SetSoftwareVersion(String softwareVersion) {
        mSoftwareVersion = softwareVersion;
    }

    public int GetPlayerWidth() {
        return mPlayerWidth;
    }

    public void SetPlayerWidth(int playerWidth) {
        mPlayerWidth = playerWidth;
    }

    public int GetPlayerHeight() {
        return mPlayerHeight;
    }

    public void SetPlayerHeight(int playerHeight) {
        mPlayerHeight = playerHeight;
    }

    public String GetViewerId() {
        return mViewerId;
    }

    public void SetViewerId(String viewerId) {
        mViewerId = viewerId;
    }

    public String GetDeviceModel() {
        return mDeviceModel;
    }

    public void SetDeviceModel(String deviceModel) {
        mDeviceModel = deviceModel;
    }

    public String GetOsFamily() {
        return mOsFamily;
    }

    public void SetOsFamily(String osFamily) {
        mOsFamily = osFamily;
    }

    public String GetOsVersion() {
        return mOsVersion;
    }

    public void SetOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    public String GetDeviceManufacturer() {
        return mDeviceManufacturer;
    }

    public void SetDeviceManufacturer(String deviceManufacturer) {
        mDeviceManufacturer = deviceManufacturer;
    }

    public String GetPlayerId() {
        return mPlayerId;
    }

    public void SetPlayerId(String playerId) {
        mPlayerId = playerId;
    }

    /**
     * Returns the reference itself rather than the Context, so callers call get() and may receive
     * null once the Context is gone.
     */
    public WeakReference<Context> GetContext() {
        return mContext;
    }

    public void SetContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    public String GetLogId() {
        return mLogId;
    }

    /**
     * The only way to set mLogId, since neither the constructor nor SetParams touches it.
     */
    public void SetLogId(String logId) {
        mLogId = logId;
    }
}
