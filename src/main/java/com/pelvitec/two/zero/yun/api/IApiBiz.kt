/*
 * Declares the requests an API implementation must offer: app updates, channels, product editing
 * and its music and scene paths, messages, user info, storage space, video JSON, album renaming
 * and reports. Each call returns nothing and reports asynchronously through the listener it is
 * given. Calls taking an IBaseUserApiResultListener use the listener type that this codebase's
 * failure handlers notify with loginFailure on a 401.
 */
package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener

/**
 * renameAlbum here has the same parameters as ApiRoam.renameAlbum, but ApiRoam does not implement
 * this interface.
 */
interface IApiBiz {


    /**
     * 检查更新
     */
    fun checkForUpdate(resultListenr: IBaseApiResultListener)

    /**
     * 获取模板首页频道分类列表
     */
    fun getChannels(type: Int, resultListenr: IBaseApiResultListener)

    /**
     * 获取商拍首页模板图数据
     */
    fun getEditProductChannelData( resultListener: IBaseUserApiResultListener)

    /**
     * 频道搜索
     */
    fun getEditProductChannelSearchData(text: String, type: Int, resultListener: IBaseApiResultListener)

    /**
     * 获取默认模板编辑图片数据
     */
    fun getEditProductData(pid: String, resultListenr: IBaseUserApiResultListener)

    /**
     * 获取温馨提醒
     */
    fun getMessages(type: String, resultListenr: IBaseUserApiResultListener)

    /**
     * 获取商拍音乐
     */
    fun getEditProductMusicsData(resultListener: IBaseUserApiResultListener)

    /**
     * 获取作品场景路径数据
     */
    fun getEditProductScenePathData(panoId: String, resultListenr: IBaseUserApiResultListener)

    //设置已阅读全部信息
    fun setMessagesRead(type: String, resultListenr: IBaseUserApiResultListener)

    /**
     * 获取用户信息
     */
    fun getUserInfo(resultListenr: IBaseUserApiResultListener)

    /**
     * 获取html文档链接
     */
    fun getProductHtml(pid: String, resultListenr: IBaseApiResultListener)

    /**
     * 保存商拍编辑页面的数据
     */
    fun preserveEditProductData(pid: String, data: String, resultListenr: IBaseUserApiResultListener)

    /**
     * 获取存储空间
     */
    fun getSpaceCapacity(resultListener: IBaseApiResultListener)

    /**
     * 获取视频 json 数据
     */
    fun getVideoJson(vid: String, resultListener: IBaseApiResultListener)



    /**
     * 重命名相册
     */
    fun renameAlbum(name: String, albumId: Int, resultListener: IBaseUserApiResultListener)

    /**
     * 获取举报理由
     */
    fun getProductReportReason(resultListener: IBaseApiResultListener)


    /**
     * 获取举报
     */
    fun getProductReport(type: Int, dataId: Int , reasonId: Int, content: String, mobile:String,resultListener: IBaseApiResultListener)

}
