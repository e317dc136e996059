package com.pelvitec.two.zero.yun.page.search.type

/**
 * 发现 搜索title
 *
 */
class FindSearchItemTitle(val name: String,
                          val topPadding: Int = 20,
                          val bottomPadding: Int = 20)
