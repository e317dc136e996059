/*
 * Process-wide holder for a chosen RoamBean and an author, both null until some caller assigns
 * them.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import com.pelvitec.two.zero.yun.page.follow.bean.ProductPlayerBean

object RoamBeanSingleton {
        /* 选中的云产品 */
        var roamBean:RoamBean? = null
        var authorBean: ProductPlayerBean.AuthorBean? = null
}
