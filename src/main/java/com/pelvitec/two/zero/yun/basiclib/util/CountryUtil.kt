package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context

/**
 * 读取国家区号列表（assets/country_code.json）; on failure the read_assets_file_error text.
 */
fun readCountryCode(context: Context): String = context.readAssetsJson("country_code")
