/*
 * Declares what an account settings view must supply: nickname, avatar, action code, union id,
 * upload token, avatar path and key. It also declares the callbacks that deliver member data, bind
 * results and upload results to the view.
 */
package com.pelvitec.two.zero.yun.page.set.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken

interface IAccountSettViewImpl : IBaseUserViewImpl {
    fun updateUserInfo(property: LoginResult.Data.Member)

    fun bindOrUnBindSuccess()

    /**
     * Callers may omit the message, in which case an empty string is passed.
     */
    fun bindOrUnBindFailed(failedMsg: String = "")

    fun updateTeamUserInfoSuccess()

    fun showLoadingView()

    fun hideLoadView()

    fun getNickName(): String

    fun getAvatar(): String

    fun getAction(): Int

    fun getWxUnionid(): String

    fun getUploadToken(): UploadToken

    fun getUploadTokenmSuccess(uploadToken: UploadToken)

    fun getAvatorPath():String

    fun getKey():String

    fun uploadAvatorSuccess(uploadAvatorResult: UploadAvatorResult)
}
