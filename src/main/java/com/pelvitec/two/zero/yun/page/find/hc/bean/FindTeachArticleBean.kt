/*
 * Models one article in the teaching list as a Serializable bean. Flat fields hold the article
 * record, and nested beans hold its category, member and tags. Most scalar fields start with
 * preset non-empty defaults. category, member and tags start as null, so code that reads them must
 * check for null first. viewCount_2 turns viewCount into display text using the same thresholds as
 * pv in FindRecommendBean.
 */
package com.pelvitec.two.zero.yun.page.find.hc.bean

import java.io.Serializable
import java.text.DecimalFormat
import java.util.ArrayList

class FindTeachArticleBean : Serializable {

    var appCount = 0
    /**
     * Starts null, unlike the eagerly created nested beans in FindRecommendBean, so reading name
     * or url needs a null-safe call.
     */
    var category: CategoryBean? = null
    var collectCount = 0
    var comment = 0
    var commentCount = 0
    var member: MemberBean? = null
    var memberCert = 0
    var memberVip = 0
    var toped // 是否置顶
            : Int = 0
    var webCount = 0
    var title = "微服务已过时！DDD领域建模与架构设计才是未来！"
    var password = ""
    var contentUrl = "https://official-t.static.example/articleContentTest/html/729/e8735617u2t_11.html"
    var userId = 10
    var viewCount = 60
    var categoryName = "测试栏目20210927"
    var updateDate = 1659335329
    var memberUid = "32e22ca5qer"
    var memberUrl = "https://test.example/u/32e22ca5qer"
    var nickname = "示例官方"
    var url = "https://bbs-test.example/bbs/article?id=729"
    var createDate = 1633770008
    var likeCount = 1
    var hasForm = 1
    var remark = "目前，京东、美团、华为等巨头都在自家的架构中实践了 DDD ，我最近也有认真补课。这里向你推荐这套刚撸完的 DDD 实战，由前58技术委员会主席张明携手李华老师，结合10多年一线大厂实践经验，打造的《DDD 领域驱动设计：人人都能精通的业务分析神器》在线专栏。3 天时间，6大篇章，19节干货，带你从业务价值角度，彻底看透 DDD 的本质。"
    var updateDateStr = 1659335329
    var id = 729
    var createDateStr = "2021-10-09"
    var thumb = "https://official-t.static.example/articleContentFile/dev/image/1633769961.jpg"
    var memberId = 753574
    var userName = "王小明"
    var canSearch = 1
    var memberThumb = ""
    var categoryId = 127
    var status = 1
    var fileUrl = "https://official-t.static.example/articleContentFile/dev/flies/1642670851.docx"
    var content = ""
    /**
     * Starts null rather than as an empty list, so iterating over it needs a null-safe call or a
     * fallback.
     */
    var tags: ArrayList<TagsBean>? = null
    /**
     * This is a computed getter with no backing field, so it always matches the current viewCount
     * and adds nothing to the serialized form.
     */
    val viewCount_2: String
        get() {
            val decimalFormat = DecimalFormat("#0.0")
            // With the default viewCount of 60, neither threshold is met and the text is 60
            // followed by the viewed suffix. 25000 would give 2.5 with the ten-thousand suffix.
            return if (viewCount >= 10000) decimalFormat.format(viewCount / 10000.0) + "万人看过" else if (viewCount >= 1000) decimalFormat.format(viewCount / 1000.0) + "千人看过" else "$viewCount" + "人看过"
        }

    class CategoryBean : Serializable {
        /**
         * name : 测试栏目20210927
         * id : 127
         * url : https://bbs-test.example/bbs/category/127
         */
        var name = "测试栏目20210927"
        var id = 127
        var url = "https://bbs-test.example/bbs/category/127"
    }

    class MemberBean : Serializable {
        /**
         * uid : 32e22ca5qer
         * cert : 0
         * vip : 0
         * thumb :
         * nickname : 示例官方
         * id : 753574
         * url : https://test.example/u/32e22ca5qer
         */
        var uid = "32e22ca5qer"
        var cert = 0
        var vip = 0
        var thumb = ""
        var nickname = "示例官方"
        var id = 753574
        var url = "https://test.example/u/32e22ca5qer"
    }

    class TagsBean : Serializable {
        /**
         * name : 子栏目0929-01
         * id : 146
         * sort : 300
         * url : https://bbs-test.example/bbs/tag/146
         */
        var name = "子栏目0929-01"
        var id = 146
        var sort = 300
        var url = "https://bbs-test.example/bbs/tag/146"
    }
}
