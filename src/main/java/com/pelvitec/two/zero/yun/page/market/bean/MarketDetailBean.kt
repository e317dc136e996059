/*
 * Holds the detail of one market package as a Serializable tree. The outer bean carries the
 * package's text, install count and status, and owns a list of PackageInfo entries. Each entry
 * keeps its extra settings as JSON text in otherConfig rather than as a parsed object, while
 * OtherConfig is a separate Serializable type with intro-page fields.
 */
package com.pelvitec.two.zero.yun.page.market.bean

import java.io.Serializable

/**
 * 应用市场详情
 */
class MarketDetailBean : Serializable {
    var id: Int = 1//套餐ID
    var name: String = ""//套餐名称
    var remark: String = ""//备注
    var content: String = ""//描述内容
    var pvCount: Int = 1//已安装个数
    var status: Int = 1//状态
    /**
     * Dates are Int, so they hold values only up to 2147483647.
     */
    var createDate: Int = 123456789
    var updateDate: Int = 123456789
    /**
     * Starts empty rather than null.
     */
    var packageInfo: ArrayList<PackageInfo> = ArrayList()

    class PackageInfo : Serializable {
        var id: Int = 1//ID
        var packageId: Int = 1//套餐ID
        var remark: String = ""//备注
        var thumb: String = ""//缩略图
        var sort: Int = 1//排序
        var buyOptions: String = ""//购买选项（用于显示）
        var iosInternalPay: Int = 1//是否配置IOS内购
        var iosProductId: String = ""//IOS内购产品标识
        var otherConfig: String = ""//其他配置（JSON），如介绍页
        var aftersaleQr: String = ""//售后客服群二维码
        var presaleQr: String = ""//售前客服群二维码
        var createDate: Int = 123456789
        var updateDate: Int = 123456789


        // Nested inside PackageInfo, but no field of PackageInfo has this type.
        class OtherConfig : Serializable {
            var showIntroPage = 0//是否显示介绍页
            var introPageName = ""//介绍页名称
            var introPageUrl = ""//远程网页的url
        }

    }

}
