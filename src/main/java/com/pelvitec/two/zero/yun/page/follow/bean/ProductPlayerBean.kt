/*
 * Holds the player data as two mutable, default-initialised beans: an author and a product, whose
 * nested property bean carries display fields such as name, thumbnail path and template id. Every
 * field starts with a non-null value, so an instance built with the no-argument constructor and
 * filled field by field can be read without null checks. Fields left unfilled keep numbers at 0
 * and strings empty.
 */
package com.pelvitec.two.zero.yun.page.follow.bean

/**
 * 查看话题下的链接对应的播放器
 */
class ProductPlayerBean {
    var author: AuthorBean = AuthorBean()
    var product: ProductBean = ProductBean()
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
         * expired : 0
         * expireDate :
         * likeCount : 0
         * process : 0
         * property : {"channel":"","createdate":1603358057,"id":147,"keywords":"","name":"测试","pid":"147","remark":"","selected":0,"templateId":3,"thumbUrl":"/appterminal/player/default.jpg","type":4,"updatedate":1603358057}
         * pvCount : 0
         * status : 0
         */
        var authorId = 0
        var expired = 0
        var likeCount = 0
        var process = 0
        var pvCount = 0
        var status = 0
        /**
         * expireDate and config are typed Any and start as a bare Any() object, so callers must
         * type-check them before using them as any concrete value.
         */
        var expireDate: Any = Any()
        var property: PropertyBean = PropertyBean()
        var authorUid: String = ""
        var config: Any = Any()

        class PropertyBean {
            /**
             * channel :
             * createdate : 1603358057
             * id : 147
             * keywords :
             * name : 测试
             * pid : 147
             * remark :
             * selected : 0
             * templateId : 3
             * thumbUrl : /appterminal/player/default.jpg
             * type : 4
             * updatedate : 1603358057
             */
            var channel: Any = Any()
            // Ids, counts and flags here are plain Int fields defaulting to 0, so a real 0 can't
            // be told apart from a value that was never set.
            var createDate = 0
            var id = 0
            var keywords: String = ""
            var name: String = ""
            var pid: String = ""
            var remark: String = ""
            var selected = 0
            var templateId = 0
            var thumbUrl: String = ""
            var type = 0
            var updateDate = 0
        }
    }
}
