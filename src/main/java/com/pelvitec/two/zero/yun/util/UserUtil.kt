/*
 * Keeps the logged-in user's session in Hawk storage and answers questions about it. Login writes
 * the LoginResult and its token to Hawk and copies the token into the SDK's SpUtil store;
 * deleteUser removes those keys along with cached space capacity, ad flags, tool-right keys and
 * the DY3D token, then clears team data. Login state is simply the presence of the stored user
 * key, so readers of token, uid, id, avatar and phone binding go through getUser, which falls back
 * to a new LoginResult when logged out. VIP and paid checks combine the team flag with levels from
 * ToolRightUtil.
 */
package com.pelvitec.two.zero.yun.util

import cn.jpush.android.api.JPushInterface
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import com.pelvitec.two.zero.yun.sdk.util.SpUtil
import com.pelvitec.two.zero.yun.sdk.util.Constants as SdkConstants

object UserUtil {

    /**
     * 保存用户对象&&设置JPush Alias && 发送消息
     *isPopFragment 是否出栈
     */
    fun loginSuccessSaveUser(loginResult: LoginResult,isPopFragment:Boolean = true) {
        // The old user is removed before the new one is put, so the stored object is fully
        // replaced.
        if (Hawk.contains("key_local_user")) {
            Hawk.delete("key_local_user")
        }
        //noinspection ResultOfMethodCallIgnored
        val put = Hawk.put("key_local_user", loginResult)
        //设置token
        Hawk.put("KEY_TOKEN", loginResult.data.token)
        // 上传SDK的token
        SpUtil.getInstance(App.mInstance).putString(SdkConstants.USER_TOKEN, loginResult.data.token)
        // The token writes above run whatever put returns; the JPush alias and the login event are
        // only sent when the user object was stored.
        if (put) {
            //设置JPush alias
            val uid = loginResult.data.member.property.id
            // The numeric member id serves both as the alias sequence and, as text, as the alias
            // itself.
            JPushInterface.setAlias(App.mInstance, uid, uid.toString())
            //发送消息
            AppBus.post(LoginSuccessBusEvent(isPopFragment))
        }
    }

    /**
     * 保存登录成功之后用户数据
     */
    fun saveUserGetResult(loginResult: LoginResult,onSaveSuccess:()->Unit = {}) {
        // Same storage steps as loginSuccessSaveUser but without the JPush alias or bus event;
        // saveToken uses it to rewrite the stored user.
        if (Hawk.contains("key_local_user")) {
            //noinspection ResultOfMethodCallIgnored
            Hawk.delete("key_local_user")
        }
        //noinspection ResultOfMethodCallIgnored
        val put = Hawk.put("key_local_user", loginResult)
        //设置token
        Hawk.put("KEY_TOKEN", loginResult.data.token)
        // 上传SDK的token
        SpUtil.getInstance(App.mInstance).putString(SdkConstants.USER_TOKEN, loginResult.data.token)
        if (put){
            onSaveSuccess()
        }
    }

    /**
     * 删除本地登录用户
     */
    fun deleteUser() {
        //noinspection ResultOfMethodCallIgnored
        Hawk.delete("key_local_user")
        //noinspection ResultOfMethodCallIgnored
        Hawk.delete("KEY_TOKEN")
        // The SDK copy of the token is overwritten rather than deleted.
        SpUtil.getInstance(App.mInstance).putString(SdkConstants.USER_TOKEN, "")
        //删除本地存储空间数据
        Hawk.delete("key_my_space_capacity")

        //广告
        Hawk.delete("key_login_vip_ad_show")
        Hawk.delete("key_login_not_vip_ad_show")
        //720权限
        Hawk.delete("KEY_LOCAL_720_ROAM_VIP")
        //3D模型权限
        Hawk.delete("KEY_LOCAL_3D_MODEL_VIP")
        //DY3D模型权限
        Hawk.delete("KEY_LOCAL_DY3D_VIP")
        Hawk.delete("key_dy3d_token")

        // Team state lives in TeamUtil, so it is cleared there rather than through a Hawk key
        // here.
        TeamUtil.deleteTeamUser()
    }


    /**
     * 获取本地登录用户
     */
    fun getUser(): LoginResult {
        // When no user key exists, a freshly constructed LoginResult is returned instead of
        // reading Hawk.
        val loginResult: LoginResult = if (isLogin()) {
            Hawk.get("key_local_user")
        } else {
            LoginResult()
        }
        return loginResult
    }

    /**
     * 是否有用户登录
     */
    fun isLogin(): Boolean {
        return Hawk.contains("key_local_user")
    }

    /**
     * 获取token
     */
    fun getToken(): String {
        var token = ""
        if (isLogin()) {
            // The separate KEY_TOKEN entry wins; if it is missing the stored user's token is the
            // fallback, and logged-out callers get an empty string.
            token = Hawk.get("KEY_TOKEN", getUser().data.token)
        }
        return token
    }
    /**
     * 保存Token
     */
    fun saveToken(token:String,role:Int = 0){
        // If nobody is stored, the default user from getUser receives the token and is saved,
        // after which isLogin returns true.
        val user = getUser()
        user.data.token = token
        user.role = role
        saveUserGetResult(user)
    }

    /**
     * 是否为team用户
     */
    fun isTeam(): Boolean {
        return TeamUtil.isTeamApi()
    }
    /**
     * 获取uid
     */
    fun getUid(): String {
        return getUser().data.member.property.uid
    }

    /**
     * 获取id
     */
    fun getId(): Int {
        return getUser().data.member.property.id
    }
    /**
     * 获取头像链接
     */
    fun getAvatar(): String {
        return getUser().data.member.property.avatar
    }
    /**
     * The same values as getUser/getToken/getUid/getId/getAvatar, for callers that read them as
     * properties.
     */
    val user: LoginResult
        /**
         * JvmName keeps each getter's JVM signature apart from the same-named get function above,
         * which would otherwise clash.
         */
        @JvmName("userValue") get() = getUser()
    val token: String
        @JvmName("tokenValue") get() = getToken()
    val uid: String
        @JvmName("uidValue") get() = getUid()
    val id: Int
        @JvmName("idValue") get() = getId()
    val avatar: String
        @JvmName("avatarValue") get() = getAvatar()

    /**
     * 是否绑定手机号
     */
    fun isBoundPhone():Boolean{
        // Bound means the stored mobile string is not empty.
        return getUser().data.member.property.mobile.isNotEmpty()
    }


    /**
     * 保存存储空间属性
     */
    fun saveMySpaceCapacity(spaceCapacityBean: SpaceCapacityBean.Data) {
        //noinspection ResultOfMethodCallIgnored
        if (Hawk.contains("key_my_space_capacity")) {
            Hawk.delete("key_my_space_capacity")
        }
        Hawk.put("key_my_space_capacity", spaceCapacityBean)
    }

    /**
     * 获取存储空间属性
     */
    fun getMySpaceCapacity(): SpaceCapacityBean.Data {
        // Without a cached value, the data of a new SpaceCapacityBean is returned.
        return if (Hawk.contains("key_my_space_capacity")) {
            Hawk.get("key_my_space_capacity")
        } else SpaceCapacityBean().data
    }


    /**
     * ---------------------------------------------------720全景图VIP--------------------------------------------
     * 是否为漫游VIP
     */
    fun isVip(): Boolean {
        //team用户
        if (isTeam()) {
            return true
        }
        //漫游VIP
        val rightstour = ToolRightUtil.get720RoamVip()
        // Team users are already accepted above; otherwise the 720 roam level must equal
        // tour_Speciality or be at least tour_Business.
        if (rightstour.level == ToolRightUtil.tour_Speciality || rightstour.level >= ToolRightUtil.tour_Business) {
            return true
        }
        return false
    }

    /**
     * 获取漫游VIP等级
     */
    fun getTourVipLevel(): Int {
        return ToolRightUtil.get720RoamVip().level
    }

    /**
     * 720全景图是否为单场景编辑用户
     */
    fun isTourLimitScene():Boolean{
        // Limited means a non-team user whose roam level is tour_Pure or lower.
        return !isTeam() && (UserUtil.getTourVipLevel() <= ToolRightUtil.tour_Pure)
    }

    /**
     * 获取720全景图权限
     */
    fun getTourRight(): ToolRightsBean.ExprideBean {
        return ToolRightUtil.get720RoamVip()
    }

    /**
     * ---------------------------------------------------3D模型VIP--------------------------------------------
     * 是否为3D模型VIP
     */
    fun is3DmodelVip(): Boolean {
        return ToolRightUtil.get3dModelVip().level == ToolRightUtil.threeD_Speciality
    }

    /**
     * 获取3D模型权限
     */
    fun get3DmodelRight(): ToolRightsBean.ExprideBean {
        return ToolRightUtil.get3dModelVip()
    }

    /**
     * 获取3D模型VIP等级
     */
    fun get3DModelVipLevel(): Int {
        return get3DmodelRight().level
    }

    /**
     * ---------------------------------------------------DY3D模型VIP--------------------------------------------
     * 是否为DY3D模型VIP
     */
    fun isDy3dVip(): Boolean {
        return ToolRightUtil.getDy3dVip().level == ToolRightUtil.dy3d_Speciality
    }

    /**
     * DY3D模型权限
     */
    fun getDy3dRight(): ToolRightsBean.ExprideBean {
        return ToolRightUtil.getDy3dVip()
    }

    /**
     * 获取DY3D模型VIP等级
     */
    fun getDy3dVipLevel(): Int {
        return getDy3dRight().level
    }
    /**-------------------------------------------720相关------------------------------------------------**/

    /**
     * 是否为720相关VIP
     */
    fun is720Vip():Boolean{
        // True if any of the three tool rights (720 roam, DY3D, 3D model) qualifies; team status
        // counts through isVip.
        return isVip() || isDy3dVip() || is3DmodelVip()
    }

    /**
     * 保存DY3D Token
     */
    fun saveDy3dToken(token: String) {
        //noinspection ResultOfMethodCallIgnored
        if (Hawk.contains("key_dy3d_token")) {
            Hawk.delete("key_dy3d_token")
        }
        Hawk.put("key_dy3d_token", token)
    }

    /**
     * 获取DY3D Token
     */
    fun getDy3dToken(): String {
        // Returns an empty string when no DY3D token is cached.
        return if (Hawk.contains("key_dy3d_token")) {
            Hawk.get("key_dy3d_token")
        } else ""
    }

    /**
     * 是否为付费用户
     */
    fun isPayUser():Boolean{
        if (isTeam()) {
            return true
        }
        // Any one tool level at or above its own Level1 constant is enough.
        return (ToolRightUtil.get720RoamVip().level >= ToolRightUtil.tour_Level1)
                || (ToolRightUtil.getDy3dVip().level >= ToolRightUtil.dy3d_Level1)
                || (ToolRightUtil.get3dModelVip().level >= ToolRightUtil.threeD_Level1)
    }
}
