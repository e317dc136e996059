/*
 * Carries the market home page content in three Serializable lists: banners, product-page service
 * groups and selected services. Each ProductService holds its own list of ListBean entries.
 * SelectedService and ListBean each point at content through a packageId and pageId pair.
 */
package com.pelvitec.two.zero.yun.page.market.bean

import java.io.Serializable

/**
 * 应用市场首页展示信息
 */
class MarketServerBean : Serializable {
    /**
     * These lists are nullable but start empty, so a new bean holds no null here, yet callers must
     * use safe calls.
     */
    var marketBanner: ArrayList<MarketBanner>? = ArrayList()
    var productService: ArrayList<ProductService>? = ArrayList()//产品页的服务图标
    var selectedService: ArrayList<SelectedService>? = ArrayList()

    /**
     * markeet_banner 值对象
     */
    class MarketBanner : Serializable {
        var link: String = ""
        var thumbUrl: String = ""
        var title: String = ""
    }

    class SelectedService : Serializable {
        var packageId: Int = 0
        var pageId: Int = 0
        var name: String = ""
        var image: String = ""
    }

    /**
     * 产品页服务图标 值对象
     */
    class ProductService : Serializable {
        var name = ""
        /**
         * Mutable flag that starts false and is never changed inside this class.
         */
        var isSelected = false
        var icon = ""
        var remark = ""
        /**
         * The nested entries are typed by the qualified name ProductService.ListBean.
         */
        var list: ArrayList<ProductService.ListBean>? = ArrayList()

        class ListBean : Serializable {
            var packageId: Int = 0
            var pageId: Int = 0
            var title: String = ""
            var image: String = ""
        }
    }
}
