package com.pelvitec.two.zero.yun.page.roam.bean

import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.util.UserUtil
import java.io.Serializable

/**
 * Description:  分享漫游全景数据
 */

data class RoamPreviewPanoData(
        val memberUid: String, //会员uid
        val id: Int,        //场景id
        val shareConfig: String = "",
        val memberId: Int,      //member表id
        val expired: Int = 1,   //是否过期 0过期 1未过期
        val name: String,       //漫游标题
        val expireDate: String = "",
        val selected: Int = 0,  //是否精选 0普通 1精选 2收费精选
        val version: Int = 1,   //版本 1 视频 2 全景
        val privilege: Int = 1, //访问权限 1私有 2解析
        val thumbUrl: String,    //封面
        val likeCount: Int = 0,  //点赞数
        val status: Int = 0,    //是否重置 0未重置 1重置
        val remark: String = "",
        val sceneCount: Int,   //漫游数量
        val pvCount: Int = 0,   //浏览量
        val createDate: Long,   //创建时间
        val keywords: String = "",
        val updateDate: Long,   //更新时间
        val tid: String,
        val author: AuthorData = AuthorData()
) : Serializable {
    /**
     * Each default is read from UserUtil and ToolRightUtil when an AuthorData is built without
     * that argument, so a RoamPreviewPanoData created without an author takes the current
     * logged-in user's uid, nickname, cert, avatar and roam VIP expiry. A deserialized instance
     * keeps the values it was serialized with instead.
     */
    data class AuthorData(
            val uid: String = UserUtil.uid,
            val expired: Int = ToolRightUtil.get720RoamVip().expired,
            val nickname: String = UserUtil.user.data.member.property.nickname,
            val cert: Int = UserUtil.user.data.member.cert,
            val avatar: String = UserUtil.avatar
    ) : Serializable
}
