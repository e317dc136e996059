/*
 * Mixes two kinds of members. Getters return the view's current values, such as avatar, upload
 * token, nickname, birthday, sex, city, business, job, character, remark, image URL, page URL and
 * key. Success callbacks hand results back, such as tokens, upload results, locations, jobs, the
 * edited member and QR code bytes.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.Job
import com.pelvitec.two.zero.yun.bean.Location
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken

interface IMinePresonInfoViewImpl : IBaseUserViewImpl {

    /**
     * 获取头像
     */
    fun getAvatar(): String

    /**
     * 拿到头像的上传token
     */
    fun getUploadToken(): UploadToken

    fun getUploadTokenmSuccess(uploadToken: UploadToken)

    fun uploadAvatorSuccess(uploadAvatorResult: UploadAvatorResult)

    /**
     * 获取头像地址
     */
    fun getAvatorPath():String

    /**
     * 获取昵称
     */
    fun getNickName():String

    /**
     * 获取生日
     */
    fun getBirthday():Long

    /**
     * 获取性别
     */
    fun getSex():String

    /**
     * 获取城市编码
     */
    fun getCityId():Int

    fun getLocationsSuccess(location: Location)

    /**
     * 行业编码
     */
    fun getBusinessId():Int

    /**
     * Besides the Job result, an extra Int type is passed through, so one callback can serve more
     * than one kind of job request.
     */
    fun getJobSuccess(job: Job, type : Int)

    /**
     * 职位
     */
    fun getJobId():Int

    /**
     * 简介
     */
    fun getRemark():String

    /**
     * 编辑用户数据回调
     */
    fun editUserInfoSuccess(loginResult: LoginResult.Data.Member)

    fun getCharacterId():Int

    /**
     * The response arrives as a raw byte array, so decoding it into an image is left to the
     * implementer.
     */
    fun getQrCodeSuccess(responseBody: ByteArray)

    fun getImageUrl():String

    fun getPageUrl():String

    fun getKey():String
}
