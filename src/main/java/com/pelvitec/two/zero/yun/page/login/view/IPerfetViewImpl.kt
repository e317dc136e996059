package com.pelvitec.two.zero.yun.page.login.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.Job
import com.pelvitec.two.zero.yun.bean.Location

/**
 * 完善个人信息
 */
interface IPerfetViewImpl: IBaseUserViewImpl {

    /**
     * 获取cityId
     */
    fun getCityId():String

    /**
     * 获取职位id
     */
    fun getJobId():String

    /**
     * 获取角色id
     */
    fun getCharacterId():String

    /**
     * 获取行业id
     */
    fun getBusinessId():String

    /**
     * 显示按钮loading
     */
    fun showButtonLoading()

    /**
     * 隐藏按钮loading
     */
    fun hideButtonLoading()

    /**
     * 更新职位
     */
    fun updateJobs(job: Job,type:Int)

    /**
     * 更新城市
     */
    fun updateLocations(location: Location)

    /**
     * 修改用户信息成功
     */
    fun perfetuserInfoSuccess()
}
