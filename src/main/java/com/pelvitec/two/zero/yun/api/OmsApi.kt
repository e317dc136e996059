package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants

//检查更新
val URL_UPDATE_APP      = Constants.URL_OMS_BASE + "api/android/get/version"

// 商拍获取市场
val URL_MARKET          = Constants.URL_OMS_BASE + "app/market/info?platform=2"
