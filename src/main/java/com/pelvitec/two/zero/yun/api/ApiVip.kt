/*
 * Wraps the membership, purchase, payment and tool-rights HTTP endpoints behind asynchronous
 * callbacks. Each public method sets the current user token on the shared HttpUtil client, builds
 * RequestParams, fires a GET or POST and reports back through an IBaseUserApiResultListener.
 * Transport failures go to onHttpFailure, which ranks a missing network ahead of status codes. On
 * a 2xx reply the body is decoded by the ByteArray.body extension, a 204 is reported as a server
 * upgrade, and otherwise the JSON envelope's success flag chooses between successful, carrying
 * parsed data, and failed, carrying the server message. The buy methods return the server's data
 * field as a string, while appPay, appAlipayPay and getOrderStatus take an order number in the URL
 * path.
 */
package com.pelvitec.two.zero.yun.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil
import com.pelvitec.two.zero.yun.page.roam.ext.printLong
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.ExchangeRecordsBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import com.pelvitec.two.zero.yun.util.UserUtil
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * Holds no fields of its own; all shared state lives in the HttpUtil client and UserUtil, so
 * instances can be created freely and calls made in any order.
 */
class ApiVip {
    /**
     * Member extension, so it is only usable inside ApiVip or with an ApiVip receiver; it always
     * decodes as UTF-8, whatever charset the response headers name.
     */
    fun ByteArray.body(): String {
        val charset = charset("UTF-8")
        return String(this, charset)
    }
    /**
     * Runs before every request because the header lives on the shared client, so re-setting it
     * here is what makes each call carry the token UserUtil holds at that moment.
     */
    private fun addTokenHeader(httpUtil: HttpUtil) {
        httpUtil.client.addHeader("App-Authorization", UserUtil.token)
    }
    //http失败通用状态处理
    private fun onHttpFailure(listener: IBaseApiResultListener, statusCode: Int){
        // The network check runs first, so with no connection the listener hears noNet even if the
        // status code is 204 or any other value.
        if(!QMUIDisplayHelper.hasInternet(App.mInstance)){
            listener.noNet()
        }else if(statusCode == SERVER_UPGRADE_CODE){
            listener.serverUpgrade()
        }else{
            listener.error()
        }
    }
    //http失败通用状态处理
    private fun onHttpFailure(listener: IBaseUserApiResultListener, statusCode: Int){
        if(!QMUIDisplayHelper.hasInternet(App.mInstance)){
            listener.noNet()
        }else if (statusCode == SERVER_UPGRADE_CODE) {
            listener.serverUpgrade()
        }else if (statusCode == UNAUTHORIZED_CODE) {
            listener.loginFailure()
        }else{
            listener.error()
        }
    }
    //根据套餐id获取套餐详情
    fun getPackageDetail(packageId:Int, resultListener: IBaseUserApiResultListener){
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // The id is appended straight onto the path with no separator, e.g. packageId 7 gives
        // URL_PACKAGE_DETAIL followed by "7"; the params object stays empty.
        HttpUtil.get(URL_PACKAGE_DETAIL+packageId, params, object: AsyncHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // A null body makes json null, and the JSONObject constructor below then
                    // throws; parse errors are not caught here and escape the callback.
                    val json = responseBody?.body()
                    val objectData = JSONObject(json)
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    // Only a success value of exactly 1 counts as success; any other number, e.g.
                    // 0, routes the server message to failed without reading data.
                    if (success == 1) {
                        val data = objectData.getJSONObject("data")
                        // The data object is turned back into JSON text so Gson can map it onto
                        // PackageDetailsBean.
                        val packageDetailsBean = Gson().fromJson(
                            data.toString(),
                            PackageDetailsBean::class.java
                        )
                        resultListener.successful(packageDetailsBean)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        }
        )
    }
    //获取VIP套餐列表
    fun getPackages(resultListener: IBaseUserApiResultListener){
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        HttpUtil.get(URL_PACKAGES, params, object: AsyncHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val objectData = JSONObject(responseBody?.body())
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        val data = objectData.getJSONArray("data")
                        // The TypeToken subclass keeps the ArrayList<PackageBean> element type at
                        // runtime; without it Gson would produce untyped maps instead of
                        // PackageBean items.
                        val packages: ArrayList<PackageBean> = Gson().fromJson(
                            data.toString(),
                            object : TypeToken<ArrayList<PackageBean>>() {}.type
                        )
                        resultListener.successful(packages)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        }
        )
    }
    //购买各类套餐
    fun buyPackage(
        packageId:Int,
        payMethod : Int,
        title:String,
        remark:String,
        source: Int,
        address:String? = null,
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.put("packageId", packageId.toString())
        params.put("payMethod", payMethod.toString())
        params.put("title", title)
        // A blank remark falls back to the title, e.g. remark "  " with title "Gold" sends remark
        // "Gold".
        params.put("remark", remark.ifBlank { title })
        params.put("source", source.toString())
        // addressInfo is left out of the form entirely when address is null, rather than sent
        // empty.
        if(address != null){
            params.put("addressInfo", address)
        }
        HttpUtil.post(URL_BUY_PACKAGE, params, object : AsyncHttpResponseHandler() {

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val objectData = JSONObject(responseBody?.body())
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        // getString coerces a non-string data value to its text, so the listener
                        // always receives a String here.
                        val data = objectData.getString("data")
                        resultListener.successful(data)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        })
    }
    //按级别购买套餐
    fun buyPackageLevel(
        code:Int,
        level:Int,
        afterDiscountPrice:Int,
        packageId:Int,//套餐id
        payMethod : Int,
        title:String,
        remark:String,
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // All numeric arguments are sent as decimal strings, e.g. afterDiscountPrice 1990 becomes
        // "1990".
        params.put("code", code.toString())
        params.put("level", level.toString())
        params.put("afterDiscountPrice", afterDiscountPrice.toString())
        params.put("packageId", packageId.toString())
        params.put("payMethod", payMethod.toString())
        params.put("title", title)
        params.put("remark", remark.ifBlank { title })
        // Unlike buyPackage, the source is not a parameter here; it is fixed to the character '2'.
        params.put("source", '2')
        HttpUtil.post(URL_BUY_LEVEL_PACKAGE, params, object : AsyncHttpResponseHandler() {

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val objectData = JSONObject(responseBody?.body())
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        val data = objectData.getString("data")
                        resultListener.successful(data)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        })
    }
    //按价格购买套餐
    fun buyPackageRealtime(
        code:Int,
        price:Int,
        packageId:Int,//套餐id
        payMethod : Int,
        title:String,
        remark:String,
        address:String? = null,
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        params.put("code", code.toString())
        params.put("packageId", packageId.toString())
        params.put("payMethod", payMethod.toString())
        params.put("title", title)
        params.put("remark", remark.ifBlank { title })
        params.put("source", '2')
        // The price goes out as given by the caller; nothing here checks it against the package.
        params.put("price", price.toString())
        // As in buyPackage, addressInfo is only added when an address is supplied.
        if(address != null){
            params.put("addressInfo", address)
        }
        HttpUtil.post(URL_BUY_REALTIME_PACKAGE, params, object : AsyncHttpResponseHandler() {

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val objectData = JSONObject(responseBody?.body())
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        val data = objectData.getString("data")
                        resultListener.successful(data)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        })
    }
    /**
     * 应用支付
     */
    fun appPay(
        type: Int,//支付渠道参数
        orderNo: String,//订单编号
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // Both values become path segments, e.g. type 1 and orderNo "A100" request URL_APP_PAY
        // followed by "1/A100".
        HttpUtil.get(URL_APP_PAY + type + "/" + orderNo, params, object : AsyncHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val json = responseBody?.body()
                    val objectData = JSONObject(json)
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        val data = objectData.getString("data")
                        // data is read as text and then parsed by Gson into AppBuyBean, so it
                        // works whether the server sends data as an object or as a JSON string.
                        val mAppBuyBean = Gson().fromJson(data, AppBuyBean::class.java)
                        resultListener.successful(mAppBuyBean)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        })
    }

    /**
     * 支付宝app支付
     */
    fun appAlipayPay(
        type: Int,
        orderNo: String,//订单号
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // A POST with an empty form; the channel type and order number travel only in the path.
        HttpUtil.post(URL_APP_ALIPAY_PAY + type + "/" + orderNo,params, object : AsyncHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val json = responseBody?.body()
                    val objectData = JSONObject(json)
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        // Only the nested orderStr string is passed on; any other fields inside
                        // data are dropped, and a missing orderStr throws.
                        val data = objectData.getJSONObject("data").getString("orderStr")
                        resultListener.successful(data)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        })
    }

    /**
     * 根据订单号查询订单状态，缺省状态为2
     */
    fun getOrderStatus (
        orderNo: String,//订单号
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        HttpUtil.get(URL_ORDER_DETAIL + orderNo, params, object : AsyncHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val objectData = JSONObject(responseBody?.body())
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        val data = objectData.getJSONObject("data")
                        // Builds a copy of data from its text; optInt then reads from that copy.
                        val jsonObject = JSONObject(data.toString())
                        // Falls back to 2 when status is absent or cannot be read as an int, e.g.
                        // data {} or {"status":"x"} both yield 2, while {"status":"1"} yields 1.
                        val orderStatus = jsonObject.optInt("status",2)
                        resultListener.successful(orderStatus)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        })
    }

    /**
     * 兑换码兑换
     */
    fun exchangeCodeExchange(
        code: String,//兑换码
        resultListener: IBaseUserApiResultListener
    ) {
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        // add is used with plain strings here; source is sent as the text "2".
        params.add("code",code)
        params.add("source","2")
        HttpUtil.post(URL_EXCHANGE, params, object : AsyncHttpResponseHandler() {

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val objectData = JSONObject(responseBody?.body())
                    val success = objectData.getInt("success")
                    val message = objectData.getString("message")
                    if (success == 1) {
                        // The whole response envelope is handed over, not just data, so callers
                        // read any fields they need from it themselves.
                        resultListener.successful(objectData)
                    } else {
                        resultListener.failed(message)
                    }
                }
            }
        })
    }

    /**
     * 获取兑换记录
     */
    fun getExchangeRecord (resultListener: IBaseUserApiResultListener){
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        HttpUtil.get(URL_EXCHANGE_RECORD,params,object : AsyncHttpResponseHandler(){
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    // The entire body, envelope included, is mapped onto ExchangeRecordsBean, so
                    // success and message are read from the bean's fields rather than via
                    // JSONObject.
                    val exchangeRecordsBean = Gson().fromJson(responseBody?.body(), ExchangeRecordsBean::class.java)
                    if(exchangeRecordsBean.success == 1){
                        resultListener.successful(exchangeRecordsBean)
                    }else{
                        resultListener.failed(exchangeRecordsBean.message)
                    }
                }
            }

        })
    }

    /**
     * 720工具
     */
    fun getToolRights(resultListener: IBaseUserApiResultListener){
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        HttpUtil.get(URL_TOOL_RIGHTS,params,object : AsyncHttpResponseHandler(){
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                // The raw body is logged before the status check, so a 204 reply is logged too.
                responseBody?.body()?.printLong("720漫游工具权益数据")
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val toolRightsBean = Gson().fromJson(responseBody?.body(), ToolRightsBean::class.java)
                    if(toolRightsBean.success == 1){
                        //先按等级降序，再按到期时间升序
                        toolRightsBean.data.apply {
                            // Lists of zero or one entry skip sorting, since their order cannot
                            // change.
                            if(this.size > 1){
                                this.sortByDescending { it.level }
                            }
                            if(this.size > 1){
                                this.sortBy {
                                    it.expired
                                }
                            }
                            // Logs each entry's level and expiry after sorting, so the log shows
                            // the final order.
                            this.forEach {
                                Log.e("720漫游工具权益数据","${it.level}==${it.expired}")
                            }
                        }
                        // Reached only after sorting, so callers never see the server's original
                        // order.
                        resultListener.successful(toolRightsBean)
                    }else{
                        resultListener.failed(toolRightsBean.message)
                    }
                }
            }
        })
    }
    /**
     * 3D模型工具
     */
    fun get3DRights(resultListener: IBaseUserApiResultListener){
        // Follows getToolRights step for step, with the same sort keys and order; only the
        // endpoint and the log tag differ.
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        HttpUtil.get(URL_3D_RIGHTS,params,object : AsyncHttpResponseHandler(){
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                // Logged before the status check, as in getToolRights.
                responseBody?.body()?.printLong("3d模型工具权益数据")
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val toolRightsBean = Gson().fromJson(responseBody?.body(), ToolRightsBean::class.java)
                    if(toolRightsBean.success == 1){
                        //先按等级降序，再按到期时间升序
                        toolRightsBean.data.apply {
                            // The same two stable sorts as in getToolRights: expired ascending in
                            // the end, with level descending only among equal expiry values.
                            if(this.size > 1){
                                this.sortByDescending {
                                    it.level
                                }
                            }
                            if(this.size > 1){
                                this.sortBy {
                                    it.expired
                                }
                            }
                            this.forEach {
                                Log.e("3d模型工具权益数据","${it.level}==${it.expired}")
                            }
                        }
                        resultListener.successful(toolRightsBean)
                    }else{
                        resultListener.failed(toolRightsBean.message)
                    }
                }
            }
        })
    }
    /**
     * dy3d
     */
    fun getDy3dRights(resultListener: IBaseUserApiResultListener){
        // Same flow as getToolRights and get3DRights, against URL_DY3D_RIGHTS with its own log
        // tag.
        addTokenHeader(HttpUtil)
        val params = RequestParams()
        HttpUtil.get(URL_DY3D_RIGHTS,params,object : AsyncHttpResponseHandler(){
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                onHttpFailure(resultListener, statusCode)
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?
            ) {
                responseBody?.body()?.printLong("dy3d工具权益数据")
                if (statusCode == SERVER_UPGRADE_CODE) {
                    resultListener.serverUpgrade()
                } else {
                    val toolRightsBean = Gson().fromJson(responseBody?.body(), ToolRightsBean::class.java)
                    if(toolRightsBean.success == 1){
                        //先按等级降序，再按到期时间升序
                        toolRightsBean.data.apply {
                            // Same in-place ordering as the other rights calls: a list of at most
                            // one entry is left as it is.
                            if(this.size > 1){
                                this.sortByDescending {
                                    it.level
                                }
                            }
                            if(this.size > 1){
                                this.sortBy {
                                    it.expired
                                }
                            }
                            this.forEach {
                                Log.e("dy3d工具权益数据","${it.level}==${it.expired}")
                            }
                        }
                        // The sorted bean is what the listener receives, as in the other two
                        // rights calls.
                        resultListener.successful(toolRightsBean)
                    }else{
                        resultListener.failed(toolRightsBean.message)
                    }
                }
            }
        })
    }
    companion object{
        private const val NULL_CODE = 404
        /**
         * 204 is a 2xx status, so the HTTP client delivers it to onSuccess; that is why every
         * onSuccess checks it before parsing, since a 204 reply carries no body to parse.
         */
        private const val SERVER_UPGRADE_CODE = 204
        /**
         * Drives the loginFailure branch of the IBaseUserApiResultListener overload of
         * onHttpFailure.
         */
        private const val UNAUTHORIZED_CODE= 401//未登录授权
    }
}
