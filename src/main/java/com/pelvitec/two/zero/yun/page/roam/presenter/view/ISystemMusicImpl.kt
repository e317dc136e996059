/*
 * View contract for SystemMusicPresenter that declares its three result callbacks. The loading,
 * failure, login, network and upgrade handlers the presenter also calls come from
 * IBaseUserViewImpl.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.roam.bean.SystemMusicTagsBean

import java.util.ArrayList

interface ISystemMusicImpl : IBaseUserViewImpl {

    fun getSystemMusicsTagsSuccess(data: ArrayList<SystemMusicTagsBean>)

    fun getSystemMusicsSuccess(data: ArrayList<MediaBean>)

    fun updateUserInfo(userInfo: LoginResult.Data.Member)

}
