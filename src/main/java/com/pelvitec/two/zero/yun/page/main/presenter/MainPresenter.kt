/*
 * Fires network requests for an update check, tool rights, a model token, space capacity, user
 * info and team info, sending results either to the main view or into local storage. Each public
 * method hands its API client an anonymous listener, and only checkForUpdate's listener reaches
 * the view, on success and on server upgrade. The other listeners act only on success: they cast
 * the model to its expected type and save it through a storage helper. Their no-net, error,
 * failed, server-upgrade and login-failure callbacks are empty. The methods share no state besides
 * the view and the two API clients.
 */
package com.pelvitec.two.zero.yun.page.main.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.bean.TeamUserInfo
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil
import com.pelvitec.two.zero.yun.page.main.view.IMainViewImpl
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.util.UserUtil

/**
 * Keeps the view, one ApiBiz instance and one ApiVip instance for its whole life, and reuses them
 * for every request.
 */
class MainPresenter(iMainViewImpl: IMainViewImpl) {
    private val mMainView = iMainViewImpl
    private val mMainBiz = ApiBiz()
    private val mApiVip = ApiVip()

    /**
     * 查看是否有新版本
     */
    fun checkForUpdate(){
        // No-net, error and failed replies are ignored here, so the view only hears about an
        // upgrading server or a successful check.
        mMainBiz.checkForUpdate(object : IBaseApiResultListener{
            override fun noNet() {

            }

            override fun error() {

            }

            override fun serverUpgrade() {
                mMainView.serverUpgradeHandling()
            }

            override fun successful(model: Any) {
                // The cast assumes the client delivers a CheckForUpdateResult; any other model
                // type would throw ClassCastException inside the callback.
                mMainView.checkForUpdateAppSuccess(model as CheckForUpdateResult)
            }

            override fun failed(failedMsg: String) {

            }

        })
    }

    /**
     * 获取720漫游vip权限信息
     */
    fun getToolRightsVip(){
        // Rights for 720 roaming come from ApiVip, not ApiBiz, and the result is only persisted,
        // with nothing shown in the view.
        mApiVip.getToolRights(object : IBaseUserApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                (model as ToolRightsBean).apply {
                    // When the rights list is empty nothing is saved and the stored rights are
                    // left as they were.
                    data.firstOrNull()?.let { ToolRightUtil.save720RoamVip(it){} }
                }
            }

            override fun loginFailure() {
            }

        })
    }

    /**
     * 获取倾斜模型权限信息
     */
    fun get3dRightsVip(){
        // Same flow as getToolRightsVip, but for the 3D model rights, which are stored through
        // save3dModelVip with an empty completion block.
        mApiVip.get3DRights(object : IBaseUserApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                (model as ToolRightsBean).apply {
                    // Same empty-list rule as the 720 roam rights: an empty data list saves
                    // nothing.
                    data.firstOrNull()?.let { ToolRightUtil.save3dModelVip(it){} }
                }
            }

            override fun loginFailure() {
            }

        })
    }

    /**
     * 获取Dy3d模型权限信息
     */
    fun getDy3dRightsVip(){
        // Dy3d rights follow the same pattern through ApiVip and are saved by saveDy3dVip with a
        // no-op completion lambda.
        mApiVip.getDy3dRights(object : IBaseUserApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                (model as ToolRightsBean).apply {
                    // Only the first rights entry is saved; any further entries are ignored, and
                    // an empty data list saves nothing.
                    data.firstOrNull()?.let { ToolRightUtil.saveDy3dVip(it){} }
                }
            }

            override fun loginFailure() {
            }

        })
    }

    /**
     * 获取Dy3d模型token
     */
    fun getDy3dToken(){
        mMainBiz.getDy3dToken(object : IBaseUserApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                // The reply model is taken as the token text itself and saved unchanged; a
                // non-String model would throw ClassCastException.
                UserUtil.saveDy3dToken(model as String)
            }

            override fun loginFailure() {
            }

        })
    }

    /**
     * 获取空间容量信息
     */
    fun getSpaceCapacity(){
        mMainBiz.getSpaceCapacity(object :IBaseUserApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                val spaceCapacityBean = model as SpaceCapacityBean
                // Only the bean's data part is saved, and the wrapper object is dropped.
                UserUtil.saveMySpaceCapacity(spaceCapacityBean.data)
            }

            override fun loginFailure() {
            }

        })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(){
        mMainBiz.getUserInfo(object : IBaseUserApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                // Read-modify-write: the stored login result is loaded, only its member is
                // replaced, and the whole result is saved back, so the other parts of its data
                // keep their old values.
                val member = model as LoginResult.Data.Member
                val loginResult = UserUtil.getUser()
                loginResult.data.member = member
                UserUtil.saveUserGetResult(loginResult)
            }

            override fun loginFailure() {
            }

        })
    }

    /**
     * 获取团队信息
     */
    fun getTeamUserInfo(){
        mMainBiz.getTeamUserInfo(object : IBaseUserApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                // The team info model is stored whole, without picking out any fields.
                TeamUtil.saveTeamUserInfo(model as TeamUserInfo)
            }

            override fun loginFailure() {
            }

        })
    }
}
