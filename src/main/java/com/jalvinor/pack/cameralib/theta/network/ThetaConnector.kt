/*
 * ThetaConnector ties the app's network traffic to Wi‑Fi and decides whether that Wi‑Fi is a THETA
 * camera. It does this from the SSID, or from a serial number the camera returns when the SSID is
 * unreadable. It then fetches device info and a session id, and reports onConnected or
 * onDisconnect on the main thread. Live view, still shots and video run as task objects; stills
 * and video both finish by downloading the file from the camera URL and saving it under savePath.
 * initConnect must come first: until device info exists, showLiveView, takePicture and stopVideo
 * return without doing anything. onDestroy cancels the tasks and pending HTTP requests and
 * unregisters the network callback.
 */
package com.jalvinor.pack.cameralib.theta.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.loopj.android.http.AsyncHttpResponseHandler
import com.jalvinor.pack.cameralib.R
import com.jalvinor.pack.cameralib.ext.isWifi
import com.jalvinor.pack.cameralib.ext.saveImage
import com.jalvinor.pack.cameralib.theta.task.ShootTask
import com.jalvinor.pack.cameralib.theta.task.ShowLiveViewTask
import com.jalvinor.pack.cameralib.theta.task.VideoTask
import com.jalvinor.pack.cameralib.theta.view.MJpegView
import cz.msebera.android.httpclient.Header

class ThetaConnector(
    private val mContext: Context,
    private val mLiveView: MJpegView,
) {

    /**
     * Holds at most one registered callback; every path that replaces or drops it unregisters the
     * old one first, so repeated connects do not stack registrations.
     */
    private var mNetworkCallback: ConnectivityManager.NetworkCallback? = null
    private var mShowLiveViewTask: ShowLiveViewTask? = null
    /**
     * Stays non-null while a shoot or its download is in progress; set back to null on error or
     * when the download ends.
     */
    internal var mShootTask: ShootTask? = null
    internal var mVideoTask: VideoTask? = null
    /**
     * Null means no camera is connected. It is cleared on every disconnect path and read as a
     * guard by the shoot, video and live-view entry points.
     */
    private var mDeviceInfo: DeviceInfo? = null
    /**
     * Overwritten by every isConnectThetaWifiToWifiName call. isConnectThetaWifi reads it right
     * after that call to detect an unreadable SSID.
     */
    private var mSsid = "unknown id"
    /**
     * Must be set through initConnect before any connection event fires, or the posted listener
     * calls throw UninitializedPropertyAccessException.
     */
    lateinit var mListener: OnConnectorListener

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Built on first use with the camera IP from resources, and shared by the capture-mode, video
     * and device-info calls.
     */
    private val mConnector by lazy {
        HttpConnector(mIp)
    }

    private val mConnectivityManager: ConnectivityManager by lazy {
        mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val mIp by lazy {
        mContext.getString(R.string.theta_ip_address)
    }

    fun initConnect(listener: OnConnectorListener) {
        mListener = listener
        forceConnectToWifi()
    }

    /**
     * If there is no device info, onPostExecute is never called. Any previous stream is cancelled
     * first, so only one live-view task runs at a time.
     */
    fun showLiveView(onPostExecute: () -> Unit) {
        mDeviceInfo ?: return

        cancelShowLiveView()

        mShowLiveViewTask = ShowLiveViewTask(mLiveView, mDeviceInfo?.sessionId) {
            Log.e("xxxILiveCallback", "${mDeviceInfo?.sessionId}xxx")
            // The task's completion callback is re-posted so onPostExecute always runs on the main
            // thread.
            mainHandler.post {
                onPostExecute.invoke()
            }
        }
        mShowLiveViewTask!!.execute(mIp)
    }

    fun cancelShowLiveView() {
        if (mShowLiveViewTask != null) {
            mShowLiveViewTask!!.cancel(true)
            mShowLiveViewTask = null
        }
    }

    fun takePicture(
        savePath: String,
        onSuccess: (String, String) -> Unit,
        onFailed: (String) -> Unit,
        onStartDownload: () -> Unit,
        onDownloadProgress: (Long, Long) -> Unit
    ) {
        mDeviceInfo ?: return

        // cancelRequests(mContext, true) cancels every HTTP request tagged with this context, not
        // just the shoot's. A running video download is cut off as well.
        if (mShootTask != null) {
            mShootTask!!.cancel(true)
            HttpUtil.client.cancelRequests(mContext, true)
            mShootTask = null
        }
        mShootTask = ShootTask(
            mContext, mLiveView,
            mDeviceInfo?.sessionId,
            object : ShootTask.IShootCallback {

                // When path is null, no callback reaches the caller and mShootTask keeps its
                // reference until the next call replaces it.
                override fun onSuccess(path: String?) {
                    if (path != null) {
                        mainHandler.post {
                            onStartDownload.invoke()
                        }
                        downloadPhoto(
                            path, savePath,
                            object : OnDownloadCallback {
                                // These download results are passed straight through without
                                // re-posting, so they run on whatever thread the HTTP handler
                                // delivers them.
                                override fun onSuccess(localPath: String, name: String) {
                                    mShootTask = null
                                    onSuccess.invoke(localPath, name)
                                }

                                override fun onFailure(code: Int, msg: String) {
                                    mShootTask = null
                                    onFailed.invoke("errorCode=${code} ${msg}")
                                }

                                override fun onProgress(bytesWritten: Long, totalSize: Long) {
                                    onDownloadProgress.invoke(bytesWritten, totalSize)
                                }
                            })
                    }
                }

                // A null message falls back to the take_picture_failed resource string before
                // onFailed runs on the main thread.
                override fun onError(errorMsg: String?) {
                    mShootTask = null
                    mainHandler.post {
                        var msg = errorMsg
                        if (msg == null) {
                            msg = mContext.getString(R.string.take_picture_failed)
                        }
                        onFailed.invoke(msg!!)
                    }
                }
            })
        mShootTask!!.execute()
    }

    /**
     * The request runs on a new thread because the connector call blocks. result is true when the
     * returned string is null or blank, so an empty reply counts as success and any text counts as
     * failure.
     */
    fun setCaptureMode(isImage: Boolean, result: (Boolean) -> Unit) {
        Thread {
            val s = if (isImage) {
                mConnector.setImageCaptureMode(mDeviceInfo?.sessionId)
            } else {
                mConnector.setVideoCaptureMode(mDeviceInfo?.sessionId)
            }
            mainHandler.post {
                result.invoke(s.isNullOrBlank())
            }
        }.start()
    }


    /**
     * The blocking start call runs off the main thread, and its boolean is handed to result on the
     * main thread.
     */
    fun startVideo(result: (Boolean) -> Unit) {
        Thread {
            val state = mConnector.startVideo(mDeviceInfo?.sessionId)
            mainHandler.post {
                result.invoke(state)
            }
        }.start()
    }

    /**
     * Follows the same cancel, start and download steps as takePicture but with VideoTask. It also
     * uses the take_picture_failed string as its fallback error.
     */
    fun stopVideo(
        savePath: String,
        onSuccess: (String, String) -> Unit,
        onFailed: (String) -> Unit,
        onStartDownload: () -> Unit,
        onDownloadProgress: (Long, Long) -> Unit
    ) {
        mDeviceInfo ?: return

        if (mVideoTask != null) {
            mVideoTask!!.cancel(true)
            HttpUtil.client.cancelRequests(mContext, true)
            mVideoTask = null
        }
        mVideoTask = VideoTask(mContext, mLiveView,
            mDeviceInfo?.sessionId,
            object : VideoTask.IVideoCallback {
                override fun onSuccess(path: String?) {
                    if (path != null) {
                        mainHandler.post {
                            onStartDownload.invoke()
                        }
                        downloadPhoto(path, savePath,
                            object : OnDownloadCallback {
                                override fun onSuccess(localPath: String, name: String) {
                                    mVideoTask = null
                                    onSuccess.invoke(localPath, name)
                                }

                                override fun onFailure(code: Int, msg: String) {
                                    mVideoTask = null
                                    onFailed.invoke("errorCode=${code} ${msg}")
                                }

                                override fun onProgress(bytesWritten: Long, totalSize: Long) {
                                    onDownloadProgress.invoke(bytesWritten, totalSize)
                                }
                            })

                    }
                }

                override fun onError(errorMsg: String?) {
                    mVideoTask = null
                    mainHandler.post {
                        var msg = errorMsg
                        if (msg == null) {
                            msg = mContext.getString(R.string.take_picture_failed)
                        }
                        onFailed.invoke(msg!!)
                    }
                }
            })
        mVideoTask!!.execute()
    }

    /**
     * Tasks and their HTTP requests are cancelled before the network callback is dropped, and the
     * live view is destroyed in between.
     */
    fun onDestroy() {
        mShootTask?.cancel(true)
        HttpUtil.client.cancelRequests(mContext, true)
        mShootTask = null
        mLiveView.destroy()
        mVideoTask?.cancel(true)
        mVideoTask = null
        if (mNetworkCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback!!)
            mNetworkCallback = null
        }

    }

    /**
     * A missing Wi‑Fi connection is reported right away, but the method does not return. It still
     * rebinds and re-registers, so a later onAvailable can report the connection.
     */
    private fun forceConnectToWifi() {
        if (!mContext.isWifi()) {
            mDeviceInfo = null
            mainHandler.post {
                mListener.onDisconnect()
            }
        }
        //解除绑定网络
        mConnectivityManager.bindProcessToNetwork(null)
        val allNetworks = mConnectivityManager.allNetworks
        // Each Wi‑Fi network found rebinds the process, so with several Wi‑Fi networks the last
        // one in allNetworks stays bound.
        for (network in allNetworks) {
            val info = mConnectivityManager.getNetworkInfo(network)
            info ?: continue
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                mConnectivityManager.bindProcessToNetwork(network)
            }
        }

        if (mNetworkCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback!!)
            Log.e("绑定移动网络Theta0", "解除绑定移动网络")
        }
        mNetworkCallback = null
        val activeNetworkInfo =
            mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // The callback is only registered when a Wi‑Fi NetworkInfo exists and is available;
        // otherwise a disconnect is posted and nothing watches for Wi‑Fi later.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {

            val request = NetworkRequest.Builder().addTransportType(
                NetworkCapabilities.TRANSPORT_WIFI
            )
                .build()

            // mNetworkCallback was just set to null above, so this branch always creates a fresh
            // callback.
            if (mNetworkCallback == null) {

                mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
                    // Runs on the ConnectivityManager callback thread, so the blocking device-info
                    // request in getDeviceInfo happens off the main thread.
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        Log.e("onAvailable", "onAvailable")
                        if (isConnectThetaWifi()) {
                            Log.e("onAvailable1", "onAvailable")
                            getDeviceInfo()
                        } else {
                            Log.e("onAvailable2", "onAvailable")
                            mDeviceInfo = null
                            mainHandler.post {
                                mListener.onDisconnect()
                            }
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        Log.e("onLost", "onLost")
                        mDeviceInfo = null
                        mainHandler.post {
                            mListener.onDisconnect()
                        }
                    }
                }
            }
            if (mNetworkCallback != null) {
                mConnectivityManager.registerNetworkCallback(request, mNetworkCallback!!)
            }
        } else {
            mDeviceInfo = null
            mainHandler.post {
                mListener.onDisconnect()
            }
        }
    }

    /**
     * Makes blocking calls, so it must not be called on the main thread. The version check is a
     * substring test: "01.82" or "2.01.5" both fetch a session id, while any other version leaves
     * sessionId null. Both branches report onConnected. A null deviceInfo or deviceVersion throws
     * at the !!.
     */
    fun getDeviceInfo() {
        mDeviceInfo = mConnector.deviceInfo
        if (mDeviceInfo?.deviceVersion!!.contains("01.")) {
            mDeviceInfo?.sessionId = mConnector.sessionId
            mainHandler.post {
                mListener.onConnected()
            }
        } else {
            mDeviceInfo?.sessionId = null
            mainHandler.post {
                mListener.onConnected()
            }
        }
    }

    /**
     * Posted to the main looper so the async HTTP client is started from a looper thread.
     */
    private fun downloadPhoto(url: String, savePath: String, callback: OnDownloadCallback) {
        mainHandler.post {
            HttpUtil.down(url, object : AsyncHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<out Header>, byteArray: ByteArray) {
                    // If the phone has left the camera's SSID by the time the bytes arrive,
                    // nothing is saved and no callback fires.
                    if (isConnectThetaWifiToWifiName()) {
                        val ss = url.split("/")
                        // The file name is the last path segment, e.g.
                        // "files/100RICOH/R0010001.JPG" gives "R0010001.JPG".
                        val name = ss[ss.size - 1]
                        val path = saveImage(byteArray, savePath, name)
                        callback.onSuccess(
                            path, name
                        )
                    }
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>,
                    responseBody: ByteArray,
                    error: Throwable
                ) {
                    // A throwable with no message is reported as an empty string, next to the HTTP
                    // status code.
                    callback.onFailure(statusCode, error.message ?: "")
                }

                override fun onProgress(bytesWritten: Long, totalSize: Long) {
                    super.onProgress(bytesWritten, totalSize)
                    callback.onProgress(bytesWritten, totalSize)
                }
            })
        }
    }

    /**
     * Android reports "<unknown ssid>" when the SSID cannot be read. That maps to the same
     * "unknown id" sentinel mSsid starts with; otherwise the surrounding quotes are stripped, e.g.
     * "\"THETAYL1.OSC\"" becomes THETAYL1.OSC.
     */
    private fun getWifiSsid(): String {
        val wifiManager =
            mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager;
        val wifiInfo = wifiManager.connectionInfo;
        return if (wifiInfo.ssid == "<unknown ssid>") {
            Log.e("xxxxSDK==_INT2", "${wifiInfo.ssid}xxxx")
            "unknown id"
        } else {
            Log.e("xxxxSDK==_INT3", "${wifiInfo.ssid}xxxx")
            wifiInfo.ssid.replace("\"", "")
        }
    }

    /**
     * The fallback only applies when the SSID is unreadable. It then asks the camera directly and
     * accepts the network if a non-empty serial number comes back, which blocks on HTTP.
     */
    fun isConnectThetaWifi(): Boolean {
        return if (isWifiConnected()) {
            if (isConnectThetaWifiToWifiName()) {
                true
            } else {
                (mSsid == "unknown id" && mConnector.deviceInfo.serialNumber?.isNotEmpty() == true)
            }
        } else {
            false
        }
    }

    /**
     * Checks the active default network, which may differ from the Wi‑Fi network the process was
     * bound to.
     */
    private fun isWifiConnected(): Boolean {
        val connectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo ?: return false
        return networkInfo.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected
    }

    internal fun isConnectThetaWifiToWifiName(): Boolean {
        mSsid = getWifiSsid()
        // Both the prefix and the suffix must match, e.g. "THETAYL1.OSC" passes and "THETAYL1"
        // fails.
        return mSsid.startsWith("THETA") && mSsid.endsWith(".OSC")
    }

    /**
     * Unbinds the process so traffic follows the default network again, and stops Wi‑Fi callbacks
     * until forceConnectToWifi runs again.
     */
    fun clearBindProcess() {
        mConnectivityManager.bindProcessToNetwork(null)
        if (mNetworkCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback!!)
            Log.e("绑定移动网络Theta", "解除绑定移动网络")
        }
        mNetworkCallback = null
    }


    fun bindProcessWifi() {
    }

    /**
     * Both methods are always invoked through mainHandler, so implementations run on the main
     * thread.
     */
    interface OnConnectorListener {
        fun onConnected()
        fun onDisconnect()
    }

    /**
     * Success is only delivered after the bytes have been written to disk through saveImage.
     */
    internal interface OnDownloadCallback {
        fun onSuccess(localPath: String, name: String)
        fun onFailure(code: Int, msg: String)
        fun onProgress(bytesWritten: Long, totalSize: Long)
    }
}
