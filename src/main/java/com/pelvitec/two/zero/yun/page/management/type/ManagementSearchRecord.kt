package com.pelvitec.two.zero.yun.page.management.type

import com.pelvitec.two.zero.yun.bean.SearchRecord

/**
 * A search-history entry of the works-management searches: the searched text, kept as the app's
 * SearchRecord.
 */
typealias ManagementSearchRecord = SearchRecord
