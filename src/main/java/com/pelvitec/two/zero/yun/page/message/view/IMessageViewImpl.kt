/*
 * View contract for the message home screen, receiving the fetched banner list and a JSON object
 * of per-category unread data.
 */
package com.pelvitec.two.zero.yun.page.message.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.BannerBean
import java.util.ArrayList
import org.json.JSONObject

interface IMessageViewImpl : IBaseUserViewImpl {

    /**
     * 获取 BANNER
     */
    fun getBannerSuccess(data: ArrayList<BannerBean>)


    fun getCategoryUnreadMessagessSuccess(categoryUnreadMessageObj: JSONObject)
}
