/*
 * Persists team-mode state in Hawk under four keys and reads it back with defaults. Each getter
 * checks contains before get, so a missing key yields false, UserUtil.getUid(), an empty TeamInfo
 * or an empty TeamUserInfo. deleteTeamUser removes all four keys together, returning every getter
 * to those defaults until the next save.
 */
package com.pelvitec.two.zero.yun.page.flutter.util

import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.bean.TeamUserInfo
import com.pelvitec.two.zero.yun.util.UserUtil

object TeamUtil {

    private const val KEY_IS_TEAM_API = "key_is_team_api"
    private const val KEY_TEAM_UID = "key_team_uid"
    private const val KEY_TEAM_INFO = "key_team_info"
    private const val KEY_TEAM_USER_INFO = "key_team_user_info"

    fun deleteTeamUser() {
        Hawk.delete(KEY_IS_TEAM_API)
        Hawk.delete(KEY_TEAM_UID)
        Hawk.delete(KEY_TEAM_INFO)
        Hawk.delete(KEY_TEAM_USER_INFO)
    }

    fun saveIsTeamApi(isTeamApi: Boolean) {
        Hawk.put(KEY_IS_TEAM_API, isTeamApi)
    }

    fun isTeamApi(): Boolean {
        return if (Hawk.contains(KEY_IS_TEAM_API)) {
            // A key present with a stored null still yields false through the Elvis default.
            Hawk.get<Boolean>(KEY_IS_TEAM_API) ?: false
        } else {
            false
        }
    }

    fun saveTeamUid(uid: String) {
        Hawk.put(KEY_TEAM_UID, uid)
    }

    fun getTeamUid(): String {
        return if (Hawk.contains(KEY_TEAM_UID)) {
            // A stored null also falls back to UserUtil.getUid().
            Hawk.get<String>(KEY_TEAM_UID) ?: UserUtil.getUid()
        } else {
            UserUtil.getUid()
        }
    }

    fun saveTeamInfo(info: TeamInfo) {
        Hawk.put(KEY_TEAM_INFO, info)
    }

    fun getTeamInfo(): TeamInfo {
        return if (Hawk.contains(KEY_TEAM_INFO)) {
            Hawk.get<TeamInfo>(KEY_TEAM_INFO)!!
        } else {
            TeamInfo()
        }
    }

    fun saveTeamUserInfo(info: TeamUserInfo) {
        Hawk.put(KEY_TEAM_USER_INFO, info)
    }

    fun getTeamUserInfo(): TeamUserInfo {
        return if (Hawk.contains(KEY_TEAM_USER_INFO)) {
            Hawk.get<TeamUserInfo>(KEY_TEAM_USER_INFO)!!
        } else {
            TeamUserInfo()
        }
    }

}
