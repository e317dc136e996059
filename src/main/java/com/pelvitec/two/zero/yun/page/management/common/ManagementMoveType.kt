/*
 * Names the two kinds of item a move can act on; it is Serializable so a value can travel through
 * serialization.
 */
package com.pelvitec.two.zero.yun.page.management.common

import java.io.Serializable

/**PRODUCT 代表作品
ALBUM代表专辑*/
enum class ManagementMoveType:Serializable {
    PRODUCT,
    ALBUM
}
