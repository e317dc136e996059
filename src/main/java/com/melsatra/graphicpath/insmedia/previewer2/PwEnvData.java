/*
 * Holds the environment description that a playback tracker reports: software name and version,
 * player size, viewer and player ids, device model, manufacturer, OS family and version, an env
 * key, an Android Context and a log id. Values arrive through the twelve-argument constructor, the
 * matching SetParams call or the per-field setters, and PwPlaybackTracker.setConfig later reads
 * every getter and forwards the values to native code. The log id stands apart: the constructor
 * and SetParams never touch it, so it is only filled through SetLogId. Nothing is validated, and
 * fields that are never assigned stay null, or 0 for the size.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import android.content.Context;

public class PwEnvData
{
    //software name
    private String mSoftwareName;
    //software version
    private String mSoftwareVersion;
    //player width
    private int mPlayerWidth;
    //player height
    private int mPlayerHeight;
    //viewer id
    private String mViewerId;
    //android device model
    private String mDeviceModel;
    //os family
    private String mOsFamily;
    //device system version
    private String mOsVersion;
    //device manufacturer
    private String mDeviceManufacturer;
    //player id
    private String mPlayerId;
    //输入指定的环境数据，
    private String mEnvKey;
    //context
    private Context mContext;
    //log id
    private String mLogId;

    /**
     * Leaves every string and the Context null and both dimensions 0 until setters or SetParams
     * are called.
     */
    public PwEnvData() { }
    /**
     * Takes the same arguments in the same order as SetParams and assigns the same fields, leaving
     * the log id unset.
     */
    public PwEnvData(String softwareName,
                        String softwareVersion,
                        int playerWidth,
                        int playerHeight,
                        String viewerId,
                        String deviceModel,
                        String osFamily,
                        String osVersion,
                        String deviceManufacturer,
                        String playerId,
                        String envKey,
                        Context context) {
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
        mEnvKey = envKey;
        mContext = context;
    }

    /**
     * Overwrites all twelve fields in one call, including with null; a log id stored earlier
     * survives because it is not among the arguments.
     */
    public void SetParams(String softwareName,
                          String softwareVersion,
                          int playerWidth,
                          int playerHeight,
                          String viewerId,
                          String deviceModel,
                          String osFamily,
                          String osVersion,
                          String deviceManufacturer,
                          String playerId,
                          String envKey,
                          Context context)
    {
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
        mEnvKey = envKey;
        mContext = context;
    }
    public String GetSoftwareName()
    {
        return mSoftwareName;
    }
    public void SetSoftwareName(String softwareName)
    {
        mSoftwareName = softwareName;
    }
    public String GetSoftwareVersion()
    {
        return mSoftwareVersion;
    }
    public void SetSoftwareVersion(String softwareVersion)
    {
        mSoftwareVersion = softwareVersion;
    }
    /**
     * Plain int with no unit conversion, so the tracker receives exactly the number that was set,
     * 0 by default.
     */
    public int GetPlayerWidth()
    {
        return mPlayerWidth;
    }
    public void SetPlayerWidth(int playerWidth)
    {
        mPlayerWidth = playerWidth;
    }
    public int GetPlayerHeight()
    {
        return mPlayerHeight;
    }
    public void SetPlayerHeight(int playerHeight)
    {
        mPlayerHeight = playerHeight;
    }

    public String GetViewerId()
    {
        return mViewerId;
    }
    public void SetViewerId(String viewerId)
    {
        mViewerId = viewerId;
    }
    public String GetDeviceModel()
    {
        return mDeviceModel;
    }
    public void SetDeviceModel(String deviceModel)
    {
        mDeviceModel = deviceModel;
    }
    public String GetOsFamily()
    {
        return mOsFamily;
    }
    public void SetOsFamily(String osFamily)
    {
        mOsFamily = osFamily;
    }
    public String GetOsVersion()
    {
        return mOsVersion;
    }
    public void SetOsVersion(String osVersion)
    {
        mOsVersion = osVersion;
    }
    public String GetDeviceManufacturer()
    {
        return mDeviceManufacturer;
    }
    public void SetDeviceManufacturer(String deviceManufacturer)
    {
        mDeviceManufacturer = deviceManufacturer;
    }
    public String GetPlayerId()
    {
        return mPlayerId;
    }
    public void SetPlayerId(String playerId)
    {
        mPlayerId = playerId;
    }
    public String GetEnvKey()
    {
        return mEnvKey;
    }
    public void SetEnvKey(String envKey)
    {
        mEnvKey = envKey;
    }
    /**
     * Returns the stored reference itself, which may be null when the no-arg constructor was used.
     */
    public Context GetContext()
    {
        return mContext;
    }
    public void SetContext(Context context)
    {
        mContext = context;
    }
    public String GetLogId()
    {
        return mLogId;
    }
    public void SetLogId(String logId)
    {
        mLogId = logId;
    }
}
