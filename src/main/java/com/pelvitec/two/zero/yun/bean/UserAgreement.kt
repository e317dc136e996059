/*
 * Models a paged article response: status fields wrap Data, whose Article holds a count, a page
 * number and a list of entries with title, nickname, thumbnails and view count.
 */
package com.pelvitec.two.zero.yun.bean

class UserAgreement {
    /**
     * message :
     * success : 1
     */

    val data: Data = Data()

    val message: String = ""

    /**
     * Declared var, unlike the other fields here, so it can be reassigned after the object is
     * built.
     */
    var success: Int = 0

    class Data {
        /**
         * count : 2
         * pageNo : 1
         */
        val article: Article = Article()

        class Article {
            val count: Int = 0
            val pageNo: Int = 0
            val data: List<ArticleData> = emptyList()

            class ArticleData {
                /**
                 * id : 1
                 * thumb :
                 * memberThumb :
                 * viewCount : 5643
                 */
                val id: Int = 0
                val thumb: String = ""
                val title: String = ""
                val nickname: String = ""
                val memberThumb: String = ""
                val viewCount: Int = 0
            }
        }
    }
}
