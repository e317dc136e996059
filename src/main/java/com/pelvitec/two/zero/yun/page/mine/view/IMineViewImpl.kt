/*
 * Declares a view that supplies authorId and authorUId and receives results through callbacks.
 * These carry author info, the logout outcome, roam data, unread messages, team data and a
 * refreshed member record. getMarketData has an empty default body, so only implementers that need
 * it override it.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.bean.TeamUserInfo
import com.pelvitec.two.zero.yun.bean.UnReadMessage
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean

interface IMineViewImpl: IBaseUserViewImpl {

    /**
     * Both identifiers are read-only and must be provided by the implementer: authorId as an Int,
     * authorUId as a String.
     */
    val authorId: Int

    val authorUId: String

    /**
     * 获取用户信息成功
     */
    fun getAuthorInfoSuccess(autherInfo:Author)

    /**
     * 登出成功回调
     */
    fun loginOutSuccess()

    /**
     * 登出失败回调
     */
    fun loginOutFailed()

    /**
     * 获取到游览数据成功
     */
    fun getRoamDataSuccess(roam: RoamBean)

    /**
     * 获取未读消息
     */
    fun getUnreadMessageSuccess(message: UnReadMessage)

    /*
    * 再最外层刷新用户信息
    * */
    fun updateUserInfo(userInfo: LoginResult.Data.Member)

    /**
     * 获取团队信息成功
     */
    fun getTeamInfoSuccess(data: TeamInfo)

    /**
     * 获取当前用户团队成员信息
     */
    fun getTeamUserInfoSuccess(data: TeamUserInfo)

    /**
     * 获取定制列表
     */
    fun getMarketData(data: MarketServerBean) {

    }
}
