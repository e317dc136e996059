package com.pelvitec.two.zero.yun.basiclib.enums

/**
 * Search result kinds; type is the code sent to the search API and used by the Flutter search page.
 */
enum class SearchType(val type: Int) {
    /**
     * There is no code 4: Product_OLD is 5, so type differs from the ordinal.
     */
    Author(0), Product(1), Video(2), Modal(3), Product_OLD(5)
}
