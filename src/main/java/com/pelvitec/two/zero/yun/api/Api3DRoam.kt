/*
 * Sends the 3D/VR roam requests through the shared HttpUtil client and turns each reply into a
 * callback. getRequest is a general GET that hands its caller a Base64 copy of a JSON body whose
 * code is 0, and a fixed failure JSON in every other case. get3DVrList fetches one page of the
 * scene list and reports through an IBaseUserApiResultListener. Headers go onto the shared client
 * before each call, and HTTP failures in get3DVrList pass through onHttpFailure, which checks
 * connectivity before looking at the status.
 */
package com.pelvitec.two.zero.yun.api

import android.util.Base64

import com.google.gson.Gson
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil
import com.pelvitec.two.zero.yun.bean.T3dVrListBean
import com.pelvitec.two.zero.yun.util.UserUtil

import cz.msebera.android.httpclient.Header

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

import org.json.JSONObject

class Api3DRoam {
    private val UNAUTHORIZED_CODE = 401    // 未认证

    private val NULL_CODE = 404            // 数据为空

    /**
     * A 204 reaches onSuccess in the HTTP library, so each success handler checks for it first and
     * treats it as server maintenance instead of parsing the body.
     */
    private val SERVER_UPGRADE_CODE = 204   // 服务器升级维护中

    private fun body(bytes: ByteArray): String {
        val charset = Charset.forName("UTF-8")
        return String(bytes, charset)
    }

    /**
     * Without a connection, noNet is reported whatever the status; otherwise 204 maps to
     * serverUpgrade and every other status to error.
     */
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
     * Same order as the plain-listener overload, with one extra branch: a 401 calls loginFailure.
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

    /**
     * 解压
     */
    @Throws(IOException::class)
    fun decompress(contentEncoding: String, compressed: ByteArray): String {
        // The encoding is matched case-insensitively; any value other than gzip or deflate,
        // identity included, reads the bytes unchanged.
        val inputStream: InputStream = if (contentEncoding.equals("gzip", ignoreCase = true)) {
            GZIPInputStream(compressed.inputStream())
        } else if (contentEncoding.equals("deflate", ignoreCase = true)) {
            InflaterInputStream(compressed.inputStream())
        } else {
            compressed.inputStream()  // 未压缩，直接使用原始输入流
        }
        // The whole stream is decoded as UTF-8; a corrupt gzip or deflate stream throws
        // IOException to the caller.
        val bufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        val string = bufferedReader.readText()
        bufferedReader.close()
        inputStream.close()
        return string
    }

    /**
     * get
     */
    fun getRequest(url: String, queryParameters: Map<String, String>, headers: Map<String , String>, result: (String) -> Unit) {
        val params = RequestParams(queryParameters)
        // 添加 headers
        headers.forEach { (key, value) ->
            HttpUtil.client.addHeader(key,value)
        }
        // Requests an uncompressed body; decompress still handles a gzip or deflate
        // Content-Encoding if the server sends one anyway.
        HttpUtil.client.addHeader("Accept-Encoding", "identity") // 不使用gzip
        HttpUtil.get(url, params,object :AsyncHttpResponseHandler(){
            override fun onSuccess(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?
            ) {
                // With no Content-Encoding header, identity is assumed and the body is read as
                // plain text.
                val contentEncoding = headers?.firstOrNull { it.name.equals("Content-Encoding", ignoreCase = true) }?.value ?: "identity"
                // A null or unreadable body, or a body that is not JSON with a code field, is
                // reported as failure.
                val string = try {
                    decompress(contentEncoding,responseBody!!)
                } catch (e: Exception) {
                    result("{\"code\": \"1\"}")
                    return
                }
                // A 204 counts as failure even when its body decoded.
                if(statusCode == SERVER_UPGRADE_CODE) {
                    result("{\"code\": \"1\"}")
                } else {
                    // A missing code, a non-integer code or a body that is not JSON all count as
                    // code 1.
                    val code = try { JSONObject(string).getInt("code") } catch (e: Exception) { 1 }
                    if(code == 0) {
                        // A successful reply is passed on Base64-encoded without line breaks,
                        // while failures arrive as plain JSON text; for example, a body of
                        // {"code":0} arrives as eyJjb2RlIjowfQ==.
                        result(Base64.encodeToString(string.toByteArray(), Base64.NO_WRAP))
                    }else {
                        result("{\"code\": \"1\"}")
                    }
                }
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                // Every transport error or error status yields the same failure JSON; no
                // connectivity check is made here.
                result("{\"code\": \"1\"}")
            }
        })
    }
    /**
     * 云空间3D/VR场景列表：fid 为文件夹 id（空为根目录），按页；code 为 0 时回调 T3dVrListBean，否则回调 msg
     */
    fun get3DVrList(fid: String, page: Int, resultListener: IBaseUserApiResultListener) {
        // fid and page are sent as query strings, and the token header is added to the shared
        // client before the GET.
        val params = RequestParams()
        params.put("fid", fid)
        params.put("page", page.toString())
        HttpUtil.client.addHeader("App-Authorization", UserUtil.token)
        HttpUtil.get(ThreeDRoamUrl.URL_3DVR_LIST, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // The body is read as UTF-8. Only an explicit code of 0 parses the full body
                    // into T3dVrListBean; an absent code counts as 1 and goes to failed with the
                    // msg field, which is empty when absent.
                    val string = body(responseBody ?: ByteArray(0))
                    val json = JSONObject(string)
                    if (json.optInt("code", 1) == 0) {
                        resultListener.successful(Gson().fromJson(string, T3dVrListBean::class.java))
                    } else {
                        resultListener.failed(json.optString("msg"))
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                onHttpFailure(resultListener, statusCode)
            }
        })
    }
}
