package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 漫游编辑页当前的编辑状态（决定二级菜单与添加按钮的作用）
 */
enum class SceneEditType {
    NORMAL, // 浏览

    GLOBAL, // 全局设置

    VIEWS, // 视角

    SOUNDS, // 背景音乐

    HOTSPOT, // 热点

    MASK, // 遮罩

    EFFECT // 特效
}
