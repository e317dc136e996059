package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 搜索内容广播：the search page posts the text the result tabs should search for.
 */
class SearchContentBusEvent(val content: String)
