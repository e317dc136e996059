/*
 * Callbacks the upload page's view receives for results; the risk-info and commitment callbacks
 * have empty default bodies, so an implementer must override only getSpaceCapacitySuccess.
 */
package com.pelvitec.two.zero.yun.page.upload.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.flutter.bean.MemberIdentifyBean
import com.pelvitec.two.zero.yun.page.flutter.bean.RiskInfoBean

interface IUploadViewImpl: IBaseUserViewImpl{

    /**
     * 获取用户策略信息成功
     */
    fun getRiskInfoSuccess(riskInfoBean: RiskInfoBean, memberIdentify: MemberIdentifyBean) {}

    /**
     * 提交风控承诺成功
     */
    fun submitRiskCommitmentSuccess() {}

    /**
     * 获取空间容量成功
     */
    fun getSpaceCapacitySuccess(spaceCapacityBean: SpaceCapacityBean)
}
