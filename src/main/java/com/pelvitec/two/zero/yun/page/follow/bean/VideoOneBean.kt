/*
 * Models a single-video response: a success code and message around a Data bean with the video's
 * ids, names, link, keywords and an optional FlagBean of display switches. AuthorBean and
 * ProductBean are nested here without Serializable and are not referenced by any field of the
 * outer class or Data, so they are not part of an instance's serialized form. All fields are
 * mutable with non-null defaults apart from flag.
 */
package com.pelvitec.two.zero.yun.page.follow.bean

import java.io.Serializable

/**
 * This class, Data and FlagBean implement Serializable, so a populated instance can be written
 * with Java serialization.
 */
class VideoOneBean : Serializable {
    var success = 0
    var data: Data = Data()
    var message: String = ""
    class Data : Serializable {
        var status = 0
        var templateId = 0
        var id = 0
        var albumId = 0
        var vid: String = ""
        var name: String = ""
        var thumbUrl: String = ""
        var remark: String = ""
        var channelId: String = ""
        var subChannel: String = ""
        var category: String = ""
        var link: String = ""
        var password: String = ""
        var keywords: String = ""
        var logo: Any = Any()
        /**
         * flag is the only nullable field in Data and stays null until set, so callers must
         * null-check it before reading any switch.
         */
        var flag: FlagBean? = null
        var config: Any = Any()

        /**
         * Each switch is an Int defaulting to 0; the sample values in its doc are 0 or 1.
         */
        class FlagBean: Serializable {
            /**
             * enable_pv : 1
             * enable_viewchange : 1
             * enable_vr : 1
             * gyroscope : 0
             * show_author : 1
             * show_gyro : 1
             */
            var enable_pv = 0
            var enable_viewchange = 0
            var enable_vr = 0
            var gyroscope = 0
            var show_author = 0
            var show_gyro = 0
        }
    }

    class AuthorBean {
        var id = 0
        var uid: String = ""
        var nickname: String = ""
        var avatar: String = ""
        var cert = 0
        var expired = 0
    }

    class ProductBean {
        var authorId = 0
        var likeCount = 0
        var process = 0
        var pvCount = 0
        var status = 0
        var authorUid: String = ""
        var config: Any = Any()
        var scenes: Any = Any()
        var property: PropertyBean = PropertyBean()
        class PropertyBean {
            var createDate = 0
            var selected = 0
            var id = 0
            var templateId = 0
            var updateDate = 0
            var keywords: String = ""
            var name: String = ""
            var remark: String = ""
            var vid: String = ""
            var thumbUrl: String = ""
        }
    }
}
