/*
 * Holds one row of global custom content: its GlobalFlagType, text, a second description,
 * selection state and media flags.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import com.pelvitec.two.zero.yun.page.roam.enum_.GlobalFlagType

/**
 * 全局的自定义内容行
 */
class GlobalContentBean {
    var type = GlobalFlagType.AutorName
    var content = ""
    var desc2 = "中文"
    /**
     * A new row starts unselected.
     */
    var isSelected = false

    //以下是媒体属性
    var pano = 0
    var video = 0
    var matrix = 0

}
