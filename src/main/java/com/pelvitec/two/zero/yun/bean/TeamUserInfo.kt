/*
 * Describes one team member with owner and member ids, member uid, avatar and name, enabled
 * status, department and role.
 */
package com.pelvitec.two.zero.yun.bean

class TeamUserInfo {
    var ownerId = 0 //团队创建者id
        private set
    var memberId = 0 //团队成员id
        private set
    val memberUid = "" //团队成员id
    var memberAvatar = "" //团队成员头像
    var memberName = "" //团队成员昵称
    val status = 1 //1启用,0禁用'
    val departmentId = ""
    var role =
        0 //1(成员),2（管理员），3（小区管理员））第一个加入团队的默认是管理员，其他加入团队的默认是成员，管理员可以把成员设置为管理员，管理员不能把其他管理员设置为成员
        private set
}
