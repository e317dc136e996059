/*
 * Response envelope for the list of report reasons. data starts as an empty list, so iterating an
 * unfilled instance yields no entries.
 */
package com.pelvitec.two.zero.yun.page.follow.bean

class ReportReasonData {
    /**
     * success : 1
     * data : [{"id":2,"name":"种族歧视"},{"id":3,"name":"色情低俗"},{"id":4,"name":"广告"},{"id":5,"name":"血腥暴力"},{"id":6,"name":"其它"}]
     * message :
     */
    var success = 0
    var data: List<Data> = emptyList()
    var message: String = ""

    class Data {
        /**
         * id : 2
         * name : 种族歧视
         */
        var id = 0
        var name: String = ""
    }
}
