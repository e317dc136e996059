/*
 * Holds static state for the camera module: the Application passed to init, and two optional
 * callbacks that callers register with setters and read with getters. Nothing is synchronized or
 * validated. Each setter replaces the previous value, and each getter returns null until its value
 * is set. init must run before getApplicationContext, which otherwise throws NullPointerException.
 */
package com.melsatra.insta360.basecamera;

import android.app.Application;
import android.content.Context;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

/**
 * 模块初始化入口
 */
public class CameraModule {

    private static Application application;
    private static ILoggerCallback loggerCallback;
    private static ICameraModuleCallback cameraModuleCallback;

    /**
     * 初始化模块
     *
     * @param application Application
     */
    public static void init(Application application) {
        // A later call replaces the stored Application, and passing null makes
        // getApplicationContext throw.
        CameraModule.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getApplicationContext() {
        return application.getApplicationContext();
    }

    /**
     * 获取模块内日志回调接口
     *
     * @return ILoggerCallback 模块内日志回调接口 null: 未设置
     */
    public static ILoggerCallback getLoggerCallback() {
        return loggerCallback;
    }

    /**
     * 设置模块内日志回调接口
     *
     * @param loggerCallback 模块内日志回调接口
     */
    public static void setLoggerCallback(ILoggerCallback loggerCallback) {
        CameraModule.loggerCallback = loggerCallback;
    }

    public static ICameraModuleCallback getCameraModuleCallback() {
        return cameraModuleCallback;
    }

    /**
     * Passing null clears the callback, after which getCameraModuleCallback returns null again.
     */
    public static void setCameraModuleCallback(ICameraModuleCallback cameraModuleCallback) {
        CameraModule.cameraModuleCallback = cameraModuleCallback;
    }

    public interface ILoggerCallback {

        void onLogV(String tag, String msg, boolean imported);

        void onLogD(String tag, String msg, boolean imported);

        void onLogW(String tag, String msg, boolean imported);

        void onLogI(String tag, String msg, boolean imported);

        void onLogE(String tag, String msg, boolean imported, boolean enableWriteLogFile);

        void onLogT(String tag, Throwable t, String msg, long timeMilliseconds, boolean enableWriteLogFile);

        /**
         * Overload without a message or timestamp, so implementers must provide both onLogT
         * variants.
         */
        void onLogT(String tag, Throwable t, boolean enableWriteLogFile);

    }

    public interface ICameraModuleCallback {

        boolean isConnectCameraWithWifiAp();

        void beforeSocketReconnect(BaseCamera camera);

        void onReconnectSocketSuccess(BaseCamera camera);

    }
}
