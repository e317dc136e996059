/*
 * Declares callbacks for an implementing view: AuthorRoam data, an edited member record, and two
 * no-argument success signals for setting the homepage top and for deleting a work.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.LoginResult

interface IMineProductImpl: IBaseUserViewImpl {
    /**
     * 获取到游览数据成功
     */
    fun getAuthorRomasSuccess(roam: AuthorRoam)

    fun editUserConfig(userInfo: LoginResult.Data.Member)

    fun setHomepageTopSuccess()

    /**
     * 删除作品成功
     */
    fun deleteHomepageSuccess()
}
