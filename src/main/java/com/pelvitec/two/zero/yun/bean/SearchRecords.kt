/*
 * Wraps a mutable list of SearchRecord entries, empty when built without arguments.
 */
package com.pelvitec.two.zero.yun.bean

class SearchRecords(val list: ArrayList<SearchRecord> = ArrayList())
