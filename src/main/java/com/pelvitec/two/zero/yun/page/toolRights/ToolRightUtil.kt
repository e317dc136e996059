/*
 * Stores three ToolRightsBean.ExprideBean records in Hawk under separate keys and reads them back.
 * Each save deletes any stored value, then puts the new one and runs the callback only if Hawk
 * reports the put succeeded. Each getter returns the stored bean only while UserUtil.isLogin() is
 * true and a value exists. Otherwise it returns a newly constructed bean, so a missing entry or
 * logged-out state yields a default rather than null.
 */
package com.pelvitec.two.zero.yun.page.toolRights

import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean

object ToolRightUtil {
    /**
     * The three keys differ, so each record is saved and read independently.
     */
    private val KEY_LOCAL_720_ROAM_VIP = "KEY_LOCAL_720_ROAM_VIP"
    private val KEY_LOCAL_3D_MODEL_VIP = "KEY_LOCAL_3D_MODEL_VIP"
    private val KEY_LOCAL_DY3D_VIP = "KEY_LOCAL_DY3D_VIP"

    fun save720RoamVip(exprideBean: ToolRightsBean.ExprideBean, onSaveSuccess: () -> Unit) {
        // Because the old entry is deleted first, a failed put leaves the key empty and
        // onSaveSuccess is not invoked.
        if (Hawk.contains(KEY_LOCAL_720_ROAM_VIP)) {
            Hawk.delete(KEY_LOCAL_720_ROAM_VIP)
        }
        if (Hawk.put(KEY_LOCAL_720_ROAM_VIP, exprideBean)) {
            onSaveSuccess.invoke()
        }
    }

    fun get720RoamVip(): ToolRightsBean.ExprideBean {
        return if (UserUtil.isLogin()) {
            // Hawk.get runs twice, once to test and once to return, and anything stored is ignored
            // while logged out.
            if (Hawk.get<ToolRightsBean.ExprideBean>(KEY_LOCAL_720_ROAM_VIP) != null) {
                Hawk.get<ToolRightsBean.ExprideBean>(KEY_LOCAL_720_ROAM_VIP)
            } else {
                ToolRightsBean.ExprideBean()
            }
        } else {
            ToolRightsBean.ExprideBean()
        }
    }

    fun save3dModelVip(exprideBean: ToolRightsBean.ExprideBean, onSaveSuccess: () -> Unit) {
        if (Hawk.contains(KEY_LOCAL_3D_MODEL_VIP)) {
            Hawk.delete(KEY_LOCAL_3D_MODEL_VIP)
        }
        if (Hawk.put(KEY_LOCAL_3D_MODEL_VIP, exprideBean)) {
            onSaveSuccess.invoke()
        }
    }

    fun get3dModelVip(): ToolRightsBean.ExprideBean {
        return if (UserUtil.isLogin()) {
            if (Hawk.get<ToolRightsBean.ExprideBean>(KEY_LOCAL_3D_MODEL_VIP) != null) {
                Hawk.get<ToolRightsBean.ExprideBean>(KEY_LOCAL_3D_MODEL_VIP)
            } else {
                ToolRightsBean.ExprideBean()
            }
        } else {
            ToolRightsBean.ExprideBean()
        }
    }

    fun saveDy3dVip(exprideBean: ToolRightsBean.ExprideBean, onSaveSuccess: () -> Unit) {
        if (Hawk.contains(KEY_LOCAL_DY3D_VIP)) {
            Hawk.delete(KEY_LOCAL_DY3D_VIP)
        }
        if (Hawk.put(KEY_LOCAL_DY3D_VIP, exprideBean)) {
            onSaveSuccess.invoke()
        }
    }

    fun getDy3dVip(): ToolRightsBean.ExprideBean {
        return if (UserUtil.isLogin()) {
            if (Hawk.get<ToolRightsBean.ExprideBean>(KEY_LOCAL_DY3D_VIP) != null) {
                Hawk.get<ToolRightsBean.ExprideBean>(KEY_LOCAL_DY3D_VIP)
            } else {
                ToolRightsBean.ExprideBean()
            }
        } else {
            ToolRightsBean.ExprideBean()
        }
    }

    /**
     * These are mutable vars, so any caller can change them. Tour uses 1, 2, 3, 4, 5 and 7, with
     * no 6, while ThreeD and Dy3d both use 1 and 3.
     */
    var Tour_Level1 = 1
    var Tour_Pure = 2
    var Tour_Speciality = 3
    var Tour_Business = 4
    var Tour_Level5 = 5
    var Tour_Level7 = 7

    var ThreeD_Speciality = 3
    var ThreeD_Level1 = 1

    var Dy3d_Speciality = 3
    var Dy3d_Level1 = 1
}
