/*
 * Wraps a list of DataBean entries, each carrying seven string fields; the nested type holds only
 * data, with no behavior.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

import java.util.ArrayList

data class RightsAndInterestsBean(val data: ArrayList<DataBean>) {
    data class DataBean(
        val spaceCapacity: String,
        val interfaceTemplate: String,
        val advertise: String,
        val productionFunction: String,
        val marketingFunction: String,
        val moreRights: String,
        val other: String
    )
}
