/*
 * Caches per-tool membership expiry data in Hawk storage under three fixed keys, one per tool, and
 * exposes shared level numbers. Each save replaces the stored entry and runs its callback only
 * when Hawk reports the write succeeded. Each get returns the stored bean only for a logged-in
 * user and otherwise a default ExprideBean, so logging out hides cached rights without deleting
 * them.
 */
package com.pelvitec.two.zero.yun.util

import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean.ExprideBean

/**
 *   描述：VR工具权益KEY
 */
object ToolRightUtil {

    /**
     * VR 漫游KEY
     */
    private const val KEY_LOCAL_720_ROAM_VIP = "KEY_LOCAL_720_ROAM_VIP"


    /**
     * 3D模型KEY
     */
    private const val KEY_LOCAL_3D_MODEL_VIP = "KEY_LOCAL_3D_MODEL_VIP"


    /**
     * 智能抖音3D KEY
     */
    private const val KEY_LOCAL_DY3D_VIP = "KEY_LOCAL_DY3D_VIP"


    /**
     * Level numbers shared by the three tools; several names share a value, e.g. tour_Speciality,
     * threeD_Speciality and dy3d_Speciality are all 3.
     */
    var tour_Level1 = 1//普通会员
    /**
     * These levels are declared var, so any caller can reassign them at runtime for every reader.
     */
    var tour_Pure = 2//纯净版
    var tour_Speciality = 3//专业版
    var tour_Business = 4//商业版
    var tour_Level5 = 5//扩展版
    var tour_Level7 = 7//专业版

    var threeD_Speciality = 3//专业版
    var threeD_Level1 = 1//普通会员

    var dy3d_Speciality = 3//专业版
    var dy3d_Level1 = 1//普通会员


    /**
     * 保存720漫游会员信息
     */
    fun save720RoamVip(exprideBean: ExprideBean,onSaveSuccess:()->Unit) {
        // The old entry is removed first, so if put then fails, get720RoamVip finds nothing and
        // returns a default bean.
        if (Hawk.contains(KEY_LOCAL_720_ROAM_VIP)) {
            Hawk.delete(KEY_LOCAL_720_ROAM_VIP)
        }
        // onSaveSuccess runs synchronously on the caller's thread and only when put returns true;
        // on failure the caller gets no signal.
        if (Hawk.put(KEY_LOCAL_720_ROAM_VIP, exprideBean)) {
            onSaveSuccess()
        }
    }

    /**
     * 获取保存的720漫游会员信息
     */
    fun get720RoamVip(): ExprideBean {
        // A logged-out user always gets a fresh default bean, whatever is stored.
        return if (UserUtil.isLogin()) {
            // Storage is read twice, once to test and once to return, and a missing entry yields a
            // new default ExprideBean.
            if (Hawk.get<ExprideBean?>(KEY_LOCAL_720_ROAM_VIP) != null) {
                Hawk.get(KEY_LOCAL_720_ROAM_VIP)
            } else {
                ExprideBean()
            }
        } else {
            ExprideBean()
        }
    }

    /**
     * 保存3D模型会员信息
     */
    fun save3dModelVip(exprideBean: ExprideBean,onSaveSuccess:()->Unit) {
        // Same delete-then-put sequence and callback rule as save720RoamVip, under the 3D model
        // key.
        if (Hawk.contains(KEY_LOCAL_3D_MODEL_VIP)) {
            Hawk.delete(KEY_LOCAL_3D_MODEL_VIP)
        }
        if (Hawk.put(KEY_LOCAL_3D_MODEL_VIP, exprideBean)) {
            onSaveSuccess()
        }
    }

    /**
     * 获取保存的3D模型会员信息
     */
    fun get3dModelVip(): ExprideBean {
        // Same login gate and default bean as get720RoamVip, using the 3D model key.
        return if (UserUtil.isLogin()) {
            if (Hawk.get<ExprideBean?>(KEY_LOCAL_3D_MODEL_VIP) != null) {
                Hawk.get(KEY_LOCAL_3D_MODEL_VIP)
            } else {
                ExprideBean()
            }
        } else {
            ExprideBean()
        }
    }

    /**
     * 保存智能抖音3D会员信息
     */
    fun saveDy3dVip(exprideBean: ExprideBean,onSaveSuccess:()->Unit) {
        // Same delete-then-put sequence and callback rule, under the dy3d key.
        if (Hawk.contains(KEY_LOCAL_DY3D_VIP)) {
            Hawk.delete(KEY_LOCAL_DY3D_VIP)
        }
        if (Hawk.put(KEY_LOCAL_DY3D_VIP, exprideBean)) {
            onSaveSuccess()
        }
    }

    /**
     * 获取保存的智能抖音3D会员信息
     */
    fun getDy3dVip(): ExprideBean {
        // Same login gate and default bean, using the dy3d key.
        return if (UserUtil.isLogin()) {
            if (Hawk.get<ExprideBean?>(KEY_LOCAL_DY3D_VIP) != null) {
                Hawk.get(KEY_LOCAL_DY3D_VIP)
            } else {
                ExprideBean()
            }
        } else {
            ExprideBean()
        }
    }

}
