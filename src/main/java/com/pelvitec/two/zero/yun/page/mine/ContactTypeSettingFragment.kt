/*
 * Edits the member's two contact entries, a WeChat QR code and a phone contact, on one screen with
 * one tab for each. initData loads a Gson copy of the stored contact info into mTempContactInfo.
 * The switches, text watchers and image pickers then edit that copy, while mContactType decides
 * which tab is shown and which half is saved. Confirming either saves straight away through
 * mPresenter.editUserConfig or, when a new local image is pending, first fetches an upload token
 * and uploads the image under a generated key. setUploadContactInfo copies the active tab's fields
 * into the cached user and returns the whole config as JSON, and editUserConfig stores the member
 * that comes back.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.loadUrlImage
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.isMobile
import com.pelvitec.two.zero.yun.basiclib.util.formatDate
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.loadWxQrForPath
import com.pelvitec.two.zero.yun.basiclib.util.loadAdvatarForPath
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.CountryFragment
import com.pelvitec.two.zero.yun.page.login.type.Country
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.mine.presenter.ContactTypeSettingPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IContactTypeSettingImpl
import com.pelvitec.two.zero.yun.util.startGallery
import com.pelvitec.two.zero.yun.util.takePhoto
import com.pelvitec.two.zero.yun.util.cropImage
import com.pelvitec.two.zero.yun.util.getFileKbFromUri
import com.pelvitec.two.zero.yun.util.isNull
import com.yalantis.ucrop.UCrop
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import kotlinx.android.synthetic.main.fragment_contact_type.*
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the view for ContactTypeSettingPresenter: its callbacks getUploadTokenmSuccess,
 * uploadAvatorSuccess and editUserConfig carry on the save chain that btn_sure starts.
 */
class ContactTypeSettingFragment : BaseFragment(), IContactTypeSettingImpl {

    /**
     * Shown and dismissed by showLoading and hideLoading; because it is lazy, the tip is only
     * built the first time one of them runs.
     */
    private val mLoadingView by lazy { mContext.getLoadingTip() }
    private val mPresenter by lazy { ContactTypeSettingPresenter(this) }

    /**
     * 0 selects the WeChat tab and any other value selects the phone tab. Every click handler,
     * result handler and presenter callback branches on it at the moment it runs.
     */
    private var mContactType = 0
    /**
     * Working copy that the UI edits; the cached user only changes when setUploadContactInfo
     * copies fields into it.
     */
    private lateinit var mTempContactInfo: LoginResult.Data.Member.Property.Config.ContactInfo
    /**
     * Local path of a newly picked WeChat QR image. If it is non-empty, btn_sure uploads the image
     * before saving, and editUserConfig clears it after a save.
     */
    private var mWxImagePath = ""
    /**
     * Same role for the phone avatar: it holds the cropped local path until a save succeeds.
     */
    private var mMobileImagePath = ""
    /**
     * Holds the Uri returned by the camera helper so the TAKE_PICTURE result can be read after the
     * camera returns. mMobileAvater also receives the gallery Uri before cropping.
     */
    private var mWxQR: Uri? = null
    private var mMobileAvater: Uri? = null
    private var mUploadToken: UploadToken? = null
    /**
     * Object keys generated just before an upload, read again in uploadAvatorSuccess to build the
     * stored "/key" value.
     */
    private var mWxQrKey = ""
    private var mMobileAvaterKey = ""
    /**
     * Current dialling code: set to 86 by initCountryCode, replaced by a picker result, and used
     * as the prefix of phoneNum.
     */
    private lateinit var mCountry: Country.Data.Country_2
    /**
     * Request code, result code and Bundle key for the CountryFragment round trip, matched in
     * onFragmentResult.
     */
    private var country_req_code = 0
    private var country_result_code = 1
    private var param_country = "param_country"
    /**
     * Request codes for camera capture and gallery pick, matched in onActivityResult.
     */
    private val TAKE_PICTURE = 10
    private val TAKE_PICTURE_LIB = 11
    lateinit private var mUser: LoginResult
    private var mUserProperty: LoginResult.Data.Member.Property? = null

    /**
     * Order matters: initContactData needs mCountry from initCountryCode, and both button updates
     * read the mTempContactInfo built by initUserInfo.
     */
    override fun initData() {

        initUserInfo()
        initCountryCode()
        updataContactButtonType()
        initContactData()
        updataSureButtonEnable()
    }

    private fun initUserInfo() {
        mUser = UserUtil.getUser()
        mUserProperty = LoginResult.Data.Member.Property()
        //get user info
        mUserProperty = mUser.data.member.property
        // hint
        et_title?.hint = "上限10字符，为空时显示\"微信联系\""
        et_title_mobile?.hint = "上限10字符，为空时显示\"电话咨询\""

        // initData
        mTempContactInfo = if (mUser.data.member.property.config.contactInfo == null) {
            LoginResult.Data.Member.Property.Config.ContactInfo()
        } else {
            Gson().fromJson(Gson().toJson(mUser.data.member.property.config.contactInfo), LoginResult.Data.Member.Property.Config.ContactInfo::class.java)
        }
    }


    private fun initContactData() {
        et_title?.setText(mTempContactInfo.weChatTitle)

        if (!mTempContactInfo.weChatQR.isNull()) {
            iv_wx?.apply {
                loadUrlImage(Constants.URL_THUMB + mTempContactInfo.weChatQR)
            }
        }

        et_title_mobile?.setText(mTempContactInfo.phoneTitle)

        et_mobile_name?.setText(mTempContactInfo.phoneName)

        if (!mTempContactInfo.phoneAvatar.isNull()) {
            iv_mobile_avater?.apply {
                loadUrlImage(Constants.URL_THUMB + mTempContactInfo.phoneAvatar)
            }
        }

        // phoneNum is stored as code-number: "86-13800000000" splits into ["86", "13800000000"],
        // the last part fills the field and the first becomes mCountry.code.
        if (!mTempContactInfo.phoneNum.isNull()) {
            val split = mTempContactInfo.phoneNum.split("-")
            et_mobile_mobile?.setText(split.last())
            mCountry.code = split.first().toInt()
            country_code.text = getString(R.string.country_code).format(mCountry.code)
        }
    }

    /**
     * Styles the two tab buttons and shows the selected tab's section. Its content opens only when
     * the tab's flag is on and the user already has stored contact info; otherwise the switch is
     * cleared and the working flag is reset to 0.
     */
    private fun updataContactButtonType() {
        if (mContactType == 0) {
            btn_wx?.setBackgroundResource(R.drawable.left_blue_radios5)
            btn_wx?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            btn_mobile?.setBackgroundResource(R.drawable.right_gray_radios5)
            btn_mobile?.setTextColor(ContextCompat.getColor(context!!, R.color.black))
            ll_wx?.visibility = LinearLayout.VISIBLE

            ll_mobile?.visibility = LinearLayout.GONE
            if (mTempContactInfo.isOpenWeChat != 0  && mUserProperty?.config?.contactInfo != null) {
                ll_wx_content?.visibility = LinearLayout.VISIBLE
                st_wx?.isChecked =true
                if (!mTempContactInfo.weChatQR.isNull())
                    // tv_wx is hidden when a QR path or key is present and shown when there is
                    // none.
                    tv_wx?.visibility = TextView.GONE
                else
                    tv_wx?.visibility = TextView.VISIBLE
            } else {
                ll_wx_content?.visibility = LinearLayout.GONE
                st_wx?.isChecked = false
                mTempContactInfo.isOpenWeChat = 0
            }
        } else {
            btn_wx?.setBackgroundResource(R.drawable.left_gray_radios5)
            btn_wx?.setTextColor(ContextCompat.getColor(context!!, R.color.black))
            btn_mobile?.setBackgroundResource(R.drawable.right_blue_radios5)
            btn_mobile?.setTextColor(ContextCompat.getColor(context!!, R.color.common_white))

            ll_wx?.visibility = LinearLayout.GONE

            ll_mobile?.visibility = LinearLayout.VISIBLE
            if (mTempContactInfo.isOpenPhone != 0  && mUserProperty?.config?.contactInfo != null) {
                ll_mobile_content?.visibility = LinearLayout.VISIBLE
                st_mobile?.isChecked = true
                if (!mTempContactInfo.phoneAvatar.isNull())
                    tv_mobile_avater?.visibility = TextView.GONE
                else
                    tv_mobile_avater?.visibility = TextView.VISIBLE
            } else {
                ll_mobile_content?.visibility = LinearLayout.GONE
                st_mobile?.isChecked = false
                mTempContactInfo.isOpenPhone = 0
            }
        }
    }

    /**
     * Turning a contact off can always be saved. Turning WeChat on needs a QR, and turning the
     * phone on needs a number, a name and an avatar.
     */
    private fun updataSureButtonEnable() {
        if (mContactType == 0) {//wx
            if (mTempContactInfo.isOpenWeChat == 0) {
                btn_sure?.apply {
                    updateSubmitButtonEnabled(this,true)
                }
            } else if (mTempContactInfo.isOpenWeChat == 1 && !mTempContactInfo.weChatQR.isNull()) {
                btn_sure?.apply {
                    updateSubmitButtonEnabled(this,true)
                }
            } else {
                btn_sure?.apply {
                    updateSubmitButtonEnabled(this,false)
                }
            }

        } else { //mobile
            if (mTempContactInfo.isOpenPhone == 0) {
                btn_sure?.apply {
                    updateSubmitButtonEnabled(this,true)
                }
            } else if (mTempContactInfo.isOpenPhone == 1 && !mTempContactInfo.phoneNum.isNull() && et_mobile_mobile?.text!!.isNotEmpty() && !mTempContactInfo.phoneName.isNull()&& !mTempContactInfo.phoneAvatar.isNull()) {
                btn_sure?.apply {
                    updateSubmitButtonEnabled(this,true)
                }
            } else
            {
                btn_sure?.apply {
                    updateSubmitButtonEnabled(this,false)
                }
            }
        }

    }

    /**
     * Starts at code 86, before a stored number or a picker result can override it.
     */
    private fun initCountryCode() {
        mCountry = Country.Data.Country_2()
        mCountry.name = getString(R.string.country_name_cn)
        mCountry.code = 86
        country_code.text = getString(R.string.country_code).format(mCountry.code)
    }

    override fun initListener() {
        // country
        country_selector_layout?.setOnClickListener {
            // The chosen country comes back through onFragmentResult with country_req_code.
            startForResult(CountryFragment(), country_req_code)
        }
        // contact choose
        btn_wx?.setOnClickListener {
            // Switching tabs only changes the view and the button rule; edits made on the other
            // tab stay in mTempContactInfo.
            mContactType = 0
            updataContactButtonType()
            updataSureButtonEnable()
        }
        btn_mobile?.setOnClickListener {
            mContactType = 1
            updataContactButtonType()
            updataSureButtonEnable()
        }

        // Reads the switch state after the click. On sets isOpenWeChat to 1 and opens the section;
        // off sets it to 0 and hides the section; the button rule is then checked again.
        st_wx?.setOnClickListener {
            var isChecked: Int
            if (st_wx.isChecked){
                ll_wx_content?.visibility=LinearLayout.VISIBLE
                isChecked=1
            }else{
                ll_wx_content?.visibility=LinearLayout.GONE
                isChecked=0
            }
            mTempContactInfo.isOpenWeChat = isChecked

            if (mTempContactInfo.weChatQR.isNull()) {
                tv_wx?.visibility = TextView.VISIBLE
            } else {
                tv_wx?.visibility = TextView.GONE
            }
            updataSureButtonEnable()
        }
        st_mobile?.setOnClickListener {
            var isChecked: Int
            if (st_mobile.isChecked){
                ll_mobile_content?.visibility=LinearLayout.VISIBLE
                isChecked=1
            }else{
                ll_mobile_content?.visibility=LinearLayout.GONE
                isChecked=0
            }
            mTempContactInfo.isOpenPhone = isChecked
            if (mTempContactInfo.phoneAvatar.isNull()) {
                tv_mobile_avater?.visibility = TextView.VISIBLE

            } else {
                tv_mobile_avater?.visibility = TextView.GONE

            }
            updataSureButtonEnable()
        }
        // Every change is copied into the working copy. Only the name, number and WeChat title
        // watchers check the confirm button again.
        et_title_mobile?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mTempContactInfo.phoneTitle = s.toString()

            }

        })
        et_mobile_name?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mTempContactInfo.phoneName = s.toString()
                updataSureButtonEnable()

            }

        })
        et_mobile_mobile?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The number is stored with the code chosen when the text last changed; picking
                // another country afterwards rewrites it in onFragmentResult.
                mTempContactInfo.phoneNum = "${mCountry.code}-$s"
                updataSureButtonEnable()

            }

        })
        et_title?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mTempContactInfo.weChatTitle = s.toString()
                updataSureButtonEnable()

            }

        })
        btn_upload?.setOnClickListener {
            showAvatarDialog()
        }
        btn_upload_avater?.setOnClickListener {
            showAvatarDialog()
        }
        // With a new local image, the save waits for the token, upload and uploadAvatorSuccess
        // chain; without one, the working copy is saved at once.
        btn_sure?.setOnClickListener {
            if (mContactType == 0) {//wx
                if (!mWxImagePath.isNull()) {
                    mPresenter.uploadToken()
                } else {
                    mPresenter.editUserConfig(setUploadContactInfo())
                }
            } else {//mobile
                // The number is checked only when the phone contact is switched on; saving it
                // switched off skips both checks.
                if (mTempContactInfo.isOpenPhone == 1) {
                    // Only code 86 is checked with the mainland rule.
                    if (mCountry.code == 86) {
                        if (!et_mobile_mobile?.text.toString().isChinaMobile()) {
                            context?.showOneActionDialog(getString(R.string.prompt), "请输入正确的手机号码")
                            return@setOnClickListener
                        }
                    }
                    // Any other code uses the looser isMobile check.
                    if (mCountry.code != 86) {
                        if (!et_mobile_mobile?.text.toString().isMobile()) {//手机非严格校验
                            context?.showOneActionDialog(getString(R.string.prompt), "请输入正确的手机号码")
                            return@setOnClickListener
                        }
                    }
                }
                if (!mMobileImagePath.isNull()) {
                    mPresenter.uploadToken()
                } else {
                    mPresenter.editUserConfig(setUploadContactInfo())
                }

            }

        }

        btn_cancel?.setOnClickListener {
            pop()
        }
        iv_back?.setOnClickListener {
            pop()
        }
    }

    /**
     * Offers camera, album or cancel. Each choice checks its permissions first; if any is missing,
     * a confirm dialog calls requestPermissions, and onRequestPermissionsResult resumes the
     * action.
     */
    private fun showAvatarDialog() {
        // 设置头像
        val items = arrayOf(
                getString(R.string.mine_person_info_avatar_bottomsheet_photograph),
                getString(R.string.mine_person_info_avatar_bottomsheet_album),
                getString(R.string.mine_person_info_avatar_bottomsheet_cancel)
        )
        QMUIDialog.MenuDialogBuilder(mContext)
                .addItems(items) { dialog, which ->
                    when (which) {
                        //拍照
                        0 -> {
                            if (EasyPermissions.hasPermissions(
                                            mContext,
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                            ) {
                                takePhoto()
                            } else {
                                context?.showTwoActionDialog("是否允许720云获取拍照权限和读写权限？", "用于拍摄图片储存到相册设置头像", positiveText = "确定") {
                                    // Request code 0 marks the camera request in
                                    // onRequestPermissionsResult.
                                    requestPermissions(
                                            arrayOf(
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ),
                                            0
                                    )
                                }
                            }
                        }
                        //相册
                        1 -> {
                            if (EasyPermissions.hasPermissions(
                                            mContext,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                            ) {
                                startGallery(this, TAKE_PICTURE_LIB)
                            } else {
                                context?.showTwoActionDialog("是否允许720云获取访问相册权限？", "用于从相册选择图片设置头像", positiveText = "确定") {
                                    // Request code 1 marks the album request in
                                    // onRequestPermissionsResult.
                                    requestPermissions(
                                            arrayOf(
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ),
                                            1
                                    )
                                }
                            }
                        }
                    }
                    // The menu closes whichever item was picked, including cancel.
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    /**
     * Calls the takePhoto(Int) helper and keeps the returned Uri in the active tab's field,
     * because the TAKE_PICTURE result is read through that Uri.
     */
    private fun takePhoto() {

        if (mContactType == 0) {
            mWxQR = takePhoto(TAKE_PICTURE)
        } else {
            mMobileAvater = takePhoto(TAKE_PICTURE)
        }

    }

    /**
     * Uses only a result that has country_req_code and country_result_code; a null country leaves
     * everything unchanged.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == country_req_code) {
            if (resultCode == country_result_code) {
                val country = data.getSerializable(param_country) as Country.Data.Country_2?
                country?.apply {
                    mCountry = this
                    country_code.text = getString(R.string.country_code).format(mCountry.code)
                    // Puts the new code in front of a number already typed: field "5551234" with
                    // newly picked code 1 gives phoneNum "1-5551234".
                    if (!et_mobile_mobile?.text.isNullOrEmpty()) {
                        mTempContactInfo.phoneNum = "${mCountry.code}-${et_mobile_mobile?.text}"
                    }
                }
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. The WeChat tab uses the image as picked, while the
     * phone tab sends camera and gallery images through cropImage and only keeps the UCrop output.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (mContactType == 0) {
                if (requestCode == TAKE_PICTURE) {
                    // The camera image is read from the Uri stored by takePhoto, not from data.
                    mWxImagePath = ImageUtils.getImageAbsolutePath(mWxQR)
                    mTempContactInfo.weChatQR = mWxImagePath
                    iv_wx?.apply {
                        loadWxQrForPath(this, mWxImagePath)
                    }
                } else if (requestCode == TAKE_PICTURE_LIB) {

                    val path = ImageUtils.getImageAbsolutePath(data?.data)
                    Log.e("xxxx1", ImageUtils.getBitmapSizeMB(path).toString())
                    // Gallery images over 1.0 MB are rejected before mWxImagePath changes, so the
                    // previous image stays selected.
                    if (ImageUtils.getBitmapSizeMB(path) > 1.0) {
                        showFailedMsg("图片过大(不能大于1Mb)")
                        return
                    }
                    mWxImagePath = path
                    mTempContactInfo.weChatQR = mWxImagePath
                    iv_wx?.apply {
                        loadWxQrForPath(this, mWxImagePath)
                    }
                }
                tv_wx?.visibility = TextView.GONE
            } else {
                if (requestCode == TAKE_PICTURE) {
                    mMobileAvater?.apply {
                        cropImage(this@ContactTypeSettingFragment)
                    }

                } else if (requestCode == TAKE_PICTURE_LIB) {
                    mMobileAvater = data?.data
                    mMobileAvater?.apply {
                        cropImage(this@ContactTypeSettingFragment)
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    val resultUri: Uri? = data?.let { UCrop.getOutput(it) }
                    // Rejects a missing crop output or one over 1024 KB: a 1500 KB crop shows the
                    // size tip and keeps the previous avatar.
                    if (resultUri == null || getFileKbFromUri(resultUri, mContext) > 1024) {
                        mContext.showFailedTip("图片过大(不能大于1Mb)")
                        return
                    }
                    resultUri.path?.let {
                        // The local path goes into phoneAvatar so the confirm rule sees an avatar;
                        // uploadAvatorSuccess later replaces it with the uploaded key.
                        mTempContactInfo.phoneAvatar = it
                        mMobileImagePath = it
                        iv_mobile_avater?.apply {
                            loadAdvatarForPath(this, mMobileImagePath)
                        }

                    }
                }
                tv_mobile_avater?.visibility = TextView.GONE
            }
            // Checked again after every RESULT_OK result, since a new image can meet the QR or
            // avatar requirement.
            updataSureButtonEnable()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        // If any permission is denied, a tip chosen by request code is shown: 0 for camera, 1 for
        // album, any other code for read/write. When all are granted, codes 0 and 1 resume the
        // camera or the gallery.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            mContext.showFailedTip(
                    when (requestCode) {
                        0 -> getString(R.string.permission_camery_error_text)//拍照
                        1 -> getString(R.string.permission_gallery_error_text) //相册
                        else -> getString(R.string.permission_write_error_text)//读写
                    }
            )
        } else {
            when (requestCode) {
                0 -> takePhoto()
                1 -> {
                    startGallery(this@ContactTypeSettingFragment, TAKE_PICTURE_LIB)
                }
            }
        }
    }

    /**
     * Second step of the save chain: uploads the active tab's pending local image under a fresh
     * key. getWxQrKey or getMobileAvaterKey also stores that key for uploadAvatorSuccess.
     */
    override fun getUploadTokenmSuccess(uploadToken: UploadToken) {
        mUploadToken = uploadToken
        if (mContactType == 0) {
            mPresenter.uploadAvator(
                    context!!,
                    mWxImagePath,
                    getWxQrKey(),
                    mUploadToken!!
            )
        } else {
            mPresenter.uploadAvator(
                    context!!,
                    mMobileImagePath,
                    getMobileAvaterKey(),
                    mUploadToken!!
            )
        }

    }

    /**
     * Third step: replaces the local path in the working copy with "/" plus the stored key, so
     * "avatar/7/wechatQR/x.jpg" becomes "/avatar/7/wechatQR/x.jpg", then saves.
     */
    override fun uploadAvatorSuccess(uploadAvatorResult: UploadAvatorResult) {
        if (mContactType == 0) {
            mTempContactInfo.weChatQR = "/$mWxQrKey"
            mPresenter.editUserConfig(setUploadContactInfo())
        } else {
            mTempContactInfo.phoneAvatar = "/$mMobileAvaterKey"
            mPresenter.editUserConfig(setUploadContactInfo())
        }
    }

    /**
     * Last step: clearing the pending path makes the next confirm skip the upload. The returned
     * member replaces the cached one and is saved through UserUtil.
     */
    override fun editUserConfig(userInfo: LoginResult.Data.Member) {
        if (mContactType == 0) {
            mWxImagePath = ""
            tv_wx?.visibility = TextView.GONE
        } else {
            mMobileImagePath = ""
            tv_mobile_avater?.visibility = TextView.GONE
        }
        mUser.data.member = userInfo
        UserUtil.saveUserGetResult(mUser) { }

        context?.apply {
            showSuccessTip(getString(R.string.save_success))
        }

    }

    override fun showFailedMsg(failedMsg: String) {
        context?.apply {
            showFailedTip(failedMsg)

        }
    }

    /**
     * The flag argument is not read; both methods only show or dismiss the shared loading tip.
     */
    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun errorHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    override fun noNetHandling() {
    }


    override fun getPageName(): String = "联系方式设置页"

    override fun getUi(): Int = R.layout.fragment_contact_type

    override fun loginFailure() {
    }

    /**
     * Upload file name: the formatDate() text followed by ".jpg".
     */
    private fun getAvatarName(): String {
        return "${formatDate()}.jpg"
    }

    private fun getWxQrKey(): String {
        // Builds the key as avatar/<uid>/wechatQR/<name>, so uid 7 gives avatar/7/wechatQR/
        // followed by the dated name. Each call makes and stores a new key.
        mWxQrKey = "avatar/${mUserProperty?.uid}/wechatQR/${getAvatarName()}"
        return mWxQrKey
    }


    private fun getMobileAvaterKey(): String {

        // Same layout as the QR key, with phoneavatar as the folder.
        mMobileAvaterKey = "avatar/${mUserProperty?.uid}/phoneavatar/${getAvatarName()}"
        return mMobileAvaterKey
    }

    /**
     * Copies only the active tab's fields from the working copy into the cached user's config,
     * creating config or contactInfo when they are null. The other tab's stored values are kept,
     * and its unsaved edits are not sent.
     */
    private fun setUploadContactInfo(): String {

        if (mContactType == 0) {
            if (mUser.data.member.property.config == null) {
                val config = LoginResult.Data.Member.Property.Config()
                if (config.contactInfo == null)
                    config.contactInfo = LoginResult.Data.Member.Property.Config.ContactInfo()
                config.contactInfo?.weChatQR = mTempContactInfo.weChatQR
                config.contactInfo?.isOpenWeChat = mTempContactInfo.isOpenWeChat
                config.contactInfo?.weChatTitle = mTempContactInfo.weChatTitle
                mUser.data.member.property.config = config

            } else {
                if (mUser.data.member.property.config.contactInfo == null)
                    mUser.data.member.property.config.contactInfo = LoginResult.Data.Member.Property.Config.ContactInfo()
                mUser.data.member.property.config.contactInfo?.weChatQR = mTempContactInfo.weChatQR
                mUser.data.member.property.config.contactInfo?.isOpenWeChat = mTempContactInfo.isOpenWeChat
                mUser.data.member.property.config.contactInfo?.weChatTitle = mTempContactInfo.weChatTitle
            }
        } else {
            if (mUser.data.member.property.config == null) {
                val config = LoginResult.Data.Member.Property.Config()
                if (config.contactInfo == null)
                    config.contactInfo = LoginResult.Data.Member.Property.Config.ContactInfo()
                config.contactInfo?.phoneAvatar = mTempContactInfo.phoneAvatar
                config.contactInfo?.isOpenPhone = mTempContactInfo.isOpenPhone
                config.contactInfo?.phoneTitle = mTempContactInfo.phoneTitle
                config.contactInfo?.phoneNum = mTempContactInfo.phoneNum
                config.contactInfo?.phoneName = mTempContactInfo.phoneName
                mUser.data.member.property.config = config

            } else {
                if (mUser.data.member.property.config.contactInfo == null)
                    mUser.data.member.property.config.contactInfo = LoginResult.Data.Member.Property.Config.ContactInfo()
                mUser.data.member.property.config.contactInfo?.phoneAvatar = mTempContactInfo.phoneAvatar
                mUser.data.member.property.config.contactInfo?.isOpenPhone = mTempContactInfo.isOpenPhone
                mUser.data.member.property.config.contactInfo?.phoneTitle = mTempContactInfo.phoneTitle
                mUser.data.member.property.config.contactInfo?.phoneNum = mTempContactInfo.phoneNum
                mUser.data.member.property.config.contactInfo?.phoneName = mTempContactInfo.phoneName
            }
        }

        // Serialises the whole config, both halves, as the request body; the cached user has
        // already been changed before the server replies.
        return Gson().toJson(mUser.data.member.property.config)
    }
}
