package com.pelvitec.two.zero.yun.basiclib.enums

/**
 * View types passed to the player's krpChangeViewType.
 */
enum class ProductPerspective(val type: Int) {
    /**
     * The player is sent type, not the ordinal; keep codes 0 to 3 unchanged.
     */
    NORMAL(0), ASTEROID(1), FISH_EYE(2), BALL(3)
}
