/*
 * Serializable product model whose fields all have defaults: empty strings, zero ids, counts and
 * dates, and privilege, expired and sceneCount at 1. Flags are Ints, except customSelected. Share
 * settings are held as a JSON string and parsed into ShareConfig on demand through
 * shareConfigBean.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import com.google.gson.Gson
import java.io.Serializable

class CloudProductBean : Serializable {

    /** 主键 ID */
    var id: Long = 0
    /** 产品 ID */
    var tid: String = ""
    /** 产品名称 */
    var name: String = ""
    /** 备注 */
    val remark: String = ""

    /** 封面地址 */
    var thumbUrl: String = ""
    /** 关键字 */
    var keywords: String = ""
    /** 发布状态 */
    var status: Int = 0
    val message: String = ""
    var privilege: Int = 1

    var password: String = ""
    /** 发布时间 */
    val publishPlatformDate: String = ""

    /** 频道 */
    val channel: Channel = Channel()
    /** 子频道 */
    val subChannel: String = ""
    //是否过期
    var expired: Int = 1
    //过期时间
    var expireDate: String = ""
    //是否为默认列表中的云产品
    var selected: Int = 0
    //查看次数
    val pvCount: Int = 0
    //点赞数
    val likeCount: Int = 0
    //是否锁定
    var locked: Int = 0
    val createDate: Long = 0
    val updateDate: Long = 0
    var publishPlatform: Int = 0
    //场景数量
    var sceneCount: Int = 1
    //是否自定义的item
    var customSelected: Boolean = false

    val shareConfig: String = ""

    class Channel : Serializable {
        var id = -1
        val name: String = ""
    }

    /**
     * Each read parses the string again and returns a new object, so edits to the result are not
     * kept. An empty string yields defaults with qrMediaId 1, and malformed JSON makes Gson throw.
     */
    val shareConfigBean: ShareConfig get() {
        // Gson 反序列化时 shareConfig 可能为 null
        if (shareConfig.isNullOrEmpty()) {
            return ShareConfig()
        } else {
            return Gson().fromJson<ShareConfig>(
                shareConfig,
                ShareConfig::class.java
            )
        }
    }

    class ShareConfig {
        var title: String = ""
        var remark: String = ""
        var thumb: String = ""
        var qrMediaId: Int = 1
        var qrMediaUrl: String = ""
    }
}
