package com.pelvitec.two.zero.yun.basiclib.enums

/**
 * Animation templates passed to the player's start_animation / start_record_animation.
 */
enum class ProductVideoTemplate(val type: Int) {
    /**
     * Codes start at 1, so type is ordinal plus one; send type, never the ordinal.
     */
    HORIZONTAL_CRUISE(1), CRUISE_SWITCH(2), CRYSTAL_BALL_SWITCH(3), ASTEROID_ZOOM(4), ASTEROID_CRUISE(5)
}
