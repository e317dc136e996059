/*
 * Top-level helpers, exposed to Java as DeviceUtilKt, that report device and app facts: OS name
 * and version, model, app version, and rotation settings. Lookups that can fail catch their
 * exception, print it and return 0 or false.
 */
@file:JvmName("DeviceUtilKt")

package com.pelvitec.two.zero.yun.basiclib.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import com.qmuiteam.qmui.util.QMUIPackageHelper

/**
 * @describe 获取设备系统名称，暂定 Android
 */
fun Context.getOsName(): String {
    return "Android"
}

/**
 * @describe 获取系统版本
 */
fun Context.getOsVersion(): String {
    return Build.VERSION.RELEASE
}

/**
 * @describe 获取设备型号，小米note，三星s9
 */
fun getDeviceModel(): String {
    return Build.MODEL
}

/**
 * @describe 获取设备 imei 码，当前固定返回空串
 */
fun Context.getDeviceImei(): String {
    return ""
}

/**
 * @describe 获取版本-code
 */
fun Context.getAppVersionCode(): Int {
    try {
        // longVersionCode is a Long and is narrowed to Int here.
        return packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return 0
}

/**
 * @describe 获取当前的版本号
 */
fun Context.getAppVersion(): String = QMUIPackageHelper.getAppVersion(this)

/**
 * @describe 是否开启屏幕自动旋转
 */
fun Context.isScreenAutoRotate(): Boolean {
    var gravityFlag = false
    // Auto-rotate counts as on only when the setting reads 1. A missing setting is read as 0, so
    // the result is false.
    val value: Int = try {
        Settings.System.getInt(this.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
    } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
        0
    }
    //判断重力感应开关状态
    if (value == 1) {
        gravityFlag = true
    }
    return gravityFlag
}

/**
 * 获取当前请求的屏幕方向
 */
fun Activity.getRotationStatus(): Int {
    return try {
        // This is the orientation the activity asked for, an ActivityInfo SCREEN_ORIENTATION
        // constant, not the screen's current rotation.
        requestedOrientation
    } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
        0
    }
}
