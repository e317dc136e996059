package com.pelvitec.two.zero.yun.basiclib.enums

/**
 * Message categories of a clicked notification.
 */
enum class MessageType(val type: Int) {
    /**
     * Reordering the constants changes their ordinals but not their type codes.
     */
    System(0), Like(1), Talk(2)
}
