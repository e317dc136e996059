/*
 * Declares two callbacks for an implementing view: one receives an AuthorRoam, the other an edited
 * LoginResult member record.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.LoginResult

interface IConfigVIewImpl : IBaseUserViewImpl{
    /**
     * 获取到游览数据成功
     */
    fun getAuthorRomasSuccess(roam: AuthorRoam)

    fun editUserConfig(userInfo: LoginResult.Data.Member)
}
