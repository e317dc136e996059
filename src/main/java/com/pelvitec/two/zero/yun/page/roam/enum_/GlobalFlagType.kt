/*
 * Enumerates the roam's global display switches, such as author name, scene name, full screen, VR,
 * gyroscope, sharing, likes, categories, effects, language, map and bouncing, each tied to an
 * integer code.
 */
package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * Codes run 1 to 19 in declaration order with no repeats. Because type is a var, writing it
 * changes that shared constant everywhere it is used.
 */
enum class GlobalFlagType(var type: Int) {

    /**
     * 作者
     */
    AutorName(1),

    TourPV(2),

    TourRemark(3),

    /**
     * 场景名称
     */
    SceneName(4),

    /**
     * 全屏
     */
    FullScreen(5),

    /**
     * VR
     */
    VR(6),

    /**
     * 视角切换
     */
    ViewSwitch(7),

    /**
     * 陀螺仪图标
     */
    GyroIcon(8),

    /**
     * 陀螺仪
     */
    Gyro(9),

    /**
     * 分享
     */
    Share(10),

    /**
     * 点赞
     */
    Like(11),

    /**
     * 分类是否启用
     */
    CategoryConfigEnable(12),

    /**
     * 切换类别展示首个场景
     */
    SwitchCategoryShowFirstScene(13),

    /**
     * 默认显示热点列表
     */
    DefaultShowColumn(14),

    /**
     * 特效
     */
    Effect(15),

    /**
     * 语言
     */
    LanguageType(16),

    /**
     * 语言功能
     */
    LanguageEnable(17),

    /**
     * 地图
     */
    Map(18),

    /**
     * 回弹
     */
    EnableBouncing(19);
}
