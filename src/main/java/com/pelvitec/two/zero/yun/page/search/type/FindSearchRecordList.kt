/*
 * Holds a mutable list of search records, starting empty by default.
 */
package com.pelvitec.two.zero.yun.page.search.type

import com.pelvitec.two.zero.yun.bean.SearchRecord

class FindSearchRecordList(var searchRecords: ArrayList<SearchRecord> = ArrayList())
