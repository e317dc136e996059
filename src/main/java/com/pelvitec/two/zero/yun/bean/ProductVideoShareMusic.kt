/*
 * Immutable holder that pairs an id and a name with two Int values, thumb and resourceId.
 */
package com.pelvitec.two.zero.yun.bean

class ProductVideoShareMusic(
    val id: Int,
    val name: String,
    val thumb: Int,
    val resourceId: Int
)
