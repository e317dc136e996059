/*
 * Declares three result callbacks for an implementing view. They deliver an edited member record,
 * an avatar upload result and an UploadToken, and the interface extends IBaseUserViewImpl.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken

interface IContactTypeSettingImpl : IBaseUserViewImpl {
    fun editUserConfig(userInfo: LoginResult.Data.Member)

    fun uploadAvatorSuccess(uploadAvatorResult: UploadAvatorResult)

    fun getUploadTokenmSuccess(uploadToken: UploadToken)
}
