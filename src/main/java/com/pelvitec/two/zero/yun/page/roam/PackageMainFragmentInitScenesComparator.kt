package com.pelvitec.two.zero.yun.page.roam

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Orders scenes by ascending sort value; compareValues places a null sort first.
 */
class PackageMainFragmentInitScenesComparator : Comparator<RoamBean.ScenesBean> {
    override fun compare(first: RoamBean.ScenesBean, second: RoamBean.ScenesBean): Int {
        return compareValues(first.sort, second.sort)
    }
}
