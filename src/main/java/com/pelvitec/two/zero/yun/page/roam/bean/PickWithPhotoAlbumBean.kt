package com.pelvitec.two.zero.yun.page.roam.bean

/**
 * @param name  文件名称
 * @param path  本地路径
 * @param type  文件类型 1图片 2视频 3全景图像
 * @param length   文件大小
 * @param width    文件宽度
 * @param height   文件高度
 * @param duration 视频时长
 * @param videoCoverPath 视频封面
 * @param imageCoverPath 封面
 *
 */
class PickWithPhotoAlbumBean(
        val path: String = "",
        val name: String = "",
        val type: Int = 1,
        val length: Double = 0.0,
        val width: Float = 0f,
        val height: Float = 0f,
        val duration: Float = 0f,
        val videoCoverPath: String = "",
        val imageCoverPath: String = "",
)
