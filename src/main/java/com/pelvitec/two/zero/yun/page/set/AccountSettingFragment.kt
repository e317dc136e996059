/*
 * Runs an account settings page. It shows whether the user's phone, email and WeChat are bound,
 * lets the user bind or unbind each one, and edits the nickname and avatar in the team member
 * info. AccountSettPresenter does the requests and calls back through the IAccountSettViewImpl
 * overrides; getter overrides such as getAction, getKey and getNickName expose the values those
 * calls need. The binding labels are re-read from UserUtil each time the page becomes visible, and
 * the click handlers read the mUserProperty that this refresh assigns. Saving with a new avatar
 * runs token fetch, upload and profile update in sequence, while saving only a nickname goes
 * straight to the profile update.
 */
package com.pelvitec.two.zero.yun.page.set

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.otto.EditUserSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.formatDate
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.getMessagePositiveDialog
import com.pelvitec.two.zero.yun.basiclib.util.loadAdvatarForPath
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showMessagePositiveDialog
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showOneActionDialog
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.CircleImageView
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil
import com.pelvitec.two.zero.yun.page.login.ChangeNumberFragment
import com.pelvitec.two.zero.yun.page.login.MailboxBindFragment
import com.pelvitec.two.zero.yun.page.login.PhoneNumberBindFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.set.presenter.AccountSettPresenter
import com.pelvitec.two.zero.yun.page.set.view.IAccountSettViewImpl
import com.pelvitec.two.zero.yun.sdk.util.Util
import com.pelvitec.two.zero.yun.util.cropImage
import com.pelvitec.two.zero.yun.util.getFileKbFromUri
import com.pelvitec.two.zero.yun.util.startGallery
import com.pelvitec.two.zero.yun.util.takePhoto
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yalantis.ucrop.UCrop
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Views are looked up with requireView() on each use, which throws when the fragment has no view,
 * so these members need the view to exist when they run.
 */
class AccountSettingFragment : BaseFragment(),IAccountSettViewImpl{
    private lateinit var mPresenter : AccountSettPresenter

    private lateinit var mSubmitBtn : Button

    private lateinit var mLoadingView : QMUITipDialog

    /**
     * Assigned in initBindStatusView from the stored user; every click handler set up in
     * initListener reads it.
     */
    private lateinit var mUserProperty : LoginResult.Data.Member.Property
    private var mWxUnionid = ""
    private var mAction = 0 //0解绑 1 绑定

    /**
     * Set by getUploadTokenmSuccess and handed out by getUploadToken; it stays null until the
     * presenter reports a token.
     */
    private var mUploadToken : UploadToken? = null

    companion object {
        private const val TAKE_PICTURE = 1 //拍照
        private const val TAKE_PICTURE_LIB = 2 //从相册找图片

        private const val TAKE_PICTURE_CUT = 3 //剪切图片
        }

    /**
     * Holds the Uri returned by takePhoto on the camera route, or the chosen image's Uri on the
     * gallery route, and is the image passed on to cropping in onActivityResult.
     */
    private var mAvatarChoosePath : Uri? = null //选择的头像文件路径
    private lateinit var mUser: LoginResult

    /**
     * Read once when the fragment is created and replaced after a successful save; it is the
     * baseline the nickname field is compared against to decide whether there are unsaved changes.
     */
    private var mTeamUserInfo = TeamUtil.getTeamUserInfo()


    override fun getUi(): Int {
        return R.layout.fragment_account_setting
    }

    override fun getPageName(): String {
       return getString(R.string.account_setting_page_name)
    }

    override fun initData() {
        mPresenter = AccountSettPresenter(this)

    }

    override fun initView() {
        initTopbar()

        initLoadingView()

        initBindView()

        // The avatar and nickname come from the team member info, not from the logged-in user's
        // property, and the save flow updates that same source.
        requireView().findViewById<CircleImageView>(R.id.avatar_image)?.loadAvatar(mTeamUserInfo.memberAvatar)

        requireView().findViewById<EditText>(R.id.nickname_edit).setText(mTeamUserInfo.memberName)
        // For team accounts the label above the nickname field is swapped to a fixed text; the
        // field itself is unchanged.
        if (UserUtil.isTeam()) {
            requireView().findViewById<TextView>(R.id.nickname_text)?.text = "个人姓名"
        }
    }

    private fun initTopbar(){
        requireView().findViewById<QMUITopBar>(R.id.topbar)?.setTitle(getString(R.string.account_setting_topbar_title))

        requireView().findViewById<QMUITopBar>(R.id.topbar)?.setBottomDividerAlpha(0)

        //添加保存按钮
        mSubmitBtn = requireView().findViewById<QMUITopBar>(R.id.topbar).addRightTextButton(getString(R.string.mine_preson_info_topbar_right_save_text),R.id.topbar_right_save_text)

        // The button starts in its false state; updateTopBarSubmitBtnColor switches it to true
        // once the nickname differs or an avatar has been cropped.
        mSubmitBtn.updateTopBarSubmitBtnStatusBlue(false)


        //添加返回按钮
        requireView().findViewById<QMUITopBar>(R.id.topbar)?.addLeftImageButton(R.mipmap.ic_back_black,R.id.topbar_left_back_image)?.setOnClickListener {
            //隐藏软键盘
           requireView().findViewById<EditText>(R.id.nickname_edit)?.let { hideKeyboard(it) }
            // Goes through finish, so leaving with pending edits asks whether to save instead of
            // popping straight away.
            finish()
        }

        //添加保存事件
        mSubmitBtn.setOnClickListener {
            savePersonData()
        }
    }

    private fun initLoadingView(){
        mLoadingView = mContext.getLoadingTip()
    }


    private fun initBindView(){
        // Binding the EmptyView to the content layout lets showLoading, hideLoading, errorHandling
        // and noNetHandling switch between the two.
        requireView().findViewById<EmptyView>(R.id.empty_view).bindView(requireView().findViewById<LinearLayout>(R.id.content_layout))
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The user info request waits until the enter animation ends; errorHandling and
        // noNetHandling retry through the same initLoad.
        initLoad()

    }

    private fun initLoad(){
        mPresenter.getUserInfo()
    }

    /**
     * Re-reads the stored user from UserUtil and rewrites the three binding labels. It runs on
     * every onSupportVisible and again after a bind change or a profile refresh has been saved.
     */
    private fun initBindStatusView(){
        mUser = UserUtil.getUser()
        mUserProperty = mUser.data.member.property

        // Phone and email show their own value when present; an empty string counts as unbound.
        requireView().findViewById<TextView>(R.id.phone_text)?.text = if (mUserProperty.mobile.isEmpty()) {
            getString(R.string.set_unbound_text)
        } else {
            mUserProperty.mobile
        }

        requireView().findViewById<TextView>(R.id.email_text)?.text = if (mUserProperty.email.isEmpty()) {
            getString(R.string.set_unbound_text)
        } else {
            mUserProperty.email
        }

        // WeChat shows only the bound or unbound text, never the unionid itself.
        requireView().findViewById<TextView>(R.id.wechat_text)?.text = if (mUserProperty.wxUnionid.isEmpty()) {
            getString(R.string.set_unbound_text)
        } else { getString(R.string.set_bound_text) }



    }

    /**
     * Each rule below branches on mUserProperty, so the outcome reflects the last
     * initBindStatusView refresh.
     */
    override fun initListener() {
        //手机号点击事件
        requireView().findViewById<RelativeLayout>(R.id.phone_item)?.setOnClickListener {
            //如果没有绑定手机号进入绑定面板
            if (mUserProperty.mobile.isEmpty()) {
               // The current wxUnionid, which may be empty, is passed on to the phone binding
               // page.
               start(PhoneNumberBindFragment(AccountAction.RegisterOrBind, wxUnionid = mUserProperty.wxUnionid))
            } else { //修改手机号面板
               start(ChangeNumberFragment())
            }
        }
        //邮箱点击事件
        requireView().findViewById<RelativeLayout>(R.id.email_item)?.setOnClickListener {
            //如果没有绑定邮箱进入绑定页面
            if (mUserProperty.email.isEmpty()) {
                start(MailboxBindFragment(AccountAction.RegisterOrBind))
            } else { //没有绑定手机
                // An account that has an email but no phone gets a failure tip here instead of the
                // unbind dialog.
                if (mUserProperty.mobile.isEmpty()) {
                    mContext.showFailedTip(getString(R.string.set_please_bind_mobile_text))
                } else {
                    showUnBindMailBoxDialog()
                }
            }
        }
        //微信点击事件
        requireView().findViewById<RelativeLayout>(R.id.wechat_item)?.setOnClickListener(object : PerfectClickListener() {

            // Binding starts only when no unionid is stored. Unbinding is refused through
            // unBindError when neither phone nor email is bound, so WeChat unbinding needs at
            // least one of the other two.
            override fun onNoDoubleClick(v : View) {
                //微信点击事件判断是否绑定
                if (mUserProperty.wxUnionid.isEmpty()) {
                    bindWeChat()
                } else {
                    if (mUserProperty.mobile.isEmpty() && mUserProperty.email.isEmpty()) {
                        unBindError()
                    } else {
                        unBindWeChat()
                    }
                }
            }
        })
        //点击头像
        requireView().findViewById<RelativeLayout>(R.id.avatar_layout).setOnClickListener {
            showAvatarDialog()
        }

        //点击修改密码
        requireView().findViewById<RelativeLayout>(R.id.password_item)?.setOnClickListener {
            // Changing the password likewise requires a bound phone or email; otherwise an
            // explanatory dialog is shown.
            if (mUserProperty.mobile.isEmpty() && mUserProperty.email.isEmpty()) {
                showUpdatePassErrorDialog()

            } else {
                start(EditPassWordFragment())

            }
        }

        //昵称监听输入
        requireView().findViewById<EditText>(R.id.nickname_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Re-evaluated on every keystroke, so typing the original nickname back returns the
            // button to its false state if no avatar is pending.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //修改保存按钮状态
                updateTopBarSubmitBtnColor()
            }

        })



    }

    private fun updateTopBarSubmitBtnColor(){
        mSubmitBtn.updateTopBarSubmitBtnStatusBlue(getPersonDataChangeStatus())
    }

    private fun getPersonDataChangeStatus():Boolean{
      // True when the field text differs from the stored memberName, or when a cropped avatar path
      // is waiting to be uploaded. For example, unchanged text with mAvatarPath "" gives false,
      // and the same text after a crop gives true.
      return  requireView().findViewById<EditText>(R.id.nickname_edit).text.toString() != mTeamUserInfo.memberName || mAvatarPath.isNotEmpty()
    }

    private fun showAvatarDialog(){
        val items = arrayOf(getString(R.string.mine_person_info_avatar_bottomsheet_photograph),getString(R.string.mine_person_info_avatar_bottomsheet_album),getString(R.string.mine_person_info_avatar_bottomsheet_cancel))

        // The menu index follows the items array: 0 is camera, 1 is gallery and 2 is cancel.
        QMUIDialog.MenuDialogBuilder(mContext).addItems(items){dialog,which ->
            when(which){
                0 -> { //拍照
                    // The camera needs camera access plus storage read and write. When all three
                    // are held, the photo intent starts at once and its output Uri is kept for
                    // cropping.
                    if(EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        //开启拍照
                        mAvatarChoosePath = takePhoto(TAKE_PICTURE)
                    } else {
                        // Without the permissions a confirmation dialog appears first. Only its
                        // confirm action asks the system, using permission request code 0, which
                        // onRequestPermissionsResult maps back to the camera.
                        context?.showTwoActionDialog(
                            title = "是否允许720云获取拍照权限和读写权限？",
                            message = "用于拍摄图片储存到相册设置头像",
                            positiveText = "确定",
                            onConfirmListener = {
                                EasyPermissions.requestPermissions(this,getString(R.string.permission_camery_text),0,
                                        Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }
                        )
                    }

                }
                1 -> { //从相册找
                    // The gallery needs only the two storage permissions; the request code used
                    // when they are missing is 1.
                    if(EasyPermissions.hasPermissions(mContext,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        //从相册找图片
                        startGallery(TAKE_PICTURE_LIB)
                    } else {
                        context?.showTwoActionDialog(
                            title = "是否允许720云获取访问相册权限？",
                            message = "用于从相册选择图片设置头像",
                            positiveText = "确定",
                            onConfirmListener = {
                                EasyPermissions.requestPermissions(this,getString(R.string.permission_gallery_text),1,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }
                        )
                    }

                }
                2 -> { //取消
                    //空实现

                }
            }
            // Dismissed for every choice, including cancel, after any launch or prompt has been
            // started.
            dialog.dismiss()
        }.create().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled camera or cropper, are ignored
        // entirely and leave the save button as it was.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == TAKE_PICTURE) { //头像是拍照上传
                // The camera result is cropped from the Uri saved when takePhoto was started, not
                // from data.
                mAvatarChoosePath?.let { it.cropImage(this) }
            } else if (requestCode == TAKE_PICTURE_LIB) { //头像是从相册找
                // The gallery result replaces mAvatarChoosePath with the chosen image's Uri before
                // cropping.
                mAvatarChoosePath = data?.data
                mAvatarChoosePath?.let {
                    it.cropImage(this)

                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                val uri = data?.let { UCrop.getOutput(it) }
                // A missing crop output, or a value from getFileKbFromUri above 2 * 1024 = 2048,
                // aborts with a tip. For example, 2049 is rejected and 2048 passes; the early
                // return also skips the button update.
                if (uri == null || uri.getFileKbFromUri(mContext) >  2 * 1024) {
                    mContext.showFailedTip("图片过大(不能大于2Mb)")

                    return
                }

                // Only the file path of the cropped Uri is kept; a Uri with no path leaves any
                // earlier selection in place.
                uri.path?.let {_path ->
                    mAvatarPath = _path
                    requireView().findViewById<CircleImageView>(R.id.avatar_image).loadAdvatarForPath(_path)


                }
            }
            // Runs after each accepted result, so a fresh crop turns the save button on.
            updateTopBarSubmitBtnColor()
        }
    }






    /**
     * Used for the gallery once permissions are granted in onRequestPermissionsResult. It sends
     * the same TAKE_PICTURE_LIB code, so its result goes through the gallery branch of
     * onActivityResult.
     */
    private fun startGallery(){
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = getString(R.string.intent_type_image)
        startActivityForResult(intent,TAKE_PICTURE_LIB)
    }


    private fun getAvatarName():String{
        return "${formatDate()}.jpg"
    }

    private fun savePersonData(){
        // Without a new avatar the current memberAvatar is reused, so updateTeamUserInfo sends the
        // same avatar together with the edited nickname.
        if (mAvatarPath.isEmpty()) { //头像没有修改
            mAvatar = mTeamUserInfo.memberAvatar
            mPresenter.updateTeamUserInfo()
        } else {
            // With a new avatar the chain is uploadToken, getUploadTokenmSuccess, uploadAvator,
            // uploadAvatorSuccess, and only then updateTeamUserInfo.
            mPresenter.uploadToken() //头像有修改获取uploadToken
        }
    }

    //绑定微信
    private fun bindWeChat(){
        // Asks the Umeng share SDK for the WeChat account info. On success the unionid from the
        // returned map is stored and the bind request is sent with mAction set to 1; a null map
        // shows a failure tip instead.
        UMShareAPI.get(mContext).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                if(data != null){
                    mAction = 1
                    mWxUnionid = data["unionid"]!!
                    mPresenter.weChatBindOrUnBind()
                } else {
                    mContext.showFailedTip(mContext.getString(R.string.account_setting_wechat_login_error_text))
                }
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {

            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                mContext.showFailedTip(getString(R.string.account_setting_login_failed_text))
            }

            override fun onStart(platform: SHARE_MEDIA?) {

            }


        })
    }

    private fun unBindError(){
        mContext.showOneActionDialog(
            getString(R.string.account_setting_unbind_error_dialog_title),
            getString(R.string.account_setting_unbind_error_dialog_message),
            getString(R.string.got_it_text))
    }


    //解绑微信
    private fun unBindWeChat(){
       // Unbinding sets mAction to 0 only after the user confirms, then uses the same presenter
       // call as binding; getAction exposes which mode that shared call is in.
       mContext.showMessagePositiveDialog(
           getString(R.string.account_setting_unbind_dialog_title),
           getString(R.string.account_setting_unbind_dialog_message),
           onCancelListener = {},
           onSureListener = {
                   mAction = 0
                   mPresenter.weChatBindOrUnBind()
           })
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }


    override fun showLoading(loading: Boolean) {
        // Full-page loading hides the content and lets the EmptyView show the given state;
        // hideLoading makes the content visible again.
        requireView().findViewById<LinearLayout>(R.id.content_layout)?.visibility = View.GONE
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(loading)
    }

    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.content_layout)?.visibility = View.VISIBLE
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(loading)
    }

    override fun showLoadingView() {
       mLoadingView.show()
    }

    override fun hideLoadView() {
      mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun errorHandling() {
       // The error view's retry runs initLoad, which requests the user info again.
       requireView().findViewById<EmptyView>(R.id.empty_view)?.showError(){
           initLoad()
       }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.showNetWorkError{
            initLoad()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Holds the unionid from the last successful WeChat authorization; when unbinding it keeps
     * whatever value it last had, empty or not.
     */
    override fun getWxUnionid(): String {
       return mWxUnionid
    }

    override fun getAction(): Int {
       return mAction
    }

    /**
     * Updates the cached property to match the new binding, writes it back into mUser and persists
     * it. The labels are refreshed only in the save callback, after the stored user has been
     * updated.
     */
    override fun bindOrUnBindSuccess() {
       if (mAction == 0) {
           mUserProperty.wxUnionid = ""
       } else {
           mUserProperty.wxUnionid = mWxUnionid
       }
        //显示提示
        mContext.showSuccessTip(if (mAction == 0) getString(R.string.unbind_success_text) else getString(R.string.bind_success_text))

        //保存用户信息
        mUser.data.member.property = mUserProperty
        UserUtil.saveUserGetResult(mUser){
            initBindStatusView()
        }

    }

    override fun bindOrUnBindFailed(failedMsg: String) {
        mContext.showOneActionDialog("",failedMsg,getString(R.string.got_it_text))
    }

    /**
     * Rebuilds the team member info from what was just sent, the field text and mAvatar, rather
     * than from a server response.
     */
    override fun updateTeamUserInfoSuccess() {
        //修改团队对象信息
        val userInfo = TeamUtil.getTeamUserInfo().apply {
            memberName = getNickName()
            memberAvatar = getAvatar()
        }

        //保存用户信息
        TeamUtil.saveTeamUserInfo(userInfo)
        // Replacing the baseline makes getPersonDataChangeStatus false again, so leaving the page
        // no longer prompts to save.
        mTeamUserInfo = userInfo

        //修改保存按钮状态
        mSubmitBtn.updateTopBarSubmitBtnStatusBlue(false)

        //显示提示
        mContext.showSuccessTip(getString(R.string.mine_person_info_edit_user_info_succes_text))

        // Posted on AppBus so that subscribers elsewhere can react to the edited member info.
        AppBus.post(EditUserSuccessBusEvent())

    }

    /**
     * The token must be stored before uploadAvator runs, because getUploadToken dereferences it
     * with !!.
     */
    override fun getUploadTokenmSuccess(uploadToken: UploadToken) {
       mUploadToken = uploadToken
        //获取token成功，开始上传头像
        mPresenter.uploadAvator(context!!)
    }

    /**
     * Clears the pending path so the change check sees only the nickname, then builds the avatar
     * value from the key last returned by getKey. For a key "memberAvatar/x", the saved avatar
     * becomes "/memberAvatar/x".
     */
    override fun uploadAvatorSuccess(uploadAvatorResult: UploadAvatorResult) {

        mAvatarPath = ""
        //拼接字符串保存
        mAvatar = "/$mKey"
        //修改团队信息用户信息
        mPresenter.updateTeamUserInfo()
    }

    private var  mAvatarPath = "" //选择的头像
    private var mAvatar = "" //上传后的头像地址

    private var mKey = "" //上传头像的key

    override fun getAvatorPath(): String {
      return mAvatarPath
    }

    /**
     * Each call creates a fresh 32-character random name under memberAvatar/ and overwrites mKey,
     * so uploadAvatorSuccess uses whichever key was issued last.
     */
    override fun getKey(): String {
        mKey =  "memberAvatar/${Util.getInstance().getRandomStr(32)}"
        return mKey
    }

    /**
     * Valid only after getUploadTokenmSuccess has stored a token.
     */
    override fun getUploadToken(): UploadToken {
        return  mUploadToken!!
    }

    /**
     * Reads the live field text, so the name saved is whatever is typed at the moment it is read,
     * not a copy taken when save was tapped.
     */
    override fun getNickName(): String {
        return requireView().findViewById<EditText>(R.id.nickname_edit).text.toString()
    }

    override fun getAvatar(): String {
        return  mAvatar
    }

    /**
     * Replaces the whole member object in mUser with the one given, persists it, and refreshes the
     * binding labels once the save completes.
     */
    override fun updateUserInfo(property: LoginResult.Data.Member) {
        //保存用户信息
        mUser.data.member = property
        UserUtil.saveUserGetResult(mUser){
            initBindStatusView()
        }
    }

    /**
     * 显示解绑邮箱弹窗
     */
    private fun showUnBindMailBoxDialog(){
        // Confirming does not unbind here; it opens the mailbox page in RecoverPasswordOrUnBind
        // mode to carry out the step.
        mContext.showMessageNegativeDialog(
            getString(R.string.set_unbind_mailbox_dialog_title),
            getString(R.string.set_unbind_mailbox_dialog_message),
            onCancelListener = {},
            onSureListener = {
                start(MailboxBindFragment(AccountAction.RecoverPasswordOrUnBind))
            })
    }

    private fun showUpdatePassErrorDialog(){
        mContext.showOneActionDialog(getString(R.string.account_setting_update_pass_error_dialog_title), getString(R.string.account_setting_update_pass_error_dialog_message),getString(R.string.got_it_text))
    }

    /**
     * The labels are re-read from UserUtil whenever this page is shown again, for example on
     * returning from one of the bind pages.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        initBindStatusView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied entry counts as refusal of the whole request, while an empty
        // grantResults contains no denial and takes the granted branch.
        if(grantResults.contains(PackageManager.PERMISSION_DENIED)){
            when(requestCode){
                0 -> { //开启拍照被拒绝了
                    mContext.showFailedTip(getString(R.string.permission_camery_error_text))
                }
                1 -> { //从相册找图片
                    mContext.showFailedTip(getString(R.string.permission_gallery_error_text))
                }
            }
        } else {
            // When everything is granted, the action that triggered the prompt starts directly,
            // with no second tap needed.
            when(requestCode){
                0 -> { //拍照
                    //开启拍照
                    mAvatarChoosePath = takePhoto(TAKE_PICTURE)
                }
                1 -> { //从相册找
                    //从相册找图片
                   startGallery()
                }
            }
        }
    }




    /**
     * 显示保存用户资料弹窗
     */
    private fun showSavePersonDataDialog(){
        // Cancel pops the page and discards the edits; confirm starts the same save as the top bar
        // button.
        mContext.getMessagePositiveDialog(title = getString(R.string.mine_person_info_save_data_dialog_title),
            message = getString(R.string.mine_person_info_save_data_dialog_content),
            negativeText = getString(R.string.mine_person_info_save_data_dialog_negative_text),
            positiveText = getString(R.string.mine_person_info_save_data_dialog_positive_text),
            onCancelListener = {
                pop()
            },
            onSureListener = {
                savePersonData()
            }).show()
    }



    /**
     * Returning true consumes the back press, and finish decides between popping and the save
     * prompt.
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }

    /**
     * Shared by the top bar back button and the system back press: pending edits raise the save
     * dialog, otherwise the page is popped.
     */
    private fun finish(){
            if(getPersonDataChangeStatus()){
                showSavePersonDataDialog()
            }else {
                pop()
            }
    }
}
