/*
 * Four-level serializable tree of value and label pairs: each top-level entry holds a list of
 * CityBean, each CityBean a list of AreaBean, and each AreaBean a list of StreetBean leaves.
 */
package com.pelvitec.two.zero.yun.page.mine.bean

import java.io.Serializable
import java.util.ArrayList

class LocalAddressBean : Serializable {
    var value = ""
    var label = ""
    var children = ArrayList<CityBean>()

    class CityBean : Serializable {
        var value = ""
        var label = ""
        var children = ArrayList<AreaBean>()

        class AreaBean : Serializable {
            var value = ""
            var label = ""
            var children = ArrayList<StreetBean>()

            class StreetBean : Serializable {
                var value = ""
                var label = ""
            }
        }
    }
}
