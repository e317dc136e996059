/*
 * Shows an avatar image in a full-screen dialog that closes on a tap. newInstance puts the URL in
 * the arguments Bundle, initData reads it back, initView loads it into the square image view, and
 * initListener makes taps on the root layout or the image dismiss the dialog. initView asserts the
 * URL is non-null, so initData must run before it.
 */
package com.pelvitec.two.zero.yun.page.author

import android.os.Bundle
import android.widget.RelativeLayout
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.ui.SquareImageView

class AuthorAvatorViewFragment : BaseDialogFragment() {

    private var mAvatarUrl: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A black full-screen theme with no title bar lets the avatar fill the display.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    companion object {
        fun newInstance(avatarUrl: String): AuthorAvatorViewFragment {
            val fra = AuthorAvatorViewFragment()
            val args = Bundle()
            // Stored as Serializable but read back with getString, which works because the stored
            // object is a String.
            args.putSerializable("avatar_url", avatarUrl)
            fra.arguments = args
            return fra
        }
    }

    override fun initData() {
        initArgumentData()
    }

    private fun initArgumentData() {
        arguments!!.let {
            // getString returns null if the key is missing, and the non-null assertion in initView
            // would then throw.
            mAvatarUrl = it.getString("avatar_url")
        }
    }

    override fun initView() {
        if (requireView().findViewById<SquareImageView>(R.id.avator_iv) != null) {
            requireView().findViewById<SquareImageView>(R.id.avator_iv).loadAvatar(mAvatarUrl!!)
        }
    }

    override fun initListener() {
        if (requireView().findViewById<RelativeLayout>(R.id.main_layout) != null) {
            requireView().findViewById<RelativeLayout>(R.id.main_layout).setOnClickListener {
                dismiss()
            }
        }
        if (requireView().findViewById<SquareImageView>(R.id.avator_iv) != null) {
            requireView().findViewById<SquareImageView>(R.id.avator_iv).setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getUi(): Int = R.layout.fragment_author_avator_view

}
