package com.pelvitec.two.zero.yun.basiclib.enums

/**
 * Where a share sheet was opened from: the player, a preview, or the works management list.
 */
enum class ShareProductSource {
    /**
     * No codes: the constant itself tells the share sheet its source.
     */
    Player, PreView, Management
}
