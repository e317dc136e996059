/*
 * Constant key strings for roam product data, preview type and hotspot data.
 */
package com.pelvitec.two.zero.yun.page.roam.util

object KeyUtil {
    const val KEY_CLOUD_PRODUCT_DATA = "key_cloud_product_data"
    const val KEY_START_PREVIEW_TYPE = "key_start_preview_type"
    const val KEY_HOTSPOT_DATA = "key_hotspot_data"
}
