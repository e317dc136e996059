/*
 * Models one recommended panorama entry as a Serializable bean. The author and property beans
 * start as fresh instances rather than null. pv builds display text from pvCount each time it is
 * read.
 */
package com.pelvitec.two.zero.yun.page.find.hc.bean

import java.io.Serializable
import java.text.DecimalFormat

class FindRecommendBean : Serializable{

    var tid : String = ""//全景id
    var name: String = ""//全景标题
    var id = 0 //标识
    var remark = ""
    var thumbUrl = ""
    var selected = 0

    var property  = Property()

    var toped:Int= 0 //是否置顶 1-是 0-否
    var type:Int= 0 // 类型 ：标记内容类型。1-校园、2-酒店、3-其他类型、4-餐饮
    var sceneType= "" //场景分类id带有逗号的影像称为组合影像
    var pvCount=0
    var likeCount=0
    var sceneCount=0
    var author = AuthorBean()

    val pv: String
        get() {
            val decimalFormat = DecimalFormat("#0.0")
            // Checks the 10000 tier first, then 1000, and formats the quotient to one decimal
            // place. For example, 12345 gives 1.2 with the ten-thousand suffix, 1500 gives 1.5
            // with the thousand suffix, and 999 is shown unchanged.
            return if (pvCount >= 10000) decimalFormat.format(pvCount / 10000.0) + "万人看过" else if (pvCount >= 1000) decimalFormat.format(pvCount / 1000.0) + "千人看过" else "$pvCount" + "人看过"
        }

    class AuthorBean : Serializable {
        var id = 0 //作者id
        var uid = "" //作者uid
        var avatar = "" //作者头像
        var nickname = "" //作者昵称
    }


    class Property : Serializable {

        var id= 0
        var pid= "" //全景id
        var templateId= 0
        var name= ""
        var keywords= ""
        var originAuthor= ""
        var thumbUrl= ""
        var remark= ""
        var selected= 0
        var createDate= 0L
        var updateDate= 0L

    }

}
