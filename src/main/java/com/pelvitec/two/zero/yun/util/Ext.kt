/*
 * A Context helper that opens this app's system settings detail page, and a factory for a Gson
 * that keeps untyped numbers lazily parsed.
 */
package com.pelvitec.two.zero.yun.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

/**
 * 说明:Context 扩展函数
 */
fun Context.toSystemSet() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The package scheme with this app's packageName tells Settings which app's detail page to
    // show.
    intent.data = Uri.fromParts("package", packageName, null)
    startActivity(intent)
}


//默认的Gson转换，数字按LazilyParsedNumber解析
fun getGson(): Gson {
    // Numbers read into Object or Map fields become LazilyParsedNumber instead of Double, so large
    // longs stay exact.
    val gsonBuilder =
        GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
    return gsonBuilder.create()
}
