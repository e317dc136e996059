/*
 * Keeps the signed-in user's LoginResult and token in Hawk key-value storage and answers session
 * and membership questions from them. Saving always deletes any old user entry, writes the new
 * one, and writes the token under its own key. The login variant then registers a push alias and
 * posts a bus event, and only does so when the user write succeeds. Most getters go through
 * getUser, which returns an empty LoginResult when no user key exists, so they yield defaults when
 * signed out. VIP and paid checks combine the team role with levels from ToolRightUtil.
 */
package com.pelvitec.two.zero.yun.page.login.util

import cn.jpush.android.api.JPushInterface
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean

object UserUtil {

    /**發送登錄成功事件*/
    fun loginSuccessSaveUser(loginResult: LoginResult, isPopFragment: Boolean = true){
        if(Hawk.contains("key_local_user")){
            Hawk.delete("key_local_user")
        }
        // Hawk.put returns whether the write succeeded. The token write's result is not checked.
        val localBean = Hawk.put("key_local_user",loginResult)
        Hawk.put("KEY_TOKEN",loginResult.data.token)
        if(localBean){
            val userId = loginResult.data.member.property.id
            // The numeric user id is passed as the integer argument, and its text form is passed
            // as the alias.
            JPushInterface.setAlias(App.mInstance, userId, "$userId")
            AppBus.post(LoginSuccessBusEvent(isPopFragment))
        }
    }

    /**保存登錄使用者*/
    fun saveUserGetResult(loginResult: LoginResult, onSaveSuccess: () -> Unit = {}){
        if(Hawk.contains("key_local_user")){
            Hawk.delete("key_local_user")
        }
        val localBean = Hawk.put("key_local_user",loginResult)
        Hawk.put("KEY_TOKEN",loginResult.data.token)

        // onSaveSuccess runs only when the user write reports success.
        if(localBean){
            onSaveSuccess()
        }
    }

    /**刪除使用者*/
    fun deleteUser(){
        // After these deletions isLogin returns false, so getUser and the getters built on it fall
        // back to defaults.
        Hawk.delete("key_local_user")
        Hawk.delete("KEY_TOKEN")
        Hawk.delete("key_my_space_capacity")
        Hawk.delete("key_login_vip_ad_show")
        Hawk.delete("key_login_not_vip_ad_show")
        Hawk.delete("KEY_LOCAL_720_ROAM_VIP")
        Hawk.delete("KEY_LOCAL_3D_MODEL_VIP")
        Hawk.delete("KEY_LOCAL_DY3D_VIP")
        Hawk.delete("key_dy3d_token")
        TeamUtil.deleteTeamUser()
    }

    /**取得使用者*/
    fun getUser(): LoginResult {
        return if (isLogin()){
            Hawk.get("key_local_user")
        }else{
            LoginResult()
        }
    }
    
    /**是否登入*/
    fun isLogin(): Boolean {
        return Hawk.contains("key_local_user")
    }
    
    /**取得 token*/
    fun getToken(): String {
        return if (isLogin()){
            // The default argument is used when KEY_TOKEN is missing: the token is then read from
            // the stored user itself.
            Hawk.get("KEY_TOKEN", getUser().data.token)
        }else{
            ""
        }
    }

    /**儲存更新後的 token*/
    fun saveToken(token: String, role: Int = 0) {
        // The token and role are changed on the user read back, then written through
        // saveUserGetResult, which rewrites both keys. Because role defaults to 0, a call without
        // a role makes isTeam false.
        getUser().apply {
            data.token = token
            this.role = role
            saveUserGetResult(this)
        }
    }

    /**是否為團隊帳戶*/
    fun isTeam(): Boolean{
        // Any nonzero role counts as a team account. isVip, isTourLimitScene and isPayUser all
        // consult this first.
        return getUser().role != 0
    }
    
    /**取得 uid*/
    fun getUid(): String{
        return getUser().data.member.property.uid
    }
    
    /**取得 id*/
    fun getId(): Int {
        return getUser().data.member.property.id
    }

    /**取得頭像網址*/
    fun getAvatar(): String {
        return getUser().data.member.property.avatar
    }

    /**是否綁定手機號*/
    fun isBoundPhone(): Boolean{
        return getUser().data.member.property.mobile.isNotEmpty()
    }

    /**保存我的空间容量*/
    fun saveMySpaceCapacity(spaceCapacityBean: SpaceCapacityBean.Data) {
        // Uses the same delete-then-put sequence as the user save.
        if (Hawk.contains("key_my_space_capacity")) {
            Hawk.delete("key_my_space_capacity")
        }
        Hawk.put("key_my_space_capacity", spaceCapacityBean)
    }

    /**取得我的空间容量*/
    fun getMySpaceCapacity(): SpaceCapacityBean.Data {
        return if (Hawk.contains("key_my_space_capacity")) {
            Hawk.get("key_my_space_capacity")
        } else {
            // Falls back to the data of a freshly built bean when nothing has been saved.
            SpaceCapacityBean().data
        }
    }

    /**是否 VIP*/
    fun isVip(): Boolean {
        //若是團隊帳戶自動改為VIP
        if (isTeam()) {
            return true
        }
        val vipInfo: ToolRightsBean.ExprideBean = ToolRightUtil.get720RoamVip()
        // By De Morgan's law, this is true when the level equals tour_Speciality or is at least
        // tour_Business.
        return !(vipInfo.level != ToolRightUtil.tour_Speciality &&
            vipInfo.level < ToolRightUtil.tour_Business)
    }
    
    /**取得漫遊 VIP 等級*/
    fun getTourVipLevel(): Int {
        return ToolRightUtil.get720RoamVip().level
    }

    /**封面和气泡是否限制*/
    fun isTourLimitScene(): Boolean {
        //若有VIP或是團隊帳戶不隱藏
        if (!isTeam() && getTourVipLevel() <= ToolRightUtil.tour_Pure) {
            return true
        }
        return false
    }

    /**取得漫遊 VIP 權益*/
    fun getTourRight(): ToolRightsBean.ExprideBean {
        return ToolRightUtil.get720RoamVip()
    }

    /**是否為 3D 模型 VIP*/
    fun is3DmodelVip(): Boolean {
        val vipInfo: ToolRightsBean.ExprideBean = ToolRightUtil.get3dModelVip()
        return vipInfo.level == ToolRightUtil.threeD_Speciality
    }

    /**取得 3D 模型 VIP 權益*/
    fun get3DmodelRight(): ToolRightsBean.ExprideBean {
        return ToolRightUtil.get3dModelVip()
    }

    /**取得 3D 模型 VIP 等級*/
    fun get3DModelVipLevel(): Int {
        return get3DmodelRight().level
    }

    /**是否為大悅之章 VIP*/
    fun isDy3dVip(): Boolean {
        val vipInfo: ToolRightsBean.ExprideBean = ToolRightUtil.getDy3dVip()
        return vipInfo.level == ToolRightUtil.dy3d_Speciality
    }

    /**取得大悅之章 VIP 權益*/
    fun getDy3dRight(): ToolRightsBean.ExprideBean {
        return ToolRightUtil.getDy3dVip()
    }

    /**取得大悅之章 VIP 等級*/
    fun getDy3dVipLevel(): Int {
        return getDy3dRight().level
    }

    fun is720Vip(): Boolean {
        // True if any of the three memberships qualifies. The checks stop at the first one that is
        // true.
        return isVip() || isDy3dVip() || is3DmodelVip()
    }

    /**保存大悦之章 Token*/
    fun saveDy3dToken(token: String) {
        if (Hawk.contains("key_dy3d_token")) {
            Hawk.delete("key_dy3d_token")
        }
        Hawk.put("key_dy3d_token", token)
    }

    /**取得大悦之章 Token*/
    fun getDy3dToken(): String{
        return if (Hawk.contains("key_dy3d_token")) {
            Hawk.get("key_dy3d_token")
        } else {
            ""
        }
    }

    /**是否為付費用戶*/
    fun isPayUser(): Boolean {
        when {
            isTeam() -> {
                return true
            }
            // A user counts as paid when any one of the three tool levels reaches its own Level1
            // threshold. The checks are evaluated left to right.
            ToolRightUtil.get720RoamVip().level >= ToolRightUtil.tour_Level1 ||
                    ToolRightUtil.getDy3dVip().level >= ToolRightUtil.dy3d_Level1 ||
                    ToolRightUtil.get3dModelVip().level >= ToolRightUtil.threeD_Level1 -> {
                return true
            }
            else -> {
                return false
            }
        }
    }
}
