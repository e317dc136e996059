/*
 * Answers the Mux stats SDK's IDevice queries with device, app, network and logging information.
 * The constructor resolves the viewer id, persisting it in SharedPreferences, and overwrites the
 * app name and version from the package manager. It writes these back into the MuxEnvData it was
 * given, so other holders of that object see them. Most getters return the caller-supplied value
 * and fall back to a Build field when that value is the empty string. The network getter queries
 * ConnectivityManager on each call, and the log methods send every message to android.util.Log
 * under one fixed tag.
 */
package com.melsatra.insbase.muxdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.mux.stats.sdk.muxstats.IDevice;
import com.mux.stats.sdk.muxstats.LogPriority;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class MuxDevice implements IDevice {
    private static final String MuxTag = "MuxDevice";

    // 应用上下文
    private WeakReference<Context> mContextRef;
    /**
     * Serves as both the SharedPreferences file name and the key under which the viewer id is
     * stored, so changing it loses any id saved earlier.
     */
    private String mMuxDeviceId = "";
    private MuxEnvData mMuxEnvData;

    // 各种网络类型对应的代号
    private static final String CONNECTION_TYPE_WIRED = "wired";
    private static final String CONNECTION_TYPE_WIFI = "wifi";
    private static final String CONNECTION_TYPE_CELLULAR = "cellular";
    private static final String CONNECTION_TYPE_OTHER = "other";

    public MuxDevice(MuxEnvData muxEnvData){
        mMuxEnvData = muxEnvData;
        // 利用内部的context生成弱引用
        mContextRef = new WeakReference<>(mMuxEnvData.GetContext().get());
        // Fails fast when MuxEnvData holds no live context, since the preferences and package
        // lookups below need one.
        if(null == mContextRef.get()){
            throw new IllegalArgumentException("context is null!");
        }
        try {
            SharedPreferences pref = mContextRef.get().getSharedPreferences(mMuxDeviceId, Context.MODE_PRIVATE);
            // Only the empty string triggers the lookup. A stored id is reused, otherwise a random
            // UUID is generated, so one install keeps the same viewer id across sessions.
            if("".equals(mMuxEnvData.GetViewerId())){
                String viewerID = pref.getString(mMuxDeviceId, null);
                if(null == viewerID) { viewerID = UUID.randomUUID().toString(); }
                mMuxEnvData.SetViewerId(viewerID);
            }
            // Whatever id was chosen, including one passed in by the caller, is written back and
            // replaces the stored one; apply writes asynchronously.
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(mMuxDeviceId, mMuxEnvData.GetViewerId());
            edit.apply();

            // 获取软件基本信息
            PackageInfo info = mContextRef.get().getPackageManager().getPackageInfo(mContextRef.get().getPackageName(), 0);
            // These replace the software name and version given to the bridge with the running
            // app's package name and versionName.
            mMuxEnvData.SetSoftwareName(info.packageName);
            mMuxEnvData.SetSoftwareVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException ex){
            // 不影响使用
            Log.w(MuxTag, "get package info fail");
        } catch (Exception ex){
            // Other failures are logged and rethrown, so construction fails and the caller
            // receives the exception.
            Log.e(MuxTag, "create mux device fail!");
            throw ex;
        }
    }

    @Override
    public String getPluginName() {
        return "Mux";
    }

    @Override
    public String getPluginVersion() {
        return "7.31.1";
    }

    @Override
    public String getHardwareArchitecture() {
        return Build.HARDWARE;
    }

    @Override
    public String getOSFamily() {
        return mMuxEnvData.GetOsFamily();
    }

    @Override
    public String getMuxOSFamily() {
        return mMuxEnvData.GetOsFamily();
    }

    @Override
    public String getOSVersion() {
        // With no caller value, the result combines the release string and the API level, e.g.
        // release "10" and SDK_INT 29 give "10 (29)".
        if("".equals(mMuxEnvData.GetOsVersion())){
            return Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        }
        return mMuxEnvData.GetOsVersion();
    }

    @Override
    public String getMuxOSVersion() {
        // No fallback here: the stored value is returned even when empty.
        return mMuxEnvData.GetOsVersion();
    }

    @Override
    public String getManufacturer() {
        if("".equals(mMuxEnvData.GetDeviceManufacturer())){
            return Build.MANUFACTURER;
        }
        return mMuxEnvData.GetDeviceManufacturer();
    }

    @Override
    public String getMuxManufacturer() {
        if("".equals(mMuxEnvData.GetDeviceManufacturer())){
            return Build.MANUFACTURER;
        }
        return mMuxEnvData.GetDeviceManufacturer();
    }

    @Override
    public String getModelName() {
        if("".equals(mMuxEnvData.GetDeviceModel())){
            return Build.MODEL;
        }
        return mMuxEnvData.GetDeviceModel();
    }

    @Override
    public String getMuxModelName() {
        if("".equals(mMuxEnvData.GetDeviceModel())){
            return Build.MODEL;
        }
        return mMuxEnvData.GetDeviceModel();
    }

    @Override
    public String getPlayerVersion() {
        if("".equals(mMuxEnvData.GetSoftwareVersion())){
            return Build.MODEL;
        }
        return mMuxEnvData.GetSoftwareVersion();
    }

    @Override
    public String getDeviceId() {
        // This fallback yields a different, unsaved UUID on each call. After construction it is
        // reached only if the viewer id is later set to "".
        if("".equals(mMuxEnvData.GetViewerId())){
            return UUID.randomUUID().toString();
        }
        return mMuxEnvData.GetViewerId();
    }

    @Override
    public String getAppName() {
        return mMuxEnvData.GetSoftwareName();
    }

    @Override
    public String getAppVersion() {
        return mMuxEnvData.GetSoftwareVersion();
    }

    @Override
    public String getPlayerSoftware() {
        return mMuxEnvData.GetSoftwareName();
    }

    @Override
    public String getNetworkConnectionType() {
        // Null is returned when the context has been collected or no capabilities are available
        // for the active network.
        String connectionType = null;
        Context context = mContextRef.get();
        if (null == context) {
            return connectionType;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

        if (networkCapabilities == null) {
            Log.e(MuxTag, "ERROR: Failed to obtain NetworkCapabilities manager !!!");
            return connectionType;
        }

        // Transports are tested in a fixed order, so a network reporting both Wi-Fi and cellular
        // is "wifi", and any network with Ethernet is "wired".
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            connectionType = CONNECTION_TYPE_WIRED;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            connectionType = CONNECTION_TYPE_WIFI ;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            connectionType = CONNECTION_TYPE_CELLULAR ;
        } else {
            connectionType = CONNECTION_TYPE_OTHER ;
        }
        return connectionType;
    }

    @Override
    public long getElapsedRealtime() {
        // Milliseconds since boot, including deep sleep, so the values are unaffected by
        // wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void outputLog(LogPriority priority, String tag, String msg, Throwable tr) {
        // Every message uses MuxTag as the Android log tag, and the caller's tag is joined to the
        // message with no separator. Any priority not listed is logged as verbose.
        switch (priority) {
            case ERROR:
                Log.e(MuxTag, tag + msg, tr);
                break;
            case WARN:
                Log.w(MuxTag, tag + msg, tr);
                break;
            case INFO:
                Log.i(MuxTag, tag + msg, tr);
                break;
            case DEBUG:
                Log.d(MuxTag, tag + msg, tr);
                break;
            case VERBOSE:
                Log.v(MuxTag, tag + msg, tr);
                break;
            default:
                Log.v(MuxTag, tag + msg, tr);
                break;
        }
    }

    @Override
    public void outputLog(LogPriority priority, String tag, String msg) {
        // Same mapping as the overload above, but with " : " between tag and message and no
        // throwable.
        switch (priority){
            case ERROR:
                Log.e(MuxTag, tag + " : " + msg);
                break;
            case WARN:
                Log.w(MuxTag, tag + " : " + msg);
                break;
            case INFO:
                Log.i(MuxTag, tag + " : " + msg);
                break;
            case DEBUG:
                Log.d(MuxTag, tag + " : " + msg);
                break;
            case VERBOSE:
                Log.v(MuxTag, tag + " : " + msg);
                break;
            default:
                Log.v(MuxTag, tag + " : " + msg);
                break;
        }
    }

    @Override
    public String getDeviceCategory() {
        // The category and name getters, plain and Mux variants alike, return null.
        return null;
    }
    @Override
    public String getDeviceName() {
        return null;
    }
    @Override
    public String getMuxDeviceCategory() {
        return null;
    }
    @Override
    public String getMuxDeviceName() {
        return null;
    }

    @Override
    public void outputLog(String tag, String msg) {
        Log.v(MuxTag, tag + " : " + msg);
    }
}
