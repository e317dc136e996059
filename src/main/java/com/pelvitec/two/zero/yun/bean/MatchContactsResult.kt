/*
 * Response listing members with mobile, nickname, avatar, id and uid. remark is the only field
 * callers can change.
 */
package com.pelvitec.two.zero.yun.bean

class MatchContactsResult {
    var success: Int = 0
    val data = listOf<Data>()
    val message = ""

    class Data {
        val mobile = ""
        val nickname = ""
        val avatar = ""

        var memberId: Int = 0
            private set
        val memberUid: String = ""
        var remark: String = ""
    }
}
