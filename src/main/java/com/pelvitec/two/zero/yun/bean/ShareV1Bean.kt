/*
 * Holds a shared panorama as nested immutable data classes, where the outer record adds a scene
 * index and a share type to the panorama.
 */
package com.pelvitec.two.zero.yun.bean

data class ShareV1Bean(
    val pano: PanoBean,
    val sceneIndex: Int,
    val shareType: String
) {
    /**
     * Pairs the panorama's view and like counts with its property details and the user who owns
     * it.
     */
    data class PanoBean(
        val pvCount: Int,
        val likeCount: Int,
        val property: PropertyBean,
        val user: UserBean
    ) {
        data class PropertyBean(
            val id: Int,
            val keywords: String,
            val name: String,
            val remark: String,
            val pid: String,
            val thumbUrl: String,
            val selected: Int
        )

        data class UserBean(
            val id: Int,
            val nickname: String,
            val avatar: String,
            val uid: String
        )
    }
}
