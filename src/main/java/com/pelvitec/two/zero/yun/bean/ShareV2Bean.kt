/*
 * Wraps a tour's RoamBean data with a scene id and an author string.
 */
package com.pelvitec.two.zero.yun.bean

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

data class ShareV2Bean(
    val tourData: RoamBean,
    val sceneId: String,
    val author: String
)
