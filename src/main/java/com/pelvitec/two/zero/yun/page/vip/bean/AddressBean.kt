/*
 * Nested region data: each state holds cities, each city holds areas named by county, and each
 * county lists street names.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

import java.util.ArrayList

data class AddressBean(
    val cities: ArrayList<AreaBean>,
    val state: String
) {
    data class AreaBean(
        val areas: ArrayList<StreetBean>,
        val city: String
    ) {
        data class StreetBean(
            val streets: ArrayList<String>,
            val county: String
        )
    }
}
