/*
 * Serializable data holder for a package, with prices kept as strings and a list of billing units.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

import java.io.Serializable

data class PackageDetailsBean(
        val id: Int = 0,
        val name: String = "",
        val remark: String = "",
        val beiPrice: String = "",
        val cashOriginPrice: String = "",
        val cashRealPrice: String = "",
        val needHandle: Int = -1,
        val billUnits: ArrayList<BullUnitBean> = ArrayList()
) : Serializable {
    /**
     * Unlike the outer class, every unit field is required, so no unit can be built without all of
     * them.
     */
    data class BullUnitBean(
            val id: Int,
            val name: String,
            val remark: String,

            val appThumb: String,
            val webThumb: String,

            val beiRealPrice: String,
            val cashRealPrice: String,

            val templateId: String
    ) : Serializable
}
