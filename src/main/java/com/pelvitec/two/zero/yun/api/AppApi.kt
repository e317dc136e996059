package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants

//频道搜索联想
val URL_PRODUCT_EDIT_CHANNEL_SEARCH = { text: String, type: Int -> Constants.SERACH_HOST +   "dictionary/suggest?text=" + text + "&type=" + type + "&size=8" }
