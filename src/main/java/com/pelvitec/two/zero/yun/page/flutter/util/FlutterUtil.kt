/*
 * Shared vocabulary between native code and the Flutter side: initial page names, channel names
 * and method names, grouped by direction and channel under block comments. The ToFlutter values
 * are full path-style names for messages native sends to Flutter. The nativeRouter, nativeService,
 * photo, audio and media values are method names Flutter sends back over the channels declared
 * further down. Every string must match the Dart side exactly, so renaming a value here without
 * the matching Dart change breaks that call.
 */
package com.pelvitec.two.zero.yun.page.flutter.util

/**
 * An object of const vals only; each use is inlined at compile time, so callers in other modules
 * must be rebuilt after a value changes.
 */
object FlutterUtil {

    /**
     * flutter launch Page;
     */
    // 主页面
    const val FLUTTER_MAIN_PAGE = "main"
    // 他人帐号主页
    const val FLUTTER_OTHER_ACCOUNT_HOME_PAGE = "otherAccountHomePageWithNativeEmbed"
    // 团队页面
    const val FLUTTER_TEAM_PAGE = "teamAppLaunch"

    /**
     * native -> flutter event;
     */
    // flutter 页面响应后退事件
    const val ToFlutterAndroidSystemBack = "720yun.flutter.io/ToFlutterAndroidSystemBack"
    // 刷新他人帐号主页
    const val ToFlutterRefreshAccountHomePage = "720yun.flutter.io/ToFlutterRefreshAccountHomePage"
    // 向flutter发送系统信息
    const val ToFlutterSystemInfo = "720yun.flutter.io/ToFlutterSystemInfo"
    // 会员购买信息
    const val ToFlutterMemberPurchaseInfo = "720yun.flutter.io/ToFlutterMemberPurchaseInfo"
    // 通知flutter刷新未读消息计数
    const val ToFlutterRefreshUnreadMessage = "720yun.flutter.io/ToFlutterRefreshUnreadMessage"
    // 支付成功后通知flutter
    const val ToFlutterAppPurchaseSuccess = "720yun.flutter.io/ToFlutterAppPurchaseSuccess"
    // 即将进入后台
    const val ToFlutterAppWillEnterBackground = "720yun.flutter.io/ToFlutterAppWillEnterBackground"
    // 因其他原因停止录制时通知flutter
    const val ToFlutterAppStopRecordWithOther = "720yun.flutter.io/ToFlutterAppStopRecordWithOther"
    // 全景相机结果
    const val ToFlutterAppPanoramaCameraResult = "720yun.flutter.io/ToFlutterAppPanoramaCameraResult"
    // 退出登录后通知flutter
    const val ToFlutterLogOutSuccess = "720yun.flutter.io/ToFlutterLogOutSuccess"
    /**
     * 团队成员数据编辑后需要更新
     */
    const val ToFlutterEditTeamMemberDataNeedUpdate =
        "720yun.flutter.io/ToFlutterEditTeamMemberDataNeedUpdate"
    /**
     * 向flutter发送帐号主页uid
     */
    const val ToFlutterAccountHomePageUid =
        "720yun.flutter.io/ToFlutterAccountHomePageUid"

    /**
     * flutter -> native event;
     */
    // 退出flutterView, 返回native
    const val nativeRouterPopFlutterView = "popFlutterView"
    // 升级套餐
    const val nativeRouterUpgradePackages = "upgradePackages"
    // 扩充空间
    const val nativeRouterExpandStorage = "expandStorage"
    // 会员购买套餐
    const val nativeRouterPurchasePackages = "purchasePackages"
    // 实时价格会员购买套餐
    const val nativeRouterRealTimePricePurchasePackages = "realTimePricePurchasePackages"
    // 扩充团队席位
    const val nativeRouterExpandTeamSeats = "expandTeamSeats"
    // 微信登录
    const val nativeRouterWechatLogin = "wechatLogin"
    // 发送app token
    const val nativeRouterSendAppToken = "sendAppToken"
    // 退出登录
    const val nativeRouterLogOut = "logout"
    // 发送是否为团队接口
    const val nativeRouterSendIsTeamApiToNative = "sendIsTeamApiToNative"
    // 发送当前用户信息
    const val nativeRouterSendCurrentUserInfoToNative = "sendCurrentUserInfoToNative"
    // 发送当前TeamInfo
    const val nativeRouterSendCurrentTeamInfoToNative = "sendCurrentTeamInfoToNative"
    // ShareSDK分享
    const val nativeRouterShareSDKWithLink = "shareSDKWithLink"
    /**
     * Image counterpart of nativeRouterShareSDKWithLink.
     */
    const val nativeRouterShareSDKWithImage = "shareSDKWithImage"
    // 微信支付
    const val nativeRouterWechatPay = "wechatPay"
    // 支付宝支付
    const val nativeRouterAliPay = "alipay"
    // 发送Dy3d token
    const val nativeRouterChannelSendDy3dToken = "sendDy3dToken"
    /**
     * Method name grouped with the recording calls that follow.
     */
    const val nativeRouterChannelRecorderVideoInfo = "recorderVideoInfo"
    // 开始/停止录制
    const val nativeRouterChannelRequiredStartRecord = "requiredStartRecord"
    /**
     * Paired with nativeRouterChannelRequiredStartRecord under the same comment.
     */
    const val nativeRouterChannelRequiredStopRecord = "requiredStopRecord"
    // 录制分享到微信
    const val nativeRouterChannelShareRecordVideoToWechat = "shareRecordVideoToWechat"
    // 录制分享到抖音
    const val nativeRouterChannelShareRecordVideoToDouyin = "shareRecordVideoToDouyin"
    // 显示软键盘
    const val nativeRouterAndroidShowSoftInput = "nativeRouterAndroidShowSoftInput"

    /**
     * 播放视频
     */
    const val nativeMediaChannelPlayVideo = "playVideo"

    /**
     * Preview method name kept apart from the router-event block below, which holds the other
     * preview names.
     */
    const val nativeRouterChannelDy3dPreview = "dy3dPreview"
    /**
     * 展示系统自带的拨号界面
     */
    const val nativeRouterChannelCallSystemPhone = "callSystemPhone"
    /**
     * Router通道事件
     */
    // 作品编辑
    const val nativeRouterProductV1Edit = "productV1Edit"
    // 打开网页
    const val nativeRouterOpenWebView = "openWebview"
    /**
     * Each previewable content kind gets its own method name, so these three strings must stay
     * distinct from one another and from every other name here.
     */
    const val nativeRouterTourPreview = "tourPreview"
    /**
     * Like the other router method names, this value carries no channel path prefix; only the
     * channel constants and ToFlutter values do.
     */
    const val nativeRouterThreeDModelPreview = "threeDModelPreview"
    const val nativeRouterProductV1Preview = "productV1Preview"
    // 是否显示开屏广告
    const val nativeRouterIsShowSplashAd = "isShowSplashAd"
    // 卡片分享
    const val nativeRouterAndroidCardShareV2 = "androidCardShareV2"
    /**
     * Its value repeats the constant name in full, as nativeRouterAndroidShowSoftInput does, so
     * Flutter must send this exact long string.
     */
    const val nativeRouterAndroidUIImpactFeedback = "nativeRouterAndroidUIImpactFeedback"
    /**
     * Separate from androidCardShareV2: this name covers a card plus video share.
     */
    const val nativeRouterProductV1CardAndVideoShare = "productV1CardAndVideoShare"
    /**
     * flutter channel name;
     */
    const val nativeRouterChannel = "720yun.flutter.io/nativeRouter"

    /**
     * nativeService channel
     */
    const val nativeServiceChannel = "720yun.flutter.io/nativeService"
    /**
     * native 事件
     */
    const val updateAccountInfoSuccess = "updateAccountInfoSuccess"
    /**
     * Native event names; unlike the channel names above they carry no path prefix.
     */
    const val offlineGoPanoCameraPage = "offlineGoPanoCameraPage"
    /**
     * Comment taps and like taps get separate names, so the receiving side can tell the two
     * sources apart.
     */
    const val messageCommentTapProduct = "messageCommentTapProduct"
    const val messageLikeTapProduct = "messageLikeTapProduct"
    /**
     * nativePhotoWithMediaChannel fun
     */
    const val nativeChannelPickWithPhotoAlbum = "pickWithPhotoAlbum"
    /**
     * Panorama-camera counterpart of nativeChannelPickWithPhotoAlbum.
     */
    const val nativeChannelPickWithPanoramaCamera = "pickWithPanoramaCamera"
    /**
     * nativePhotoWithMediaChannel photo
     */
    const val nativePhotoWithMediaChannel = "720yun.flutter.io/photoWithMedia"
    /**
     * This and the next name are methods on nativePhotoWithMediaChannel, declared just above.
     */
    const val nativePhotoWithMediaPickSingleImageWithAlbum = "pickSingleImageWithAlbum"
    /**
     * Saving to the album travels on the same channel as picking from it.
     */
    const val nativePhotoWithMediaSaveImageToAlbum = "saveImageToAlbum"
    /**
     * photoChannel fun
     */
    const val nativePhotoChannelPickWithTakeVideo = "pickWithTakeVideo" // 录制视频
    const val nativePhotoChannelPickWithTakePhoto = "pickWithTakePhoto" // 拍照
    /**
     * flutter设置tabbar的状态了, 需要同步到native
     */
    const val nativeRouterChannelTabBarSelectedIndex = "tabBarSelectedIndex"
    // 检查本地相册权限
    const val nativeRouterChannelCheckPhotoLibraryAuthorizationStatus = "checkPhotoLibraryAuthorizationStatus"
    // 网络请求
    const val nativeServiceChannelNetworkRequest = "networkRequest"
    // 麦克风权限
    const val nativeRouterPermissionMicrophone = "permissionMicrophone"
    // flutter端购买成功
    const val nativeRouterChannelFlutterAppPurchaseSuccess = "flutterAppPurchaseSuccess"
    // 跳转应用商店
    const val goAppStore = "goAppStore"
    // 录音
    const val nativeAudioChannelPickWithStartAudioRecord = "pickWithStartAudioRecord"
    /**
     * Paired with nativeAudioChannelPickWithStartAudioRecord; both share the audio comment above.
     */
    const val nativeAudioChannelPickWithStopAudioRecord = "pickWithStopAudioRecord"
    // 外链跳转系统浏览器
    const val nativeRouterChannelOpenWebviewWithSystemBrowser = "openWebviewWithSystemBrowser"
    // 市场首页点击Banner
    const val nativeRouterChannelMarketHomePageTapBanner = "marketHomePageTapBanner"
    // 帐号主页点击作品
    const val nativeRouterChannelAccountHomePageTapProduct = "accountHomePageTapProduct"
    // 搜索页面
    const val nativeRouterSearchPageTapProduct = "searchPageTapProduct"
    // 发现页面
    const val nativeRouterChannelFindPageTapBanner = "findPageTapBanner"
    /**
     * Product-tap name for the find page, paired with the banner-tap name above it.
     */
    const val nativeRouterChannelFindPageTapProduct = "findPageTapProduct"
}
