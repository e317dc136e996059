package com.pelvitec.two.zero.yun.page.upload.type

/**
 * 简介: 上传成品数据类
 */
class UploadProduct(
    var path:String = "", //图片地址
    var width:Int = 0,
    var height:Int = 0,
    var size:Double = 0.0,
    var name:String = "", //全景名称
    var content_length:Long = 0, //全景大小
    var progress:String = "", //上传进度
    var type:Int = 1   //类型
)
