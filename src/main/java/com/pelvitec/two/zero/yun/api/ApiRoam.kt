package com.pelvitec.two.zero.yun.api

import android.util.Log

import com.google.gson.GsonBuilder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil
import com.pelvitec.two.zero.yun.basiclib.util.getOsVersion
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.util.GsonTypeAdapterFactory
import com.pelvitec.two.zero.yun.util.UserUtil

import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header

import java.nio.charset.Charset

import org.json.JSONObject

/**
 * Loads roam product data and reports to an IBaseUserApiResultListener.
 */
class ApiRoam {

    /**
     * Built once per instance; App.mInstance must already be set, so this class cannot be created
     * before App.onCreate.
     */
    private val statisticsUA = "720yun App/Android Version/" + QMUIPackageHelper.getAppVersion(App.mInstance)+" Core/"+ getOsVersion(App.mInstance)

    private val UNAUTHORIZED_CODE = 401    // 未认证

    private val NULL_CODE = 404            // 数据为空

    private val SERVER_UPGRADE_CODE = 204   // 服务器升级维护中

    private fun body(bytes: ByteArray): String {
        val charset = Charset.forName("UTF-8")
        val body = String(bytes, charset)
        return body
    }

    private fun addTokenHeader(httpUtil: HttpUtil) {
        httpUtil.client.addHeader("App-Authorization", UserUtil.token)
    }

    private fun addImageHeader(httpUtil: HttpUtil) {
        httpUtil.client.addHeader("Origin", Constants.ORIGIN)
        httpUtil.client.addHeader("Referer", Constants.REFERER)
    }

    private fun onHttpFailure(resultListener: IBaseApiResultListener, statusCode: Int) {
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            resultListener.noNet()
        } else {
            if (statusCode == SERVER_UPGRADE_CODE) {
                resultListener.serverUpgrade()
            } else {
                resultListener.error()
            }
        }
    }

    /**
     * No network is checked first, so a 401 while offline is reported as noNet, not loginFailure.
     */
    private fun onHttpFailure(resultListener: IBaseUserApiResultListener, statusCode: Int) {
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            resultListener.noNet()
        } else {
            if (statusCode == SERVER_UPGRADE_CODE) {
                resultListener.serverUpgrade()
            } else if (statusCode == UNAUTHORIZED_CODE) {
                //认证失败
                resultListener.loginFailure()
            } else {
                resultListener.error()
            }
        }
    }

    fun getCloudProduct(tid: String, resultListener: IBaseUserApiResultListener) {
        // The token header goes onto the shared client and stays there for later requests.
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        Log.e("获取作品数据url", URL_ROAM_CLOUD_PRODUCT(tid))
        HttpUtil.get(URL_ROAM_CLOUD_PRODUCT(tid), params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {

                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // A null body yields null here, and JSONObject(null) then throws instead of
                    // reporting failure.
                    val body = if (responseBody != null) body(responseBody) else null
                    val jb = JSONObject(body)
                    val success = jb.getInt("success")
                    // getString throws if "message" is absent, even when success is 1.
                    val message = jb.getString("message")

                    if (success == 1) {
                        val jd = jb.getJSONObject("data")

                        // config 为字符串时替换为空对象
                        if(jd.get("config") is String) {
                            jd.put("config", JSONObject())
                        }

                        val bean = GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create().fromJson(jd.toString(), RoamBean::class.java)

                        resultListener.successful(bean)

                    } else if (message != null) {
                        resultListener.failed(message)
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                onHttpFailure(resultListener, statusCode)
            }
        })
    }

    /**
     * 获取主页封面漫游的数据：封面存的是作品数据的json文件，下载后在本地解析成漫游
     */
    fun getHomePageCoverDataInfo(coverData: String, resultListener: IBaseUserApiResultListener) {
        addImageHeader(HttpUtil)
        HttpUtil.get(URL_HOME_PAGE_COVER_DATA(coverData), RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val jd = JSONObject(responseBody?.let { body(it) })
                    // config 为字符串时替换为空对象
                    if (jd.opt("config") is String) {
                        jd.put("config", JSONObject())
                    }
                    val bean = GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create().fromJson(jd.toString(), RoamBean::class.java)
                    resultListener.successful(bean)
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                onHttpFailure(resultListener, statusCode)
            }
        })
    }

    /**
     * Log lines are cut into 4000-character pieces; the tag gets the start offset as a suffix. A
     * 9000-character body logs as tag0, tag4000 and tag8000, the last with 1000 characters.
     */
    fun LoggerE(tag: String, bodyMsg: String) {
        // 超长日志按 4000 字符分段输出
        if (bodyMsg.length > 4000) {
            for (i in 0 until bodyMsg.length step 4000) {
                if (i + 4000 < bodyMsg.length) {
                    Log.e(tag + i, bodyMsg.substring(i, i + 4000))
                } else {
                    Log.e(tag + i, bodyMsg.substring(i, bodyMsg.length))
                }
            }
        } else {
            Log.e(tag, bodyMsg)
        }
    }
}
