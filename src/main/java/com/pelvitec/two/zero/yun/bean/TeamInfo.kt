/*
 * Describes a team's owner id, uid, nickname and avatar, plus an untyped visibility setting.
 */
package com.pelvitec.two.zero.yun.bean

class TeamInfo {
    var ownerId = 0 //团队创建者id
        private set
    val ownerUid = "" //团队创建者c端id
    val ownerName = "" //团队创建者昵称
    val ownerAvatar = "" //团队创建者头像
    var config: Any? = null //0不开启，1开启（是否只允许成员可见）
        private set
}
