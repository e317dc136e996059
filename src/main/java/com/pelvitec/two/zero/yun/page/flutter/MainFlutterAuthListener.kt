/*
 * Passes the result of a Umeng social login back to a pending Flutter method call. Complete,
 * cancel and error each answer the held result once. Data comes back as JSON, and failure or
 * cancel comes back as null. Failures also show a tip using the owning fragment's context.
 */
package com.pelvitec.two.zero.yun.page.flutter

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodChannel

class MainFlutterAuthListener(private val result: MethodChannel.Result,
                              private val fragment: MainFlutterFragment
) : UMAuthListener {
    override fun onComplete(platform: SHARE_MEDIA?, status: Int, map: MutableMap<String, String>?) {
        if (map != null) {
            // For example, the map {uid=u1} is sent to Dart as {"uid":"u1"}.
            result.success(Gson().toJson(map))
        } else {
            // A failure returns null, the same as a cancel, so only the tip tells the user the two
            // apart.
            result.success(null)
            showFailedTip(
                    fragment.mContext,
                    fragment.mContext.getString(R.string.login_wechat_login_error_text)
            )
        }
    }

    /**
     * Cancel answers result with null, so the Dart call completes.
     */
    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        result.success(null)
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        result.success(null)
        showFailedTip(
                fragment.mContext,
                fragment.getString(R.string.login_wechat_login_failed_text)
        )
    }

    /**
     * The result is not answered here; a later callback answers it.
     */
    override fun onStart(platform: SHARE_MEDIA?) {
    }

}
