/*
 * Holds an author record as nested plain objects: a success code and message wrap Data, Data holds
 * counters and a Property profile, and Property's Config carries display switches, a Cover and an
 * optional ContactInfo. Every field starts with a default, so a new instance is filled in at each
 * level except contactInfo, which stays null until set and must be null-checked by readers.
 */
package com.pelvitec.two.zero.yun.bean

class Author {
    var success = 0
    val data = Data()
    val message: String = ""

    class Data {
        val popularity = 0
        var cert = 0
        var signed = 0
        val property = Property()
        var coverData: String = ""

        class Property {
            val cityId = 0
            val id = 0
            val uid: String = ""
            val nickname: String = ""
            val avatar: String = ""
            val remark: String = ""
            val cityName: String = ""
            /**
             * jobId defaults to 1, while every other id in this class defaults to 0.
             */
            val jobId = 1
            val jobName: String = ""
            val config = Config()

            class Config {
                val listSort = 0
                val showMap = 0
                val showCopyrightProducts = 0
                val showLogo = 0
                val cover = Cover()
                val contactInfo: ContactInfo? = null

                class Cover {
                    var type = 0
                    var pid: String = ""
                    var enabled: String = ""
                }

                class ContactInfo {
                    var isOpenPhone = 0
                    var isOpenWeChat = 0
                    var weChatTitle: String = ""
                    var weChatQR: String = ""
                    var phoneTitle: String = ""
                    var phoneName: String = ""
                    var phoneNum: String = ""
                    var phoneAvatar: String = ""
                }

                // Declared after the nested classes, but still a field of Config.
                var homeDataSort = 0
            }
        }
    }
}
