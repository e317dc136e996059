package com.pelvitec.two.zero.yun.bean

import java.io.Serializable

/**
 * One search history entry: the searched text. Kept in SearchRecords through Hawk.
 */
class SearchRecord(val content: String) : Serializable
