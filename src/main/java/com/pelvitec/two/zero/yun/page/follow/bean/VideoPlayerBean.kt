/*
 * Models the video player response: success and message wrap a Data bean that pairs an AuthorBean
 * with a ProductBean, whose PropertyBean holds the display fields, including vid. Unlike
 * ProductPlayerBean, author and product sit one level down under data, so readers go through data
 * first. Every field starts non-null, leaving unfilled numbers at 0 and strings empty.
 */
package com.pelvitec.two.zero.yun.page.follow.bean

class VideoPlayerBean {
    var success = 0
    /**
     * data defaults to an empty Data whose author and product are themselves default beans, so a
     * chain such as data.product.property.name yields an empty string rather than throwing on an
     * unfilled instance.
     */
    var data = Data()
    var message: String = ""
    class Data {
        var author: AuthorBean = AuthorBean()
        var product: ProductBean = ProductBean()
    }
    class AuthorBean {
        /**
         * cert : 0
         * expired : 0
         * id : 56
         */
        var cert = 0
        var expired = 0
        var id = 0
        var uid: String = ""
        var nickname: String = ""
        var avatar: String = ""
    }
    class ProductBean {
        /**
         * authorId : 56
         * config :
         * likeCount : 0
         * process : 0
         * property : {"createdate":1600850083,"id":12,"keywords":"","name":"扫码测试11","remark":"","selected":0,"templateId":22,"thumbUrl":"/appterminal/player/default.jpg","updatedate":1600850083,"vid":"93f0956664ab4f3ab34f071b61335658"}
         * pvCount : 2
         * status : 0
         */
        var authorId = 0
        var likeCount = 0
        var process = 0
        var pvCount = 0
        var status = 0
        var property: PropertyBean = PropertyBean()
        var authorUid: String = ""
        var config: Any = Any()

        class PropertyBean {
            /**
             * createdate : 1600850083
             * id : 12
             * keywords :
             * name : 扫码测试11
             * remark :
             * selected : 0
             * templateId : 22
             * thumbUrl : /appterminal/player/default.jpg
             * updatedate : 1600850083
             * vid : 93f0956664ab4f3ab34f071b61335658
             */
            var createDate = 0
            var id = 0
            var keywords: String = ""
            var name: String = ""
            var remark: String = ""
            var selected = 0
            var templateId = 0
            var thumbUrl: String = ""
            var updateDate = 0
            var vid: String = ""
        }
    }
}
