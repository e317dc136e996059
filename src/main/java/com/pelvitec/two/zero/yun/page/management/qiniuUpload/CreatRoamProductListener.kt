/*
 * Turns the progress and result callbacks of a roam upload into loading-view text, dialogs and the
 * next step of product creation, using the context, loading view, verify dialog and receiver held
 * by the shared SaveCloudProductUtils. There are two success paths. One is a direct onSuccess, and
 * the other is a captcha-verified createRoamProduct call. Both store the product's template id in
 * Hawk and then pass the returned id and the category map to utils.getRoamProductData. The
 * progress callbacks and the captcha flow post their view work through runOnUiThread. Failure
 * paths dismiss the loading view, and some of them also unregister the receiver in utils.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.sdk.listener.YunRoamUploadListener
import com.jalvinor.pack.baselib.ext.createTwoActionCustomDialog
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONObject
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Keeps the product being uploaded so that either success path can record its templateId and pass
 * it on to utils.
 */
class CreatRoamProductListener(val product: RoamBean, val utils: SaveCloudProductUtils) : YunRoamUploadListener() {
    /**
     * The template id is written to Hawk before getRoamProductData runs, so the key is already set
     * when the product data step starts.
     */
    override fun onSuccess(pid: String?, url: String?, categoryIdMap: ArrayList<HashMap<String, String>>) {
        /**保存当前创建的模板id**/
        Hawk.put("KEY_CREAT_ROAM_TEMPLATEID", product.templateId)
        utils.getRoamProductData(product, pid!!, categoryIdMap)
    }

    override fun onFailure(code: Int, message: String?) {
        // The error code and the message are combined into one text, so the failure UI shows both.
        utils.showFailure("上传全景$code: ${message!!}")
    }

    override fun onUploading(position: Int, currentBytes: Long, contentLength: Long) {

    }

    override fun onMakingPano(position: Int) {
        Log.e("xxx4", "onMakingPano")
        // The text change is posted to the UI thread because Android views may only be changed on
        // the main thread.
        utils.mContext.runOnUiThread {
            val tv = utils.mLoadingView?.findViewById<TextView>(R.id.tv_msg)
            tv!!.text = "正在制作全景..."
        }
    }

    override fun onMakingProduct() {
        Log.e("xxx5", "onMakingProduct")
        utils.mContext.runOnUiThread {
            val tv = utils.mLoadingView?.findViewById<TextView>(R.id.tv_msg)
            tv!!.text = "正在创建云端作品..."
        }

    }

    /**
     * A successful result does nothing here. A failure closes the loading view, shows the message
     * and unregisters the receiver.
     */
    override fun onAddPanoResult(isSuccess: Boolean, message: String?, type: Int) {
        utils.mContext.runOnUiThread {
            if (!isSuccess) {
                utils.mLoadingView?.dismiss()
                utils.mContext.showOneActionDialog(message!!)
                //注销广播
                utils.unregisterReceiver()
            }
        }
    }

    /**
     * Runs when creation needs a captcha. It hides the loading view and opens a verify dialog
     * whose image and confirm button both use the same ApiBiz instance.
     */
    override fun onNeedCaptcha(name: String?, materials: JSONArray?, albumId: Int, mCategoryIds: ArrayList<HashMap<String, String>>?) {
        utils.mContext.runOnUiThread {
            val mApiBiz = ApiBiz()
            utils.mLoadingView?.dismiss()
            val view = LayoutInflater.from(utils.mContext).inflate(R.layout.dialog_create_captcha, null)
            val gifImageView = view.findViewById<GifImageView>(R.id.verification_image)
            // Each tap fetches a new captcha image. The first image is loaded by triggering this
            // same handler after the dialog is shown.
            gifImageView?.setOnClickListener {
                mApiBiz.getCreateVerificationImage(object : IBaseApiResultListener {
                    override fun successful(model: Any) {
                        // The successful result is expected to be raw image bytes, which are
                        // decoded as a GIF into the image view.
                        val b = model as ByteArray
                        val gifFromBytes = GifDrawable(b)
                        val imageView = view.findViewById<GifImageView>(R.id.verification_image)
                        imageView?.setImageDrawable(gifFromBytes)
                    }

                    override fun failed(failedMsg: String) {
                        val errorText = view.findViewById<TextView>(R.id.error_text)
                        errorText?.text = failedMsg
                    }

                    override fun error() {
                        val errorText = view.findViewById<TextView>(R.id.error_text)
                        errorText?.text = "验证码图片加载失败"
                    }

                    override fun noNet() {
                        val errorText = view.findViewById<TextView>(R.id.error_text)
                        errorText?.text = getString(R.string.empty_view_net_work_error_text)
                    }

                    // This handler shows the upgrade text, unregisters the receiver and opens
                    // ServerUpgradeActivity.
                    override fun serverUpgrade() {
                        val errorText = view.findViewById<TextView>(R.id.error_text)
                        errorText?.text = "服务器升级中..."
                        //跳转升级页面
                        utils.unregisterReceiver()
                        startActivity(Intent(utils.mContext, ServerUpgradeActivity::class.java))
                    }
                })
            }
            // The dialog is closed here only after a non-empty code is entered. With an empty
            // entry it stays open and shows the error text instead.
            utils.mVerifyDialog = utils.mContext.createTwoActionCustomDialog(customView = view, title = "安全验证", message = "今日创建作品数过多，请输入图片验证码进行安全验证后创建",
                    positiveText = "确认创建", isDismiss = false, onConfirmListener = {
                val text = view.findViewById<ClearEditText>(R.id.verification_et)?.text
                if (text!!.isEmpty()) {
                    val errorText = view.findViewById<TextView>(R.id.error_text)
                    errorText?.text = "验证码不能为空"
                } else {
                    // The loading view is reused with new text and shown again, because it was
                    // dismissed when the captcha dialog opened.
                    val tv = utils.mLoadingView?.findViewById<TextView>(R.id.tv_msg)
                    tv!!.text = "正在创建作品..."
                    utils.mLoadingView?.show()
                    utils.mVerifyDialog?.dismiss()

                    // The code is passed through getRegexValue before it is sent along with the
                    // name, materials and album id from the callback.
                    mApiBiz.createRoamProduct(name!!, materials!!, albumId, view.findViewById<ClearEditText>(R.id.verification_et)?.getRegexValue()!!, object : IBaseUserApiResultListener {
                        //全景创建模板
                        override fun successful(model: Any) {
                            // The result is read as a JSONObject, and its "tid" value then follows
                            // the same path as the pid in onSuccess.
                            val tid = (model as JSONObject).getString("tid")
                            /**保存当前创建的模板id**/
                            Hawk.put("KEY_CREAT_ROAM_TEMPLATEID", product.templateId)
                            utils.getRoamProductData(product, tid, mCategoryIds!!)
                        }

                        // Posts LoginFailureBusEvent on AppBus so that its subscribers can handle
                        // the expired login.
                        override fun loginFailure() {
                            utils.mLoadingView?.dismiss()
                            AppBus.post(LoginFailureBusEvent())
                        }

                        override fun failed(failedMsg: String) {
                            utils.mLoadingView?.dismiss()
                            utils.showFailure(failedMsg)
                        }

                        override fun error() {
                            utils.mLoadingView?.dismiss()
                            utils.showFailure("请求失败")
                        }

                        override fun noNet() {
                            utils.mLoadingView?.dismiss()
                            utils.showFailure("无网络")
                        }

                        override fun serverUpgrade() {
                            utils.mLoadingView?.dismiss()
                            utils.mContext.showOneActionDialog("服务器升级中...")
                            utils.unregisterReceiver()
                        }

                    })
                }
            })
            // The dialog is shown first, and then the image click is triggered, so the first
            // captcha loads into a view that is already visible.
            utils.mVerifyDialog?.show()
            //加载第一张验证码图片
            view.findViewById<GifImageView>(R.id.verification_image)?.callOnClick()
        }
    }
}
