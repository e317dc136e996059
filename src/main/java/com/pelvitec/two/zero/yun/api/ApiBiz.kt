/*
 * Turns each screen's request into one HTTP call and reports the outcome through a listener
 * callback. Most methods build RequestParams, may set the App-Authorization header from
 * UserUtil.token, and send through the HttpUtil object with an AsyncHttpResponseHandler. Bodies
 * are decoded as UTF-8 and read as JSON with success, message and data fields: success == 1 goes
 * to successful with a parsed model, other values go to failed with the message, and status 204
 * goes to serverUpgrade. Transport failures go through onHttpFailure, which checks connectivity
 * first and, for an IBaseUserApiResultListener, maps 401 to loginFailure. The browse, account and
 * works calls share this flow through getBrowse, accountRequest and worksHandler, each passing a
 * parse lambda that picks the model out of the body, while getProductHtml (OkHttp) and
 * uploadAvator (OSS) hand their results back on the UI thread.
 */
package com.pelvitec.two.zero.yun.api

import android.util.Log
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.bean.AddHomeReq
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil
import com.pelvitec.two.zero.yun.basiclib.util.OkHttpUtil
import com.pelvitec.two.zero.yun.basiclib.util.getOsVersion
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.AuthorVideo
import com.pelvitec.two.zero.yun.bean.BannerBean
import com.pelvitec.two.zero.yun.bean.Basic
import com.pelvitec.two.zero.yun.bean.Channel
import com.pelvitec.two.zero.yun.bean.ChannelProduct
import com.pelvitec.two.zero.yun.bean.ProductSummaryBean
import com.pelvitec.two.zero.yun.bean.ChannelVideoProduct
import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult
import com.pelvitec.two.zero.yun.bean.FindSearchPreviewResult
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.bean.TeamUserInfo
import com.pelvitec.two.zero.yun.bean.UnReadMessage
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelSearchBean
import com.pelvitec.two.zero.yun.page.edit.bean.MusicBean
import com.pelvitec.two.zero.yun.page.edit.bean.ScenePathBean
import com.pelvitec.two.zero.yun.page.follow.bean.ReportReasonData
import com.pelvitec.two.zero.yun.page.follow.bean.VideoPlayerBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketDetailBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.mine.bean.OrderBean
import com.pelvitec.two.zero.yun.page.roam.ext.printLong
import com.pelvitec.two.zero.yun.page.search.NewSearch.SearchBean
import com.pelvitec.two.zero.yun.util.IntTypeAdapter
import com.pelvitec.two.zero.yun.util.LongTypeAdapter
import com.pelvitec.two.zero.yun.util.UserUtil
import cz.msebera.android.httpclient.Header
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchPanosBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoSearchBean
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset
import com.pelvitec.two.zero.yun.bean.Job
import com.pelvitec.two.zero.yun.bean.Location
import com.pelvitec.two.zero.yun.bean.SecurityAccountResult
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.page.login.listener.ILoginApiResultListener
import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken
import com.pelvitec.two.zero.yun.bean.UserAgreement

/**
 * 接口实现类，处理界面和调用接口的数据交互
 */
class ApiBiz : IApiBiz {
    /**
     * 401 is compared in only two places: the IBaseUserApiResultListener overload of onHttpFailure
     * and the failure handler of getEditProductScenePathData. Both send it to loginFailure, while
     * the base-listener overload lets a 401 fall through to error.
     */
    private val UNAUTHORIZED_CODE = 401//未登录
    private val NULL_CODE = 404
    /**
     * 204 is a 2xx status, so it arrives in onSuccess rather than onFailure. Every
     * AsyncHttpResponseHandler here checks it first and calls serverUpgrade instead of reading the
     * body, since a 204 answer carries no JSON to parse. onHttpFailure checks the same value for
     * the case where it reaches the failure path.
     */
    internal val SERVER_UPGRADE_CODE = 204//服务器升级

    /**
     * 封装的user-agent
     */

    private val statisticsUA = ("720yun App/Android Version/" + QMUIPackageHelper.getAppVersion(
        App.mInstance
    )+ " Core/" + getOsVersion(App.mInstance))
    /**
     * 返回string格式
     *
     * @param body ByteArray
     * @return String
     */
    private fun body(body: ByteArray): String {
        // Decodes as UTF-8 whatever charset the response headers name. Every JSON parse in the
        // handlers below reads its text through this helper, so all bodies are taken to be UTF-8.
        return String(body, Charset.forName("UTF-8"))
    }


    /**
     * 添加Token
     */
    private fun addTokenHeader(httpUtil: HttpUtil) {
        // Sets the header on HttpUtil's client, not on a single RequestParams, so it has to run
        // before the request is issued. Every token-bearing method calls it right before its
        // request, either directly or through accountRequest's withToken flag. The value is read
        // from UserUtil.token at that moment, so a token stored by a later login is used on the
        // next call.
        httpUtil.client.addHeader("App-Authorization", UserUtil.token)
    }

    private fun addImageHeader(httpUtil: HttpUtil) {
                // Sets the same Origin and Referer values from Constants that getProductHtml puts
                // on its own OkHttp request.
                httpUtil.client.addHeader("Origin", Constants.ORIGIN)
        httpUtil.client.addHeader("Referer", Constants.REFERER)
    }

    /**
     * 添加图片Content-Type
     */
    private fun addImageCoedHeader(httpUtil: HttpUtil) {
        httpUtil.client.addHeader("Content-Type", "image/gif")
    }

    /**
     * HTTP请求失败的处理
     *
     * @param statusCode Int
     */
    private fun onHttpFailure(listener: IBaseApiResultListener, statusCode: Int) {
        // Connectivity is checked before the status, so with no network the listener gets noNet
        // even when a status code is present. Example: getProductHtml passes status 0 after an
        // IOException, and that ends in noNet while offline and in error while online.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            //连接不上网络
            listener.noNet()
        } else {
            // Only 204 is singled out for this base listener. Any other status, including 401 and
            // 404, ends in error, because an IBaseApiResultListener is not given a loginFailure
            // branch here.
            if (statusCode == SERVER_UPGRADE_CODE) {
                //服务器升级
                listener.serverUpgrade()
            } else {
                //接口请求失败
                listener.error()
            }
        }
    }

    /**
     * HTTP请求失败的处理
     *
     * @param statusCode Int
     */
    private fun onHttpFailure(listener: IBaseUserApiResultListener, statusCode: Int) {
        // Kotlin picks this overload only when the argument's static type is
        // IBaseUserApiResultListener. That is why worksHandler smart-casts its listener before
        // calling, and why the older methods that take a user listener reach the 401 branch
        // directly.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            //连接不上网络
            listener.noNet()
        } else {
            // The order is 204 first, then 401, then everything else. Example: a 401 while online
            // gives loginFailure, and a 500 gives error.
            if (statusCode == SERVER_UPGRADE_CODE) {
                //服务器升级
                listener.serverUpgrade()
            } else if (statusCode == UNAUTHORIZED_CODE) {
                //未登录
                listener.loginFailure()
            } else {
                //接口请求失败
                listener.error()
            }
        }
    }

    /*  ---------------------------------------------推荐模块---------------------------------------------  */
    /**
     * 推荐
     */
    override fun getChannels(type: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        // type goes out as a query parameter. No token header is added in this method.
        params.add("type", type.toString())
        HttpUtil.get(URL_CHANNELS, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // Gson maps the whole body, wrapper included, onto Channel, and that object's
                    // success and message fields decide which callback fires.
                    val channel = Gson().fromJson(responseBody?.let { body(it) }, Channel::class.java)
                    // The body is logged for every answer that is not a 204, whether it succeeds
                    // or fails.
                    Log.e("推荐channel", responseBody?.let { body(it) }.toString())
                    if (channel.success == 1) {
                        resultListener.successful(channel)
                    } else {
                        resultListener.failed(channel.message)
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable
            ) {
                // The listener is an IBaseApiResultListener, so the base overload runs and a 401
                // here ends in error, not loginFailure. The failure body is logged after the
                // listener has been told.
                onHttpFailure(resultListener,statusCode)
                Log.e("推荐channel失败", responseBody?.let { body(it) }.toString())
            }
        })
    }
    /*  ---------------------------------------------我的模块---------------------------------------------  */
    /**
     * 获取用户信息
     */
    override fun getUserInfo(resultListener: IBaseUserApiResultListener) {
        // The token is sent because the call reads the signed-in member. A 401 reaches
        // loginFailure through the user overload of onHttpFailure.
        addTokenHeader(HttpUtil)
        HttpUtil.get(URL_USER_INFO,RequestParams(),object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        Log.e("我的信息", responseBody?.let { body(it) } ?: "null")
                        // The whole body must be a JSON object with success and message. data is read
                        // only after success == 1, so a failed response without data still reaches
                        // failed.
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        if (success == 1) {
                            // Only data is mapped, onto LoginResult.Data.Member, so the listener
                            // receives the member object and not the success/message wrapper.
                            data = json.getJSONObject("data")
                            //请求成功
                            resultListener.successful(
                                Gson().fromJson(data.toString(), LoginResult.Data.Member::class.java))
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 设置消息已读
     */
    override fun setMessagesRead(
        type: String,
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        // type is built into the path by URL_SET_MESSAGE_HAS_READ, and the POST form is empty.
        HttpUtil.post(URL_SET_MESSAGE_HAS_READ(type),RequestParams(),object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    200 -> {
                        // A 200 answer is mapped onto Basic, whose success flag picks the
                        // callback. The Basic itself is what successful receives.
                        val basic = Gson().fromJson(responseBody?.let { body(it) }, Basic::class.java)

                        if (basic.success == 1) {
                            resultListener.successful(basic)
                        } else {
                            resultListener.failed(basic.message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取消息列表
     */
    override fun getMessages(type: String,resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        var params=RequestParams()
        // type is sent twice: inside the path built by URL_MESSAGE(type) and again as a query
        // parameter.
        params.add("type",type)
        // Logs the built address followed by the string form of the params.
        Log.e("获取消息URl",URL_MESSAGE(type).toString()+params)
        HttpUtil.get(URL_MESSAGE(type).toString(),params,object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    200 -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success = json.getInt("success")
                        val message = json.getString("message")
                        Log.e("消息列表", json.toString())

                        if (success == 1) {
                            // The listener gets the whole JSON text, wrapper included, so the
                            // caller parses data itself. Example: the body
                            // {"success":1,"message":"","data":[...]} is passed on as that same
                            // string after being read back from the JSONObject.
                            resultListener.successful(
                                json.toString())
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 修改相册名称
     */
    override fun renameAlbum(
        name: String,
        albumId: Int,
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("name", name)
        // albumId is built into the path. deleteAlbum sends a DELETE to the same URL_RENAME_ALBUM
        // address, so the HTTP method alone tells rename from delete.
        HttpUtil.post(URL_RENAME_ALBUM(albumId).toString(), params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // The rename answer is mapped onto Basic, and the listener gets that Basic on
                    // success or its message on failure.
                    val basic = Gson().fromJson(responseBody?.let { body(it) }, Basic::class.java)

                    if (basic.success == 1) {
                        resultListener.successful(basic)
                    } else {
                        resultListener.failed(basic.message)
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }

    /**
     * 获取要修改的作品
     */
    override fun getEditProductData(
        pid: String,
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        // A GET on URL_EDIT_PANO(pid) loads the editable data. preserveEditProductData POSTs to
        // the same address to write it back.
        HttpUtil.get(URL_EDIT_PANO(pid).toString(),RequestParams(),object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })

                        val success = json.getInt("success")
                        val message = json.getString("message")

                        if (success == 1) {
                            // data is passed on as a raw JSONObject, and reading its fields is
                            // left to the caller. data is fetched only after success == 1.
                            val data = json.getJSONObject("data")
                            //请求成功
                            resultListener.successful(data)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

        /**
     * 预保存编辑作品数据
     */
    override fun preserveEditProductData(
        pid: String,
        data: String,
        resultListener: IBaseUserApiResultListener
    ) {

        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // The edited content goes as one form field named data. The caller has already serialised
        // it.
        params.add("data",data )

        // This is the same address as getEditProductData: the POST here writes what the GET there
        // reads.
        HttpUtil.post(URL_EDIT_PANO(pid).toString(),params,object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val basic = Gson().fromJson(responseBody?.let { body(it) }, Basic::class.java)

                        if (basic.success == 1) {
                            resultListener.successful(basic)
                        } else {
                            resultListener.failed(basic.message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }

    /**
     * 检查更新
     */
    override fun checkForUpdate(
        resultListener: IBaseApiResultListener
    ) {
        // No token header is added here, and the listener is a base one, so a 401 would end in
        // error.
        HttpUtil.get(URL_UPDATE_APP, RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val result = Gson().fromJson(responseBody?.let { body(it) }, CheckForUpdateResult::class.java)
                        // Gson returns null for an empty body, and that case is reported as failed
                        // with an empty message before result.success is read. Example: a 200 with
                        // no content goes to failed("").
                        if (result == null) {
                            resultListener.failed("")
                        } else {
                            if (result.success == 1) {
                                resultListener.successful(result)
                            } else {
                                resultListener.failed(result.message)
                            }
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?
            ) {
                onHttpFailure(resultListener,statusCode)

            }

        })
    }

    /**
     * 获取编辑场景数据
     */
    override fun getEditProductScenePathData(
        panoId: String,
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        // panoId is built into the path by URL_SCENE_PANO. The request sends no query parameters.
        HttpUtil.get(URL_SCENE_PANO(panoId).toString(),RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        // The whole body is mapped onto ScenePathBean, and its success and message
                        // fields pick between successful and failed.
                        val bean = Gson().fromJson(responseBody?.let { body(it) }, ScenePathBean::class.java)
                        if (bean.success == 1) {
                            resultListener!!.successful(bean)
                        } else {
                            resultListener!!.failed(bean.message)
                        }
                    }
                }
            }

            override fun onFailure( statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable) {
                // A 401 is sent to loginFailure right here. Every other status goes through
                // onHttpFailure, which for this user listener also checks connectivity and 204.
                if(statusCode==UNAUTHORIZED_CODE){
                    resultListener!!.loginFailure()
                }else{
                    onHttpFailure(resultListener,statusCode)
                }

            }
        })
    }

    /**
     * 获取背景音乐列表
     */
    override fun getEditProductMusicsData(
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        // The music list is read with the token header set. The whole body becomes a MusicBean,
        // which is also what the listener receives.
        HttpUtil.get(URL_EDIT_GET_MUSIC,RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {

                        val bean = Gson().fromJson(responseBody?.let { body(it) }, MusicBean::class.java)

                        if (bean.success == 1) {
                            resultListener!!.successful(bean)
                        } else {
                            resultListener!!.failed(bean.message)
                        }
                    }
                }

            }

            override fun onFailure( statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取编辑列表
     */
    override fun getEditProductChannelData(
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        HttpUtil.get(URL_PRODUCT_CHANNEL, RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })

                        val success = json.getInt("success")
                        val message = json.getString("message")

                        if (success == 1) {
                            // data is handed on as text via getString, not as a parsed object.
                            // That text is what successful receives.
                            val data = json.getString("data")
                            //请求成功
                            resultListener.successful(data)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {

                onHttpFailure(resultListener,statusCode)
            }
        })
    }
    /**
     * 获取编辑列表查找
     */
    override fun getEditProductChannelSearchData(
        text: String, page: Int,
        resultListener: IBaseApiResultListener
    ) {
        // The search text and page are built into the URL by URL_PRODUCT_EDIT_CHANNEL_SEARCH, so
        // the RequestParams stays empty. No token header is added.
        HttpUtil.get(URL_PRODUCT_EDIT_CHANNEL_SEARCH(text, page), RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        // The whole body becomes a ChannelSearchBean, and the listener receives
                        // that bean once its success flag is 1.
                        var bean = Gson().fromJson(responseBody?.let { body(it) }, ChannelSearchBean::class.java)

                        if (bean.success == 1) {

                            resultListener!!.successful(bean)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }
    /**
     * 获取作品HTML
     */
    override fun getProductHtml(
        pid: String,
        resultListener: IBaseApiResultListener
    ) {
        // biz holds this ApiBiz so that the private failure helper can be named from inside the
        // nested Runnable and Callback objects.
        var biz=this
        // A new thread only builds and enqueues the request. enqueue runs the call on OkHttp's own
        // threads, and its callbacks arrive there too, not on the main thread.
        Thread(Runnable {


            // The address is Constants.URL_PRODUCT with pid appended directly. No separator or
            // encoding is added here.
            val builder = Request.Builder().url(Constants.URL_PRODUCT+pid)
            // Headers are set on this request alone, and this builder adds no App-Authorization
            // header, so the call carries no user token. The request goes through OkHttpUtil's
            // client, not HttpUtil's.
            builder.get() // Get请求
                .addHeader("User-Agent","Android")
                .addHeader("App-Key","YOUR_APP_KEY")
                .addHeader("Referer", Constants.REFERER)
                .addHeader("Origin", Constants.ORIGIN)
            val request = builder.build()
            // The call uses the okHttpClient held by OkHttpUtil.instance, which is shared with any
            // other OkHttp user of that object.
            val call = OkHttpUtil.instance.okHttpClient.newCall(request)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // OkHttp reports failures off the main thread, so the listener is called
                    // inside runOnUiThread. Status 0 is passed because an IOException has no HTTP
                    // status, and onHttpFailure turns it into noNet or error.
                    OkHttpUtil.instance.runOnUiThread {
                        e.printStackTrace()
                        biz.onHttpFailure(resultListener,0)

                    }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // The body is read on the callback thread before switching threads, since
                    // reading it does I/O and an OkHttp body can be consumed only once. body!!
                    // takes for granted that a body object is present.
                    val result = response.body!!.string()
                    OkHttpUtil.instance.runOnUiThread {
                        // isSuccessful covers codes 200 to 299, so a 204 lands in this branch and
                        // is checked before any text is passed on. Example: a 200 with HTML calls
                        // successful with the HTML string, and a 404 while online ends in error.
                        if (response.isSuccessful) {
                            when (response.code) {
                                SERVER_UPGRADE_CODE -> {
                                    resultListener.serverUpgrade()
                                }
                                else -> {
                                    resultListener.successful(result)

                                }
                            }

                        } else {
                            // The base-listener overload runs here, so a 401 from this request
                            // ends in error, not loginFailure.
                            biz.onHttpFailure(resultListener,response.code)

                        }
                    }
                }
            })
        }).start()



    }

    /**
     * 获取举报原因列表
     */
    override fun getProductReportReason(
        resultListener: IBaseApiResultListener
    ) {
        HttpUtil.get(URL_PRODUCT_REPORT_REASON, RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        // The body is parsed twice from the same bytes: first as Basic to read
                        // success and message, then as ReportReasonData for the listener.
                        var basic = Gson().fromJson(responseBody?.let { body(it) }, Basic::class.java)

                        if (basic.success == 1) {
                            // ReportReasonData is built only after the Basic check passes, so a
                            // failed answer only ever produces the Basic.
                            val data = Gson().fromJson(responseBody?.let { body(it) }, ReportReasonData::class.java)

                            resultListener.successful(data)
                        } else {
                            resultListener.failed(basic.message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取举报后台
     */
    override fun getProductReport(
        type: Int,
        dataId: Int,
        reasonId: Int,
        content: String,
        mobile: String,
        resultListener: IBaseApiResultListener) {

        val params = RequestParams()
        params.add("type",type.toString())
        params.add("dataId",dataId.toString())
        params.add("reasonId",reasonId.toString())
        params.add("content",content)
        // memberId is added only when UserUtil.isLogin() is true. A signed-out report goes without
        // it, and this method never adds the token header.
        if (UserUtil.isLogin()){
            params.add("memberId",UserUtil.id.toString())
        }
        // mobile is always sent, as given by the caller, after the optional memberId.
        params.add("mobile",mobile)
        HttpUtil.post(URL_PRODUCT_REPORT, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        var basic = Gson().fromJson(responseBody?.let { body(it) }, Basic::class.java)

                        if (basic.success == 1) {

                            // The listener gets true rather than a model, because only the success
                            // flag is read from this answer.
                            resultListener.successful(true)
                        } else {
                            resultListener.failed(basic.message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取云视频json地址
     */
    override fun getVideoJson(
        vid: String,
        resultListener: IBaseApiResultListener) {

        // vid is built into the path by URL_VIDEO_JSON, and the call goes without a token header.
        HttpUtil.get(URL_VIDEO_JSON(vid), RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        // The whole body becomes a VideoPlayerBean, and its success flag decides
                        // whether the bean or its message reaches the listener.
                        val bean= Gson().fromJson(responseBody?.let { body(it) }, VideoPlayerBean::class.java)

                        if (bean.success == 1) {

                            resultListener.successful(bean)
                        } else {

                            resultListener.failed(bean.message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取空间使用情况
     */
    override fun getSpaceCapacity(
        resultListener: IBaseApiResultListener) {

        // The token is required here. The listener is a base one, so a 401 ends in error.
        addTokenHeader(HttpUtil)
        HttpUtil.get(URL_SPACE_CAPACITY, RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        // SpaceCapacityBean carries the success and message fields, so the whole
                        // body is mapped once and then checked.
                        val bean= Gson().fromJson(responseBody?.let { body(it) }, SpaceCapacityBean::class.java)

                        if (bean.success == 1) {

                            resultListener.successful(bean)
                        } else {

                            resultListener.failed(bean.message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /*  ---------------------------------------------订单模块---------------------------------------------  */

    /**
     * 获取订单列表
     */
    fun getOrderList(
        resultListener: IBaseUserApiResultListener) {

        addTokenHeader(HttpUtil)
        // The order list is read with the token set. A 401 goes to loginFailure because the
        // listener is a user listener.
        HttpUtil.get(URL_CASH_ORDER_LIST, RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONArray

                        success = json.getInt("success")
                        message = json.getString("message")

                        if (success == 1) {
                            // data must be a JSON array here. It is read only after success == 1.
                            data = json.getJSONArray("data")

                            // An anonymous TypeToken subclass keeps the element type of
                            // List<OrderBean> at run time. Gson needs that type, and a plain class
                            // literal cannot carry it because of generic erasure.
                            var type = object : TypeToken<List<OrderBean>>() {

                            }.type;

                            // A separate GsonBuilder registers IntTypeAdapter and LongTypeAdapter
                            // for Int and Long, so numeric fields of OrderBean are read through
                            // those adapters rather than Gson's defaults. getOrderDetail repeats
                            // the same builder setup for a single OrderBean.
                            val bean:List<OrderBean> = GsonBuilder().registerTypeAdapter(
                                Int::class.java, IntTypeAdapter())
                                .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
                                .registerTypeAdapter(Long::class.java, LongTypeAdapter())
                                .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
                                .create().fromJson(data.toString(), type)


                            resultListener.successful(bean)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure( statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetail(
        orderNo: String,
        resultListener: IBaseUserApiResultListener) {

        addTokenHeader(HttpUtil)
        var params=RequestParams()
        // The order number is appended after a slash to URL_CASH_ORDER_DETAIL, and the
        // RequestParams stays empty.
        HttpUtil.get(URL_CASH_ORDER_DETAIL+"/"+orderNo, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        var gson=json.toString()
                        // The full JSON text is passed to printLong with the tag 订单详情 before
                        // success is checked, so failed answers go there too.
                        printLong(gson,"订单详情")

                        if (success == 1) {
                            data = json.getJSONObject("data")
                            // The builder is the same as in getOrderList, but data is a single
                            // object here and maps to one OrderBean.
                            var bean = GsonBuilder().registerTypeAdapter(
                                Int::class.java, IntTypeAdapter())
                                .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
                                .registerTypeAdapter(Long::class.java, LongTypeAdapter())
                                .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
                                .create().fromJson(data.toString(), OrderBean::class.java)

                            resultListener.successful(bean)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure( statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取地址列表
     */
    fun getAddressList(
        resultListener: IBaseApiResultListener) {

        var params=RequestParams()
        // These address and market calls call HttpUtil.setCookie() before the request and add no
        // token header. What setCookie puts on the request is decided inside HttpUtil.
        HttpUtil.setCookie()
        HttpUtil.get(URL_ADDRESS_LIST, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONArray

                        success = json.getInt("success")
                        message = json.getString("message")

                        // data is read only after success == 1, so a failed response without a
                        // data array still reaches failed.
                        if (success == 1) {
                            data = json.getJSONArray("data")
                            var type = object : TypeToken<List<AddressBean>>() {

                            }.type;

                            // Plain Gson is used here, without the Int and Long adapters that the
                            // order calls register.
                            val bean:List<AddressBean> = Gson().fromJson(data.toString(), type)
                            resultListener.successful(bean)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }

    /**
     * 添加地址
     */
    fun addAddress(
        name: String,
        mobile: String,
        address: String,
        defaulted: Int,
        resultListener: IBaseApiResultListener) {

        var params=RequestParams()
        params.add("name",name)
        params.add("mobile",mobile)
        params.add("address",address)
        // defaulted is sent as its decimal text, and every field of the new address is always
        // sent.
        params.add("defaulted",defaulted.toString())

        HttpUtil.setCookie()
        HttpUtil.post(URL_ADD_ADDRESS, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        if (success == 1) {
                            data = json.getJSONObject("data")
                            // The listener receives the raw data JSONObject of the answer, not a
                            // bean.
                            resultListener.successful(data)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }



    /**
     * 变更地址
     */
    fun changeAddress(
        id: Int,
        name: String?,
        mobile: String?,
        address: String?,
        defaulted: Int,
        resultListener: IBaseApiResultListener) {

        var params=RequestParams()
        // Each field is optional. A null name, mobile or address leaves that key out of the form,
        // and defaulted == -1 marks "no change". Example: changeAddress(5, null, null, "new", -1,
        // l) posts only address to URL_CHANGE_ADDRESS(5).
        if(name!=null){
            params.add("name",name)
        }
        if(mobile!=null){
            params.add("mobile",mobile)
        }
        if(address!=null){
            params.add("address",address)
        }
        // Any value other than -1, such as 0 or 1, is sent as defaulted.
        if(defaulted!=-1){
            params.add("defaulted",defaulted.toString())
        }

        HttpUtil.setCookie()
        // id is built into the path, and the form holds only the fields that passed the checks
        // above.
        HttpUtil.post(URL_CHANGE_ADDRESS(id).toString(), params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        if (success == 1) {
                            data = json.getJSONObject("data")
                            resultListener.successful(data)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }

    /**
     * 删除地址
     */
    fun deleteAddress(
        id: Int,
        resultListener: IBaseApiResultListener) {

        var params=RequestParams()
        HttpUtil.setCookie()
        // The address is removed with an HTTP DELETE to a path that holds id, and the
        // RequestParams stays empty.
        HttpUtil.delete(URL_DELETE_ADDRESS(id).toString(), params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        if (success == 1) {
                            // Even a delete is expected to answer with a data object, which is
                            // read after success == 1 and passed on raw.
                            data = json.getJSONObject("data")
                            resultListener.successful(data)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }


    /**
     * 获取商城数据
     */
    fun getMarketData(
        resultListener: IBaseApiResultListener) {

        var params=RequestParams()
        HttpUtil.setCookie()
        HttpUtil.get(URL_MARKET, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        // data is read and mapped only after success == 1, so a failed response
                        // without a data object still reaches failed.
                        if (success == 1) {
                            data = json.getJSONObject("data")
                            // The listener gets a MarketServerBean built from data only, not from
                            // the whole body.
                            var bean = Gson().fromJson(data.toString(), MarketServerBean::class.java)
                            resultListener.successful(bean)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }

    /**
     * 获取商城详情数据
     */
    fun getMarketDetailData(
        pageId: Int,
        resultListener: IBaseApiResultListener) {

        var params=RequestParams()
        HttpUtil.setCookie()
        // pageId is built into the path by URL_MARKET_DETAIL, with no query parameters.
        HttpUtil.get(URL_MARKET_DETAIL(pageId).toString(), params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?
            ) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        // As in getMarketData, the bean is built only after success is checked.
                        if (success == 1) {
                            data = json.getJSONObject("data")
                            var bean = Gson().fromJson(data.toString(), MarketDetailBean::class.java)
                            resultListener.successful(bean)
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable
            ) {
                onHttpFailure(resultListener,statusCode)
            }
        })
    }

    /**
     * 认证
     */
    fun getDy3dToken(resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        // This is a POST with an empty form that relies only on the token header.
        HttpUtil.post(URL_DY3D_TOKEN,RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")

                        if (success == 1) {
                            data = json.getJSONObject("data")
                            // Only the token string inside data reaches the listener, not the data
                            // object.
                            resultListener.successful(data.getString("token"))
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /**
     * 获取团队用户信息
     */
    fun getTeamUserInfo(resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        // Team user info is read with the token set. The answer's data is mapped to TeamUserInfo
        // only after success == 1.
        HttpUtil.get(URL_TEAM_USER_INFO,RequestParams(),object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                when (statusCode) {
                    SERVER_UPGRADE_CODE -> {
                        resultListener.serverUpgrade()
                    }
                    else -> {
                        val json = JSONObject(responseBody?.let { body(it) })
                        val success: Int
                        val message: String
                        val data: JSONObject

                        success = json.getInt("success")
                        message = json.getString("message")
                        // data is read only after success == 1, so a failed response without data
                        // still reaches failed.
                        if (success == 1) {
                            data = json.getJSONObject("data")
                            //请求成功

                            resultListener.successful(
                                Gson().fromJson(data.toString(), TeamUserInfo::class.java))
                        } else {
                            //请求失败
                            resultListener.failed(message)
                        }
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener,statusCode)

            }
        })
    }

    /*  ---------------------------------------------浏览、搜索、消息---------------------------------------------  */

    /**
     * GET that hands the listener what [parse] makes of a success body ({success, message, data});
     * a body with success other than 1 reports its message (see [worksHandler]).
     */
    private fun getBrowse(
        url: String,
        params: RequestParams,
        resultListener: IBaseApiResultListener,
        parse: (JSONObject) -> Any
    ) {
        // getBrowse always passes withToken = false. The callers that need the token
        // (getAuthorInfo with a user listener, getCategoryUnreadMessagess, getUnReadMessages) call
        // addTokenHeader themselves before calling it.
        accountRequest(true, url, params, false, resultListener, parse)
    }

    /**
     * 获取作者信息（登录后的页面，会话失效时回调loginFailure）
     */
    fun getAuthorInfo(uid: String, resultListener: IBaseUserApiResultListener) {
        // This sends the same request as the overload below, but it adds the token. Because
        // worksHandler then sees an IBaseUserApiResultListener, a 401 goes to loginFailure instead
        // of error.
        addTokenHeader(HttpUtil)
        // parse gets the whole body JSON, so Author is mapped from the wrapper with success,
        // message and data, not from data alone.
        getBrowse(URL_AUTHOR_INFO(uid), RequestParams(), resultListener) {
            Gson().fromJson(it.toString(), Author::class.java)
        }
    }

    /**
     * 获取作者信息
     */
    fun getAuthorInfo(uid: String, resultListener: IBaseApiResultListener) {
        getBrowse(URL_AUTHOR_INFO(uid), RequestParams(), resultListener) {
            // Without the token the request is the same, and a 401 reaches this base listener as
            // error.
            Gson().fromJson(it.toString(), Author::class.java)
        }
    }

    /**
     * 获取作者的全部作品
     *
     * @param sort 0 最新，1 最热
     */
    fun getAuthorAllRoams(authorId: String, sort: Int, pageNo: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        // sort and page go as query parameters, and authorId is built into the path.
        params.add("sort", sort.toString())
        params.add("page", pageNo.toString())
        getBrowse(URL_AUTHOR_PRODUCTS(authorId), params, resultListener) {
            // AuthorRoam is mapped from the whole body, in the same way as Author above.
            Gson().fromJson(it.toString(), AuthorRoam::class.java)
        }
    }

    /**
     * 获取作者的全部视频
     */
    fun getAuthorVideos(uid: String, pageNo: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        // Only the page is sent as a query parameter; uid goes into the path by URL_AUTHOR_VIDEOS.
        params.add("page", pageNo.toString())
        getBrowse(URL_AUTHOR_VIDEOS(uid), params, resultListener) {
            Gson().fromJson(it.toString(), AuthorVideo::class.java)
        }
    }

    /**
     * 获取频道下的作品
     */
    fun getProducts(channelId: Int, pageNo: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("page", pageNo.toString())
        // channelId is built into the path, and page picks the page of products.
        getBrowse(URL_CHANNEL_PRODUCTS(channelId), params, resultListener) {
            Gson().fromJson(it.toString(), ChannelProduct::class.java)
        }
    }

    /**
     * 获取频道下的视频
     */
    fun getVideos(channelId: Int, pageNo: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("page", pageNo.toString())
        getBrowse(URL_CHANNEL_VIDEOS(channelId), params, resultListener) {
            // This is the video counterpart of getProducts, mapped to ChannelVideoProduct from the
            // whole body.
            Gson().fromJson(it.toString(), ChannelVideoProduct::class.java)
        }
    }

    /**
     * 搜索联想词
     */
    fun preSearch(content: String, type: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("text", content)
        params.add("type", type.toString())
        // The number of suggestions asked for is fixed at 8 for every call.
        params.add("size", "8")
        getBrowse(URL_PRE_SEARCH, params, resultListener) {
            Gson().fromJson(it.toString(), FindSearchPreviewResult::class.java)
        }
    }

    /**
     * 搜索作品、视频或作者，成功时回调结果列表（JSONArray）
     *
     * @param selected 1 只查精选
     */
    fun searchProducts(content: String, type: Int, pageNo: Int, selected: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("text", content)
        params.add("type", type.toString())
        params.add("page", pageNo.toString())
        params.add("selected", selected.toString())
        getBrowse(URL_SEARCH, params, resultListener) {
            // A missing or non-array data gives an empty JSONArray, so on success the listener
            // always receives an array, possibly empty.
            it.optJSONArray("data") ?: JSONArray()
        }
    }

    /**
     * 获取搜索页关键字配置
     */
    fun configSearch(resultListener: IBaseApiResultListener) {
        getBrowse(URL_SEARCH_CONFIG, RequestParams(), resultListener) {
            // data goes through the same empty-array fallback, then Gson reads it with a TypeToken
            // so the list elements are typed SearchContentBean.
            Gson().fromJson<ArrayList<SearchBean.SearchContentBean>>(
                (it.optJSONArray("data") ?: JSONArray()).toString(),
                object : TypeToken<ArrayList<SearchBean.SearchContentBean>>() {}.type
            )
        }
    }

    /**
     * 获取各类消息的未读数，成功时回调data（类型 -> 未读数）
     */
    fun getCategoryUnreadMessagess(resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        // URL_CATEGORY_UNREAD_MESSAGES is called as a function here. A missing data gives an empty
        // JSONObject, so a success always delivers an object.
        getBrowse(URL_CATEGORY_UNREAD_MESSAGES(), RequestParams(), resultListener) {
            it.optJSONObject("data") ?: JSONObject()
        }
    }

    /**
     * 获取未读消息
     */
    fun getUnReadMessages(resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        getBrowse(URL_UNREAD_MESSAGES(), RequestParams(), resultListener) {
            // Unlike the category call above, UnReadMessage is mapped from the whole body, wrapper
            // included.
            Gson().fromJson(it.toString(), UnReadMessage::class.java)
        }
    }

    /**
     * 获取Banner
     *
     * @param position 广告位
     */
    fun getBanner(position: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        // position is sent as a query parameter, and no token header is added.
        params.add("position", position.toString())
        getBrowse(URL_BANNER, params, resultListener) {
            // A missing data gives an empty list. Otherwise each element becomes a BannerBean
            // through the TypeToken.
            Gson().fromJson<ArrayList<BannerBean>>(
                (it.optJSONArray("data") ?: JSONArray()).toString(),
                object : TypeToken<ArrayList<BannerBean>>() {}.type
            )
        }
    }

    /*  ---------------------------------------------账号模块---------------------------------------------  */

    /**
     * 账号接口的请求：204 为服务器升级；success == 1 时把整段 json 交给 parse 得到回调的 model，否则回调 message。
     * 传入 IBaseUserApiResultListener 时 401 回调 loginFailure。
     */
    private fun accountRequest(
        isGet: Boolean,
        url: String,
        params: RequestParams,
        withToken: Boolean,
        resultListener: IBaseApiResultListener,
        parse: (JSONObject) -> Any
    ) {
        // The token header goes on before the handler and the request are built, which is the
        // order addTokenHeader needs.
        if (withToken) {
            addTokenHeader(HttpUtil)
        }
        // worksHandler decodes the body and checks success, then this lambda turns the same text
        // into a JSONObject again and hands it to parse, so parse always sees the full body.
        // Example: {"success":1,"message":"ok","data":{"x":1}} with parse {
        // it.optJSONObject("data") ?: JSONObject() } yields {"x":1}.
        val handler = worksHandler(resultListener) { parse(JSONObject(it)) }
        // When isGet is true the params go as a GET query. Otherwise they go as a POST form to the
        // same url.
        if (isGet) {
            HttpUtil.get(url, params, handler)
        } else {
            HttpUtil.post(url, params, handler)
        }
    }

    /**
     * 图片验证码：回调图片字节
     */
    private fun getCaptchaImage(resultListener: IBaseApiResultListener) {
        // The body is image bytes, not JSON, so the success wrapper is skipped. The login,
        // sign-up, account-closing and create-product captcha methods all use this same
        // URL_CAPTCHA() call.
        HttpUtil.get(URL_CAPTCHA(), RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // A null body becomes an empty byte array, so the listener always receives a
                    // ByteArray when the status is not 204.
                    resultListener.successful(responseBody ?: ByteArray(0))
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                onHttpFailure(resultListener, statusCode)
            }
        })
    }

    /**
     * 登录：成功回调 LoginResult；需要图片验证时回调 getNeedCaptchaResult
     */
    private fun loginRequest(url: String, params: RequestParams, resultListener: ILoginApiResultListener) {
        HttpUtil.post(url, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                    // The return keeps a 204 from reaching the Gson parse below.
                    return
                }
                // The whole body maps onto LoginResult, so its success, message and
                // data.needCaptcha are all read from the one object.
                val loginResult = Gson().fromJson(responseBody?.let { body(it) }, LoginResult::class.java)
                // The checks run in order: success first, then data.needCaptcha == 1, otherwise
                // failed. Example: success 0 with needCaptcha 1 calls getNeedCaptchaResult, so the
                // caller can ask for an image captcha and retry.
                if (loginResult.success == 1) {
                    resultListener.successful(loginResult)
                } else if (loginResult.data.needCaptcha == 1) {
                    resultListener.getNeedCaptchaResult(loginResult)
                } else {
                    // A null message becomes "", so failed always receives a non-null string.
                    resultListener.failed(loginResult.message ?: "")
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                onHttpFailure(resultListener, statusCode)
            }
        })
    }

    /**
     * login, loginV2 and loginV2Email share this helper, so all three send the same loginId and
     * password field names.
     */
    private fun loginParams(loginId: String, passWord: String): RequestParams {
        val params = RequestParams()
        params.add("loginId", loginId)
        params.add("password", passWord)
        return params
    }

    /**
     * 账号密码登录（图片验证码）
     */
    fun login(loginId: String, passWord: String, captcha: String, resultListener: ILoginApiResultListener) {
        val params = loginParams(loginId, passWord)
        // captcha is added only when it is non-empty. Example: a first attempt with "" sends just
        // loginId and password, and a retry after getNeedCaptchaResult includes the typed code.
        if (captcha.isNotEmpty()) {
            params.add("captcha", captcha)
        }
        loginRequest(URL_LOGIN, params, resultListener)
    }

    /**
     * 手机号密码登录
     */
    fun loginV2(loginId: String, passWord: String, captchaVerifyParam: String, resultListener: ILoginApiResultListener) {
        val params = loginParams(loginId, passWord)
        // Unlike captcha in login, captchaVerifyParam is always added, even when empty.
        params.add("captchaVerifyParam", captchaVerifyParam)
        loginRequest(URL_LOGIN_V2, params, resultListener)
    }

    /**
     * 邮箱密码登录
     */
    fun loginV2Email(loginId: String, passWord: String, captchaVerifyParam: String, resultListener: ILoginApiResultListener) {
        val params = loginParams(loginId, passWord)
        params.add("captchaVerifyParam", captchaVerifyParam)
        // The form is the same as in loginV2, sent to the email login address instead.
        loginRequest(URL_LOGIN_V2_EMAIL, params, resultListener)
    }

    /**
     * 登录图片验证码
     */
    fun getVerificationImage(resultListener: IBaseApiResultListener) {
        // This uses the same captcha request as every other captcha method in this class.
        getCaptchaImage(resultListener)
    }

    /**
     * 注册、绑定、找回密码前的图片验证码
     */
    fun getSignUpCustomCode(resultListener: IBaseApiResultListener) {
        getCaptchaImage(resultListener)
    }

    /**
     * 微信登录：回调原始 json（已绑定为 LoginResult，未绑定 data 含 isNew）
     */
    fun weChatLogin(unionId: String, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("unionid", unionId)
        // The listener gets the raw JSON text, so the caller tells a bound account from a new one
        // by reading data.
        accountRequest(false, URL_WX_LOGIN, params, false, resultListener) { it.toString() }
    }

    /**
     * 发送短信验证码
     */
    fun sendSms(mobile: String, isChina: Int, action: Int, captchaVerifyParam: String, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("mobile", mobile)
        params.add("isChina", isChina.toString())
        params.add("action", action.toString())
        params.add("captchaVerifyParam", captchaVerifyParam)
        // The code is sent without a token. A missing data gives an empty JSONObject, so the
        // listener always receives an object.
        accountRequest(false, URL_SEND_SMS, params, false, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 发送邮箱验证码
     */
    fun sendEmailCode(email: String, action: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("email", email)
        params.add("action", action.toString())
        // The email code is sent the same way as the SMS one, with action and without a token.
        accountRequest(false, URL_SEND_EMAIL_CODE, params, false, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 注册（微信注册时带 unionid）
     */
    fun signUp(mobile: String, nickname: String, unionid: String, passWord: String, smsCode: String, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("mobile", mobile)
        params.add("nickname", nickname)
        // unionid is always added, whatever its value, so a plain sign-up sends it too.
        params.add("unionid", unionid)
        params.add("password", passWord)
        // passwordConfirm is filled from the same password argument, so this form always carries
        // matching values.
        params.add("passwordConfirm", passWord)
        params.add("smsCode", smsCode)
        accountRequest(false, URL_SIGN_UP, params, false, resultListener) {
            // The whole body maps to LoginResult, as in loginRequest, but this path has no
            // needCaptcha branch.
            Gson().fromJson(it.toString(), LoginResult::class.java)
        }
    }

    /**
     * 找回密码
     */
    fun findPassWord(loginId: String, newPassword: String, newPasswordConfirm: String, code: String, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("loginId", loginId)
        params.add("newPassword", newPassword)
        params.add("newPasswordConfirm", newPasswordConfirm)
        params.add("code", code)
        // Both new-password fields are sent as given, and no token is added.
        accountRequest(false, URL_FIND_PASSWORD, params, false, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 绑定手机号
     */
    fun bindPhoneNumber(mobile: String, passWord: String, smsCode: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("mobile", mobile)
        params.add("password", passWord)
        params.add("smsCode", smsCode)
        // withToken is true and the listener is a user listener, so a 401 ends in loginFailure.
        accountRequest(false, URL_BIND_MOBILE, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 绑定邮箱
     */
    fun bindEmail(email: String, passWord: String, emailCode: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("email", email)
        params.add("password", passWord)
        params.add("emailCode", emailCode)
        // This is the email counterpart of bindPhoneNumber, with the same token and 401 handling.
        accountRequest(false, URL_BIND_EMAIL, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 解绑手机号或邮箱
     */
    fun unBindAccount(loginId: String, code: String, passWord: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("loginId", loginId)
        params.add("code", code)
        params.add("password", passWord)
        // loginId names the phone number or email to unbind, and the token is required.
        accountRequest(false, URL_UNBIND, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 更换手机号前验证当前账号：回调 SecurityAccountResult
     */
    fun securityAccount(action: Int, code: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("action", action.toString())
        params.add("code", code)
        // SecurityAccountResult is mapped from the whole body. changeMobile takes a securityCode,
        // which the caller is expected to get from this call first.
        accountRequest(false, URL_SECURITY_ACCOUNT, params, true, resultListener) {
            Gson().fromJson(it.toString(), SecurityAccountResult::class.java)
        }
    }

    /**
     * 更换手机号
     */
    fun changeMobile(securityCode: String, mobile: String, smsCode: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("securityCode", securityCode)
        params.add("mobile", mobile)
        params.add("smsCode", smsCode)
        // A token is required, and securityCode, mobile and smsCode are all sent as given.
        accountRequest(false, URL_CHANGE_MOBILE, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 微信账号绑定手机号：回调 LoginResult
     */
    fun wxBindMobile(unionid: String, mobile: String, passWord: String, smsCode: String, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("unionid", unionid)
        params.add("mobile", mobile)
        params.add("password", passWord)
        params.add("smsCode", smsCode)
        // No token is added, since the caller is not signed in yet. The whole body maps to
        // LoginResult as in signUp.
        accountRequest(false, URL_WX_BIND_MOBILE, params, false, resultListener) {
            Gson().fromJson(it.toString(), LoginResult::class.java)
        }
    }

    /**
     * 团队列表：回调 ArrayList<TeamInfo>
     */
    fun getTeamListInfo(resultListener: IBaseUserApiResultListener) {
        // This is a GET with the token.
        accountRequest(true, URL_TEAM_LIST_INFO, RequestParams(), true, resultListener) {
            // getJSONArray requires data to be an array; unlike the optJSONArray calls above, it
            // has no empty fallback.
            Gson().fromJson<ArrayList<TeamInfo>>(
                it.getJSONArray("data").toString(),
                object : TypeToken<ArrayList<TeamInfo>>() {}.type
            )
        }
    }

    /**
     * 职业、身份、行业：回调 Job
     */
    fun getJobs(resultListener: IBaseApiResultListener) {
        // This is a GET without a token, and Job is mapped from the whole body.
        accountRequest(true, URL_JOBS, RequestParams(), false, resultListener) {
            Gson().fromJson(it.toString(), Job::class.java)
        }
    }

    /**
     * 省市：回调 Location
     */
    fun getLocations(resultListener: IBaseApiResultListener) {
        // Location is read the same way as Job: a GET without a token, mapped from the whole body.
        accountRequest(true, URL_LOCATIONS, RequestParams(), false, resultListener) {
            Gson().fromJson(it.toString(), Location::class.java)
        }
    }

    /**
     * 完善资料
     */
    fun perfectUserInfo(jobId: String, cityId: String, characterId: String, businessId: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("jobId", jobId)
        params.add("cityId", cityId)
        params.add("characterId", characterId)
        params.add("businessId", businessId)
        // All four ids are sent as strings exactly as given, and a missing data gives an empty
        // object.
        accountRequest(false, URL_PERFECT_USER_INFO, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 修改资料：回调 LoginResult.Data.Member
     */
    fun editUserInfo(
        nickName: String, cityId: String, remark: String, avatar: String, sex: String, birthday: String,
        jobId: String, characterId: String, businessId: String, resultListener: IBaseUserApiResultListener
    ) {
        val params = RequestParams()
        params.add("nickname", nickName)
        params.add("cityId", cityId)
        params.add("remark", remark)
        params.add("avatar", avatar)
        params.add("sex", sex)
        params.add("birthday", birthday)
        params.add("jobId", jobId)
        params.add("characterId", characterId)
        params.add("businessId", businessId)
        accountRequest(false, URL_EDIT_USER_INFO, params, true, resultListener) {
            // The member is nested one level deeper here, under data.member, while editUserConfig
            // maps data itself onto the same Member type.
            Gson().fromJson(it.getJSONObject("data").getJSONObject("member").toString(), LoginResult.Data.Member::class.java)
        }
    }

    /**
     * 修改用户设置（config 为 json）：回调 LoginResult.Data.Member
     */
    fun editUserConfig(config: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("config", config)
        accountRequest(false, URL_EDIT_USER_CONFIG, params, true, resultListener) {
            // data itself maps to LoginResult.Data.Member.
            Gson().fromJson(it.getJSONObject("data").toString(), LoginResult.Data.Member::class.java)
        }
    }

    /**
     * 修改密码
     */
    fun editPassword(oldPassword: String, newPassword: String, newPasswordRetry: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("oldPassword", oldPassword)
        params.add("newPassword", newPassword)
        params.add("newPasswordRetry", newPasswordRetry)
        // All three password fields are sent as given, and a token is required.
        accountRequest(false, URL_EDIT_PASSWORD, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 退出登录
     */
    fun loginOut(resultListener: IBaseUserApiResultListener) {
        // Signing out is a POST with an empty form and the token header.
        accountRequest(false, URL_LOGIN_OUT, RequestParams(), true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 注销账号的图片验证码
     */
    fun getlogoutCustomCode(resultListener: IBaseUserApiResultListener) {
        // This uses the same captcha request as login and sign-up.
        getCaptchaImage(resultListener)
    }

    /**
     * 注销账号：凭图片验证码向绑定的手机发短信验证码，回调手机号
     */
    fun getlogoutSmsCode(captcha: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("captcha", captcha)
        // data is read as a string, which this method's doc describes as the phone number.
        accountRequest(false, URL_ACCOUNT_LOGOUT_SMS, params, true, resultListener) { it.getString("data") }
    }

    /**
     * 注销账号
     */
    fun accountLogout(code: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("code", code)
        // This sends the code from the SMS step and delivers data as a string.
        accountRequest(false, URL_ACCOUNT_LOGOUT, params, true, resultListener) { it.getString("data") }
    }

    /**
     * 绑定或解绑微信（action：0 解绑，1 绑定）
     */
    fun weChatBindOrUnBind(wxUnionid: String, action: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("unionid", wxUnionid)
        params.add("action", action.toString())
        // action is sent as given, and a missing data gives an empty object.
        accountRequest(false, URL_WX_BIND, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 修改团队成员昵称、头像：回调 TeamUserInfo
     */
    fun updateTeamUserInfo(nickName: String, avatar: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.add("memberName", nickName)
        params.add("memberAvatar", avatar)
        accountRequest(false, URL_UPDATE_TEAM_USER_INFO, params, true, resultListener) {
            // The listener gets data mapped to TeamUserInfo, the same type getTeamUserInfo
            // returns.
            Gson().fromJson(it.getJSONObject("data").toString(), TeamUserInfo::class.java)
        }
    }

    /**
     * 团队信息：回调 TeamInfo
     */
    fun getTeamInfo(resultListener: IBaseUserApiResultListener) {
        // This is a GET with the token, and data is mapped to TeamInfo.
        accountRequest(true, URL_TEAM_INFO, RequestParams(), true, resultListener) {
            Gson().fromJson(it.getJSONObject("data").toString(), TeamInfo::class.java)
        }
    }

    /**
     * 上传头像的凭证：回调 UploadToken
     */
    fun getUploadToken(resultListener: IBaseUserApiResultListener) {
        accountRequest(true, URL_UPLOAD_TOKEN, RequestParams(), true, resultListener) {
            // UploadToken is mapped from the whole body. uploadAvator later reads
            // uploadToken.data, so this call comes first and its result is passed into the upload.
            Gson().fromJson(it.toString(), UploadToken::class.java)
        }
    }

    /**
     * 用凭证把头像文件传到 OSS 的 key 下：回调 UploadAvatorResult（key 与 ETag）
     */
    fun uploadAvator(context: Context, filePath: String, key: String, uploadToken: UploadToken, resultListener: IBaseApiResultListener) {
        val data = uploadToken.data
        // The temporary credentials come from the token's data: key id, key secret and security
        // token.
        val credentialProvider = OSSStsTokenCredentialProvider(data.accessKeyId, data.accessKeySecret, data.securityToken)
        // A new OSSClient is built for each upload, using endpointO from the token and a default
        // ClientConfiguration.
        val oss = OSSClient(context, data.endpointO, credentialProvider, ClientConfiguration())
        // The local file at filePath is put into bucketName under key, and key is echoed back in
        // the result.
        val put = PutObjectRequest(data.bucketName, key, filePath)
        // The upload runs asynchronously, and its callbacks arrive off the main thread, hence
        // runOnUiThread in both branches.
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                val uploadAvatorResult = UploadAvatorResult()
                uploadAvatorResult.key = key
                // The object's ETag is stored as hash, and a null ETag becomes "".
                uploadAvatorResult.hash = result.eTag ?: ""
                OkHttpUtil.instance.runOnUiThread { resultListener.successful(uploadAvatorResult) }
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                OkHttpUtil.instance.runOnUiThread {
                    // The cases are checked in order. A client exception while offline gives
                    // noNet. Any service exception gives failed with rawMessage, else errorCode,
                    // else "". Everything else, such as a client exception while online, gives
                    // error.
                    when {
                        clientException != null && !QMUIDisplayHelper.hasInternet(context) -> resultListener.noNet()
                        serviceException != null -> resultListener.failed(serviceException.rawMessage ?: serviceException.errorCode ?: "")
                        else -> resultListener.error()
                    }
                }
            }
        })
    }

    /**
     * 用户协议文章列表：回调 UserAgreement
     */
    fun getUserAgreements(categoryId: Int, pageSize: Int, pageNo: Int, resultListener: IBaseApiResultListener) {
        // The URL builder takes categoryId, pageNo and pageSize in that order, while this method
        // takes pageSize before pageNo. No token is added.
        accountRequest(true, ArticleApi.URL_USER_AGREEMENT(categoryId, pageNo, pageSize), RequestParams(), false, resultListener) {
            Gson().fromJson(it.toString(), UserAgreement::class.java)
        }
    }

    /*  ---------------------------------------------作品管理模块---------------------------------------------  */

    /**
     * The answer of a works-management call (and of the browse and account calls above): 204 is the
     * server upgrade, success == 1 hands the parsed model to the listener, anything else its message.
     * HTTP failures go to onHttpFailure; an IBaseUserApiResultListener gets loginFailure on 401.
     */
    private fun worksHandler(resultListener: IBaseApiResultListener, parse: (String) -> Any) =
        object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // A null body becomes empty text, and that same text goes both to the success
                    // check and to parse.
                    val text = responseBody?.let { body(it) } ?: ""
                    val json = JSONObject(text)
                    // success is read with getInt. message is read with optString, which gives ""
                    // when it is absent.
                    if (json.getInt("success") == 1) {
                        // parse receives the raw text: works callers feed it to Gson directly, and
                        // accountRequest wraps it in a JSONObject first.
                        resultListener.successful(parse(text))
                    } else {
                        resultListener.failed(json.optString("message"))
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                // The is check smart-casts resultListener, so the first call binds to the
                // IBaseUserApiResultListener overload (401 to loginFailure) and the second to the
                // base one (401 to error). The two calls look the same but reach different
                // methods.
                if (resultListener is IBaseUserApiResultListener) {
                    onHttpFailure(resultListener, statusCode)
                } else {
                    onHttpFailure(resultListener, statusCode)
                }
            }
        }

    /**
     * 获取相册（albumId 下的子相册）
     */
    fun getAlbums(albumId: Int, sort: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // albumId and sort go as query parameters here, while getAlbumProduct puts albumId in the
        // path.
        params.add("albumId", albumId.toString())
        params.add("sort", sort.toString())
        // worksHandler is used directly, and the parse lambda maps the body text with Gson.
        HttpUtil.get(URL_MY_ALBUMS, params, worksHandler(resultListener) {
            Gson().fromJson(it, AlbumsBean::class.java)
        })
    }

    /**
     * 获取相册中的作品
     */
    fun getAlbumProduct(albumId: Int, sort: Int, filter: Int, pageNo: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("sort", sort.toString())
        params.add("filter", filter.toString())
        params.add("page", pageNo.toString())
        // albumId is built into the path; sort, filter and page go as query parameters.
        HttpUtil.get(URL_MY_ALBUM_PRODUCTS(albumId), params, worksHandler(resultListener) {
            Gson().fromJson(it, ProductsBean::class.java)
        })
    }

    /**
     * 创建相册（在 parentId 相册下）
     */
    fun createAlbum(name: String, parentId: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("name", name)
        params.add("parentId", parentId.toString())
        HttpUtil.post(URL_MY_ALBUM, params, worksHandler(resultListener) {
            // Only the data of CreateAlbumBean reaches the listener, not the whole bean.
            Gson().fromJson(it, CreateAlbumBean::class.java).data
        })
    }

    /**
     * 删除相册
     */
    fun deleteAlbum(albumId: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        // DELETE goes to the same address renameAlbum POSTs to.
        HttpUtil.delete(URL_RENAME_ALBUM(albumId), RequestParams(), worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 删除作品（VIP 作品需要短信验证码）
     */
    fun deleteProduct(pid: String, smsCode: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // smsCode is always added, as given by the caller.
        params.add("smsCode", smsCode)
        HttpUtil.post(URL_DELETE_PRODUCT(pid), params, worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 发送删除作品的短信验证码
     */
    fun sendDeleteProductSms(mobile: String, isChina: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("mobile", mobile)
        params.add("isChina", isChina.toString())
        // This POST sends the mobile number and isChina to URL_DELETE_PRODUCT_SMS.
        HttpUtil.post(URL_DELETE_PRODUCT_SMS, params, worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 创建作品时的图片验证码
     */
    fun getCreateVerificationImage(resultListener: IBaseApiResultListener) {
        // This uses the same captcha request as the login and sign-up captchas.
        getCaptchaImage(resultListener)
    }

    /**
     * 带图片验证码创建作品（与 SDK 创建时的参数相同）
     */
    fun createProduct(name: String, keywords: String, albumId: Int, panoIds: String, captcha: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("name", name)
        params.add("keywords", keywords)
        params.add("albumId", albumId.toString())
        params.add("panoIds", panoIds)
        // source is fixed at "2" here and in createRoamProduct.
        params.add("source", "2")
        params.add("captcha", captcha)
        HttpUtil.post(URL_CREATE_PRODUCT, params, worksHandler(resultListener) {
            // The listener gets data as a JSONObject. getJSONObject requires it to be present.
            JSONObject(it).getJSONObject("data")
        })
    }

    /**
     * 带图片验证码发布视频（params 为 SDK 发布时的参数）
     */
    fun createProduct(videoParams: HashMap<String, String>, captcha: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // Every entry of videoParams is copied into the form in the map's iteration order, and
        // then captcha is added.
        for ((key, value) in videoParams) {
            params.add(key, value)
        }
        params.add("captcha", captcha)
        HttpUtil.post(URL_CREATE_VIDEO, params, worksHandler(resultListener) {
            JSONObject(it).getJSONObject("data")
        })
    }

    /**
     * 带图片验证码创建漫游作品（与 SDK 创建时的参数相同）
     */
    fun createRoamProduct(name: String, materials: JSONArray, albumId: Int, captcha: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("name", name)
        // materials goes as the JSON text of the array.
        params.add("materials", materials.toString())
        params.add("albumId", albumId.toString())
        // templateId is fixed at "1" for every roam product created here.
        params.add("templateId", "1")
        params.add("source", "2")
        params.add("captcha", captcha)
        HttpUtil.post(URL_CREATE_ROAM_PRODUCT, params, worksHandler(resultListener) {
            JSONObject(it).getJSONObject("data")
        })
    }

    /**
     * 设置主页封面
     */
    fun setUserCover(uid: String, coverType: Int, pid: String, coverEnabled: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("uid", uid)
        params.add("coverType", coverType.toString())
        params.add("pid", pid)
        params.add("coverEnabled", coverEnabled.toString())
        // The four values are sent as given, and the answer maps to Basic.
        HttpUtil.post(URL_MY_COVER, params, worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 移动相册（moveAlbumId）或作品（productId）到 albumId 相册
     */
    fun moveAlbumAndProduct(albumId: Int, moveAlbumId: String, productId: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("albumId", albumId.toString())
        // Both moveAlbumIds and productIds are always sent. Each holds whatever string the caller
        // passes, including an empty one.
        params.add("moveAlbumIds", moveAlbumId)
        params.add("productIds", productId)
        HttpUtil.post(URL_MY_MOVE, params, worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 搜索我的作品
     */
    fun searchMyProducts(keywords: String, pageNo: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("keywords", keywords)
        params.add("page", pageNo.toString())
        // keywords and page go as query parameters, and the answer maps to SearchPanosBean.
        HttpUtil.get(URL_SEARCH_MY_PRODUCTS, params, worksHandler(resultListener) {
            Gson().fromJson(it, SearchPanosBean::class.java)
        })
    }

    /**
     * 搜索我的相册
     */
    fun searchMyProductsAlbums(keywords: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("keywords", keywords)
        // Only keywords is sent, so this search takes no page.
        HttpUtil.get(URL_SEARCH_MY_ALBUMS, params, worksHandler(resultListener) {
            Gson().fromJson(it, SearchAlbumBean::class.java)
        })
    }

    /**
     * 获取视频相册（albumId 下的子相册）
     */
    fun getVideoAlbums(albumId: Int, sort: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("albumId", albumId.toString())
        params.add("sort", sort.toString())
        // This is the video counterpart of getAlbums, on URL_MY_VIDEO_ALBUMS with the same
        // AlbumsBean model.
        HttpUtil.get(URL_MY_VIDEO_ALBUMS, params, worksHandler(resultListener) {
            Gson().fromJson(it, AlbumsBean::class.java)
        })
    }

    /**
     * 获取相册中的视频
     */
    fun getAlbumVideo(albumId: Int, sort: Int, filter: Int, pageNo: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("sort", sort.toString())
        params.add("filter", filter.toString())
        params.add("page", pageNo.toString())
        // albumId is built into the path, and the answer maps to VideoBean.
        HttpUtil.get(URL_MY_ALBUM_VIDEOS(albumId), params, worksHandler(resultListener) {
            Gson().fromJson(it, VideoBean::class.java)
        })
    }

    /**
     * 删除视频
     */
    fun deleteVideo(vid: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        // Videos are deleted with a POST and no form fields; vid travels in the path.
        HttpUtil.post(URL_DELETE_VIDEO(vid), RequestParams(), worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 创建视频相册（在 parentId 相册下）
     */
    fun createVideoAlbum(name: String, parentId: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("name", name)
        params.add("parentId", parentId.toString())
        HttpUtil.post(URL_MY_VIDEO_ALBUM, params, worksHandler(resultListener) {
            // As in createAlbum, only CreateAlbumBean.data reaches the listener.
            Gson().fromJson(it, CreateAlbumBean::class.java).data
        })
    }

    /**
     * 修改视频相册名称
     */
    fun renameVideoAlbum(name: String, albumId: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("name", name)
        // Rename and delete of a video album share URL_MY_VIDEO_ALBUM_EDIT and are told apart by
        // POST and DELETE.
        HttpUtil.post(URL_MY_VIDEO_ALBUM_EDIT(albumId), params, worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 删除视频相册
     */
    fun deleteVideoAlbum(albumId: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        // DELETE goes to the address renameVideoAlbum POSTs to.
        HttpUtil.delete(URL_MY_VIDEO_ALBUM_EDIT(albumId), RequestParams(), worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 移动视频相册（moveAlbumId）或视频（videoId）到 albumId 相册
     */
    fun moveAlbumAndVideo(albumId: Int, moveAlbumId: String, videoId: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("albumId", albumId.toString())
        params.add("moveAlbumIds", moveAlbumId)
        // videoIds takes the place of productIds here; both id fields are always sent.
        params.add("videoIds", videoId)
        HttpUtil.post(URL_MY_VIDEO_MOVE, params, worksHandler(resultListener) {
            Gson().fromJson(it, Basic::class.java)
        })
    }

    /**
     * 搜索我的视频
     */
    fun searchMyVideos(keywords: String, pageNo: Int, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("keywords", keywords)
        params.add("page", pageNo.toString())
        // keywords and page go as query parameters, and the answer maps to VideoSearchBean.
        HttpUtil.get(URL_SEARCH_MY_VIDEOS, params, worksHandler(resultListener) {
            Gson().fromJson(it, VideoSearchBean::class.java)
        })
    }

    /**
     * 搜索我的视频相册
     */
    fun searchMyVideosAlbums(keywords: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.add("keywords", keywords)
        // This reuses SearchAlbumBean, the model used by searchMyProductsAlbums.
        HttpUtil.get(URL_SEARCH_MY_VIDEO_ALBUMS, params, worksHandler(resultListener) {
            Gson().fromJson(it, SearchAlbumBean::class.java)
        })
    }

    /**
     * 我的作品概况（作品数、视频数及精选数）
     */
    fun getProductSummary(resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        // The whole body maps to ProductSummaryBean.
        HttpUtil.get(URL_MY_PRODUCT_SUMMARY, RequestParams(), worksHandler(resultListener) {
            Gson().fromJson(it, ProductSummaryBean::class.java)
        })
    }

    /*  ---------------------------------------------个人主页展示作品---------------------------------------------  */

    /**
     * 个人主页展示作品置顶（top 1）或取消置顶（top 0）
     */
    fun setHomePageTop(id: String, top: Int, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("id", id)
        params.add("top", top.toString())
        // The token is sent but the listener is typed as a base one. A 401 reaches loginFailure
        // only if the object passed is in fact an IBaseUserApiResultListener, because worksHandler
        // checks the runtime type.
        accountRequest(false, URL_HOMEPAGE_TOP, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 从个人主页移除展示作品（ids 以逗号分隔）
     */
    fun deletedHomePage(ids: String, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("ids", ids)
        // ids is one comma-separated string, sent as a single form field.
        accountRequest(false, URL_HOMEPAGE_DELETE, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }

    /**
     * 添加作品到个人主页（type 0 全景 1 漫游 2 3D模型 3 3D空间；data 为 AddHomeReq 列表的 json）
     */
    fun addHomePage(type: Int, reqs: List<AddHomeReq>, resultListener: IBaseApiResultListener) {
        val params = RequestParams()
        params.add("type", type.toString())
        // Gson serialises the whole list into the data field; an empty list is sent as [].
        params.add("data", Gson().toJson(reqs))
        accountRequest(false, URL_HOMEPAGE, params, true, resultListener) { it.optJSONObject("data") ?: JSONObject() }
    }
}
