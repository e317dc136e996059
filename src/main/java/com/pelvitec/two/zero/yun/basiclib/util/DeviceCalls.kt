package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context

/**
 * getOsVersion for callers that pass the Context as an argument.
 */
fun getOsVersion(context: Context): String = context.getOsVersion()

/**
 * Java callers use DeviceCallsKt.getAppVersionOf(context); Kotlin callers use getAppVersion.
 */
@JvmName("getAppVersionOf")
fun getAppVersion(context: Context): String = context.getAppVersion()
