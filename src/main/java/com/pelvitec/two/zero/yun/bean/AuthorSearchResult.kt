/*
 * A single author search hit: profile text, a numeric id and products with thumbnail, pid and
 * name.
 */
package com.pelvitec.two.zero.yun.bean

class AuthorSearchResult {
    val uid: String = ""
    /**
     * cert, expired, popularity and selected are typed Any, so callers must check the real type
     * before use.
     */
    val cert: Any = Any()
    val remark: String = ""
    val expired: Any = Any()
    val cityName: String = ""
    val nickname: String = ""
    val avatar: String = ""
    var id: Int = 0
        private set
    val products: List<Product> = emptyList()
    val popularity: Any = Any()


    class Product {
        val selected: Any = Any()
        val thumbUrl: String = ""
        val pid: String = ""
        val name: String = ""
    }
}
