/*
 * Client for the roam editor and media-library endpoints, sent through the shared HttpUtil client
 * with the user token header. Most calls build query or form parameters and pass them to request.
 * request dispatches by method, checks for the 204 maintenance status, reads the success flag and
 * hands the JSON to a per-call parse lambda whose result reaches successful(). getCloudProduct and
 * getHomePageCoverDataInfo keep their own handlers; the latter sends origin headers instead of the
 * token and takes the downloaded file itself as the roam. Wherever a RoamBean is built, a string
 * config is first replaced by an empty JSON object.
 */
package com.pelvitec.two.zero.yun.api

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil
import com.pelvitec.two.zero.yun.basiclib.util.getOsVersion
import com.pelvitec.two.zero.yun.bean.Basic
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.bean.RoamChannelsBean
import com.pelvitec.two.zero.yun.page.roam.bean.SearchRoamAlbumBean
import com.pelvitec.two.zero.yun.page.roam.bean.SystemMusicTagsBean
import com.pelvitec.two.zero.yun.util.GsonTypeAdapterFactory
import com.pelvitec.two.zero.yun.util.UserUtil

import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header

import java.lang.reflect.Type
import java.nio.charset.Charset

import org.json.JSONObject

class ApiRoam {

    /**
     * Evaluated when an ApiRoam is constructed and reads App.mInstance, so an instance can only be
     * created after App.onCreate has run.
     */
    private val statisticsUA = "720yun App/Android Version/" + QMUIPackageHelper.getAppVersion(App.mInstance)+" Core/"+ getOsVersion(App.mInstance)

    private val UNAUTHORIZED_CODE = 401    // 未认证

    private val NULL_CODE = 404            // 数据为空

    /**
     * Compared against the status passed to onSuccess: a 204 reply is treated as server
     * maintenance and its body is never parsed.
     */
    private val SERVER_UPGRADE_CODE = 204   // 服务器升级维护中

    private fun body(bytes: ByteArray): String {
        val charset = Charset.forName("UTF-8")
        return String(bytes, charset)
    }

    /**
     * Reads UserUtil.token at the moment of the call, so each request carries whatever token is
     * current then.
     */
    private fun addTokenHeader(httpUtil: HttpUtil) {
        httpUtil.client.addHeader("App-Authorization", UserUtil.token)
    }

    /**
     * Called in this class only by getHomePageCoverDataInfo, which sends these Origin and Referer
     * values in place of the token.
     */
    private fun addImageHeader(httpUtil: HttpUtil) {
        httpUtil.client.addHeader("Origin", Constants.ORIGIN)
        httpUtil.client.addHeader("Referer", Constants.REFERER)
    }

    /**
     * Connectivity is checked before status, so any failure while offline reports noNet even when
     * a status code arrived.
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
     * A 401 maps to loginFailure here; the IBaseApiResultListener overload has no such branch and
     * reports error instead.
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
     * Fetches one roam product by tid and parses its data object into RoamBean. It follows the
     * same steps as request but patches config before parsing.
     */
    fun getCloudProduct(tid: String, resultListener: IBaseUserApiResultListener) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        Log.e("获取作品数据url", URL_ROAM_CLOUD_PRODUCT(tid))
        HttpUtil.get(URL_ROAM_CLOUD_PRODUCT(tid), params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {

                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // A null body is read as an empty object, which is then reported as a failure.
                    val body = if (responseBody != null) body(responseBody) else "{}"
                    val jb = JSONObject(body)
                    // optInt gives 0 when success is missing or not a number, so only an explicit
                    // 1 counts as success.
                    val success = jb.optInt("success")
                    // An absent "message" reads as an empty string.
                    val message = jb.optString("message")

                    if (success == 1) {
                        // getJSONObject throws if data is absent or not an object, even when
                        // success is 1.
                        val jd = jb.getJSONObject("data")

                        // config 为字符串时替换为空对象
                        if(jd.opt("config") is String) {
                            jd.put("config", JSONObject())
                        }

                        // Gson with GsonTypeAdapterFactory is used here and in the other RoamBean
                        // parses in this file; list and album replies use a plain Gson.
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
     * One request of the roam editor: GET, POST or DELETE with the token header. A 204 reports a
     * server upgrade; a body with success 1 goes to parse and its result to successful(); any other
     * body reports its message through failed(); HTTP failures go through onHttpFailure.
     */
    private fun request(method: String, url: String, params: RequestParams, resultListener: IBaseUserApiResultListener,
                        parse: (JSONObject) -> Any) {
        addTokenHeader(HttpUtil)
        // One handler object serves all three methods; only the dispatch below differs.
        val handler = object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // A null body is parsed as {}, so it ends in failed with an empty message.
                    val jb = JSONObject(if (responseBody != null) body(responseBody) else "{}")
                    if (jb.optInt("success") == 1) {
                        // parse receives the whole reply, not just data, so each caller picks its
                        // own part; an exception thrown inside parse is not caught here.
                        resultListener.successful(parse(jb))
                    } else {
                        resultListener.failed(jb.optString("message"))
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                onHttpFailure(resultListener, statusCode)
            }
        }
        // Any method string other than exactly POST or DELETE, a lowercase post included, is sent
        // as GET.
        when (method) {
            "POST" -> HttpUtil.post(url, params, handler)
            "DELETE" -> HttpUtil.delete(url, params, handler)
            else -> HttpUtil.get(url, params, handler)
        }
    }

    /** The "data" array of a reply as a list of the given element type. */
    private fun <T> list(jb: JSONObject, type: Type): ArrayList<T> {
        // A missing data field, or one that is not an array, yields an empty list, so a successful
        // reply with no data reports an empty list rather than a failure.
        val data = jb.optJSONArray("data") ?: return ArrayList()
        // type must be the TypeToken of ArrayList<T>, because T is erased at runtime and only the
        // token tells Gson the element type.
        return Gson().fromJson(data.toString(), type)
    }

    /**
     * Maps the whole reply, success flag and message included, into Basic, for calls whose callers
     * need only the outcome.
     */
    private fun basic(jb: JSONObject): Basic = Gson().fromJson(jb.toString(), Basic::class.java)

    /** 我的漫游作品列表 */
    fun getCloudProducts(albumId: Int, sort: Int, filter: Int, page: Int, resultListener: IBaseUserApiResultListener) {
        // Album, sort, filter and page go as query strings, and the reply's data array becomes a
        // list of CloudProductBean.
        val params = RequestParams()
        params.put("albumId", albumId.toString())
        params.put("sort", sort.toString())
        params.put("filter", filter.toString())
        params.put("page", page.toString())
        request("GET", URL_ROAM_CLOUD_PRODUCTS(), params, resultListener) {
            list<CloudProductBean>(it, object : TypeToken<ArrayList<CloudProductBean>>() {}.type)
        }
    }

    /** 保存漫游作品（场景、分类、全局设置、发布等字段，按表单提交）；返回保存后的作品 */
    fun saveRoamProductData(tid: String, params: RequestParams, resultListener: IBaseUserApiResultListener) {
        // POSTs the form to the same URL that getCloudProduct reads, with the same config patch,
        // so saving returns the saved product in the same RoamBean form as loading.
        request("POST", URL_ROAM_CLOUD_PRODUCT(tid), params, resultListener) {
            val jd = it.getJSONObject("data")
            // config 为字符串时替换为空对象
            if (jd.opt("config") is String) {
                jd.put("config", JSONObject())
            }
            GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create().fromJson(jd.toString(), RoamBean::class.java)
        }
    }

    /** 漫游作品相册 */
    fun getRoamAlbums(albumId: Int, sort: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("albumId", albumId.toString())
        params.put("sort", sort.toString())
        request("GET", URL_ROAM_ALBUMS(), params, resultListener) {
            // Albums are parsed from the whole reply rather than from data, so AlbumsBean is built
            // from success, message and data together.
            Gson().fromJson(it.toString(), AlbumsBean::class.java)
        }
    }

    /** 3D模型作品相册 */
    fun get3DAlbums(albumId: Int, sort: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("albumId", albumId.toString())
        params.put("sort", sort.toString())
        request("GET", URL_3D_ALBUMS(), params, resultListener) {
            Gson().fromJson(it.toString(), AlbumsBean::class.java)
        }
    }

    /** 我的3D模型作品列表（按相册、排序、筛选分页） */
    fun get3DProducts(albumId: Int, sort: Int, filter: Int, page: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("albumId", albumId.toString())
        params.put("sort", sort.toString())
        params.put("filter", filter.toString())
        params.put("page", page.toString())
        request("GET", URL_3D_PRODUCTS(), params, resultListener) {
            list<CloudProductBean>(it, object : TypeToken<ArrayList<CloudProductBean>>() {}.type)
        }
    }

    /** 按名称搜索漫游作品相册 */
    fun getSearchRoamAlbums(content: String, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("keyword", content)
        request("GET", URL_ROAM_SEARCH_ALBUMS(), params, resultListener) {
            list<SearchRoamAlbumBean>(it, object : TypeToken<ArrayList<SearchRoamAlbumBean>>() {}.type)
        }
    }

    /** 按名称搜索漫游作品 */
    fun getSearchRoamProduct(content: String, page: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("keyword", content)
        params.put("page", page.toString())
        request("GET", URL_ROAM_SEARCH_PRODUCTS(), params, resultListener) {
            list<CloudProductBean>(it, object : TypeToken<ArrayList<CloudProductBean>>() {}.type)
        }
    }

    /** 重命名漫游作品相册 */
    fun renameAlbum(name: String, albumId: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("name", name)
        // POSTs the new name to the same album URL that deleteAlbum sends DELETE to.
        request("POST", URL_ROAM_ALBUM(albumId), params, resultListener) { basic(it) }
    }

    /** 删除漫游作品相册 */
    fun deleteAlbum(albumId: Int, resultListener: IBaseUserApiResultListener) {
        request("DELETE", URL_ROAM_ALBUM(albumId), RequestParams(), resultListener) { basic(it) }
    }

    /** 删除漫游作品 */
    fun deleteRoamDelete(tid: String, resultListener: IBaseUserApiResultListener) {
        request("DELETE", URL_ROAM_CLOUD_PRODUCT(tid), RequestParams(), resultListener) { basic(it) }
    }

    /** 可用的精修记录：data 为 {count, list} */
    fun verifyRefineRoamProduct(resultListener: IBaseUserApiResultListener) {
        // The reply's count and list are not parsed into a dedicated type here; only the whole
        // reply goes into Basic.
        request("GET", URL_ROAM_REFINE(), RequestParams(), resultListener) { basic(it) }
    }

    /** 申请精修 */
    fun applyRefineRoam(id: String, resultListener: IBaseUserApiResultListener) {
        request("POST", URL_ROAM_APPLY_REFINE(id), RequestParams(), resultListener) { basic(it) }
    }

    /** 发布至平台时可选的频道 */
    fun getDetailChannels(resultListener: IBaseUserApiResultListener) {
        request("GET", URL_ROAM_PUBLISH_CHANNELS(), RequestParams(), resultListener) {
            list<RoamChannelsBean>(it, object : TypeToken<ArrayList<RoamChannelsBean>>() {}.type)
        }
    }

    /** 素材库的相册（type：images / audios）；parentId 之下的相册 */
    fun getMediaAlbums(type: String, albumId: Int, parentId: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("albumId", albumId.toString())
        params.put("parentId", parentId.toString())
        request("GET", URL_MEDIA_ALBUMS(type), params, resultListener) {
            // type is part of the URL, while albumId and parentId travel as query parameters; like
            // the other album calls, the whole reply is parsed into AlbumsBean.
            Gson().fromJson(it.toString(), AlbumsBean::class.java)
        }
    }

    /** 素材库某相册中的素材，分页 */
    fun getMedias(type: String, albumId: Int, parentId: Int, page: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("albumId", albumId.toString())
        params.put("parentId", parentId.toString())
        params.put("page", page.toString())
        request("GET", URL_MEDIAS(type), params, resultListener) {
            list<MediaBean>(it, object : TypeToken<ArrayList<MediaBean>>() {}.type)
        }
    }

    /** 按名称搜索素材（type：1 音频，2 图片），分页 */
    fun searchMedias(type: Int, content: String, page: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("type", type.toString())
        params.put("keyword", content)
        params.put("page", page.toString())
        request("GET", URL_SEARCH_MEDIAS(), params, resultListener) {
            list<MediaBean>(it, object : TypeToken<ArrayList<MediaBean>>() {}.type)
        }
    }

    /** 系统音乐（按标签；free 为 1 时只要免费音乐） */
    fun getSystemMusic(tagId: Int, free: Int, resultListener: IBaseUserApiResultListener) {
        val params = RequestParams()
        params.put("tagId", tagId.toString())
        params.put("free", free.toString())
        request("GET", URL_SYSTEM_MUSICS(), params, resultListener) {
            list<MediaBean>(it, object : TypeToken<ArrayList<MediaBean>>() {}.type)
        }
    }

    /** 系统音乐的分类标签 */
    fun getSystemMusicTags(resultListener: IBaseUserApiResultListener) {
        request("GET", URL_SYSTEM_MUSIC_TAGS(), RequestParams(), resultListener) {
            list<SystemMusicTagsBean>(it, object : TypeToken<ArrayList<SystemMusicTagsBean>>() {}.type)
        }
    }

    /** 当前账号可用的 UI 模板 id */
    fun getTemplates(resultListener: IBaseUserApiResultListener) {
        request("GET", URL_MY_TEMPLATES, RequestParams(), resultListener) {
            // The token tells Gson to read each number in the data array as an Int, giving a list
            // of template ids.
            list<Int>(it, object : TypeToken<ArrayList<Int>>() {}.type)
        }
    }

    /**
     * 获取主页封面漫游的数据：封面存的是作品数据的json文件，下载后在本地解析成漫游
     */
    fun getHomePageCoverDataInfo(coverData: String, resultListener: IBaseUserApiResultListener) {
        // Sends Origin and Referer from Constants and no token header; the reply is the roam JSON
        // itself, with no success flag or data wrapper.
        addImageHeader(HttpUtil)
        HttpUtil.get(URL_HOME_PAGE_COVER_DATA(coverData), RequestParams(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // The whole body is taken as the roam: no success flag is checked, so any
                    // reply reaching onSuccess other than 204 is parsed into RoamBean.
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
     * Splits messages longer than 4000 characters into pieces of 4000, each tagged with tag plus
     * its start offset. For example, a 9000-character body logs tag0 with characters 0 to 3999,
     * tag4000 with 4000 to 7999, and tag8000 with 8000 to 8999.
     */
    fun LoggerE(tag: String, bodyMsg: String) {
        // 超长日志按 4000 字符分段输出
        if (bodyMsg.length > 4000) {
            for (i in 0 until bodyMsg.length step 4000) {
                // The last piece is cut at the string's end so substring never runs past it.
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
