package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 场景库的打开方式
 */
enum class SceneLibType(val type: Int) {
    /**
     * type is stored as an Int in arguments. Only TYPE_EDIT adds the add cell.
     */
    TYPE_EDIT(0), // 编辑场景库（分类、排序、删除）

    TYPE_ONE_SELECT(1), // 单选场景

    TYPE_MORE_SELECT(2) // 多选场景（应用到其它场景）
}
