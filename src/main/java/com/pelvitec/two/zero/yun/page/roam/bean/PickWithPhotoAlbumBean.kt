package com.pelvitec.two.zero.yun.page.roam.bean

/**
 * @param localName  文件名称
 * @param path  本地路径
 * @param type  文件类型 1图片 0视频
 * @param sizeInfo   文件大小
 * @param videoWidth    文件宽度
 * @param videoHeight   文件高度
 * @param videoDuration 视频时长
 * @param coverImage 视频封面
 * @param thumbnailImage 封面
 *
 */
class PickWithPhotoAlbumBean(
        val path: String = "",
        val localName: String = "",
        val type: Int = 1,
        val sizeInfo: Long = 0L,
        val videoWidth: Float = 0f,
        val videoHeight: Float = 0f,
        val videoDuration: Float = 0f,
        val coverImage: String = "",
        val thumbnailImage: String = "",
)
