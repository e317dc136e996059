/*
 * Holds a login result as a tree of nested classes: top-level role and flag fields, plus a Data
 * object with a token and a Member. The Member holds a Property of profile fields, and the
 * Property holds a Config. Each level is built eagerly by its default initializer, so a new
 * LoginResult never has a null data, member, property or config. Only cover and contactInfo are
 * nullable.
 */
package com.pelvitec.two.zero.yun.bean

class LoginResult {
    var role = 0
    var isShowAdBanner = true

    var isShowAdAplash = true

    var success = 0
    /**
     * message is a nullable val, so Kotlin code can read it but not reassign it, and readers must
     * still handle null.
     */
    val message: String? = ""
    val data = Data()

    class Data {
        // isNew defaults to -1 rather than 0, so a value that was never set can be told apart from
        // 0.
        var isNew = -1
        var needCaptcha = 0
        var token: String = ""
        var member = Member()

        class Member {
            var cert = 0
            var sex: String = ""
            var birthday: String = ""
            var characterId: String = ""
            var characterName: String = ""
            var businessId: String = ""
            var businessName: String = ""
            var signed = 0
            var property = Property()

            val status = 0
            val popularity = 0

            class Property {
                val id = 0
                val uid = ""
                val nickname = ""
                val avatar = ""
                var wxUnionid = ""
                var email = ""
                var cityId = ""
                var cityName = ""
                val remark = ""
                var mobile: String = ""
                var jobId = ""
                var jobName: String = ""
                val modHashId = ""
                var createDate: Long = 0
                var config = Config()

                class Config {
                    var homeDataSort = 0

                    val listSort = 0
                    val showCopyrightProducts = 0
                    var showMap = 0

                    var showLogo = 0
                    // cover starts as a Cover instance but is nullable, while contactInfo starts
                    // as null, so readers must null-check both.
                    var cover: Cover? = Cover()
                    var contactInfo: ContactInfo? = null

                    class ContactInfo {
                        var weChatTitle: String = ""
                        var weChatQR: String = ""
                        var phoneTitle: String = ""
                        var phoneName: String = ""
                        var phoneNum: String = ""
                        var phoneAvatar: String = ""
                        var isOpenPhone = 0
                        var isOpenWeChat = 0
                    }

                    class Cover {
                        var type = 0
                        var pid: String = ""
                        /**
                         * enabled is a String here, unlike the Int enabled field in ProductLogo.
                         */
                        var enabled: String = ""
                    }
                }
            }

        }
    }
}
