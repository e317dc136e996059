package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants

/*
 * 账号模块：登录、注册、验证码、绑定、找回密码、资料、退出与注销
 */

val URL_LOGIN = "${Constants.URL_PLATFORM_BASE}login"

/**
 * Like URL_LOGIN, these are plain vals built once when this file's class first loads, so
 * yun.server must be set before any account path is read. Only URL_CAPTCHA is rebuilt on each
 * call.
 */
val URL_LOGIN_V2 = "${Constants.URL_PLATFORM_BASE}login/v2"

val URL_LOGIN_V2_EMAIL = "${Constants.URL_PLATFORM_BASE}login/v2/email"

/**
 * 图片验证码，time 防缓存
 */
val URL_CAPTCHA = { "${Constants.URL_PLATFORM_BASE}captcha?time=${System.currentTimeMillis()}" }

val URL_WX_LOGIN = "${Constants.URL_PLATFORM_BASE}login/wx-app"

val URL_WX_BIND_MOBILE = "${Constants.URL_PLATFORM_BASE}login/wx-app/bind/mobile"

val URL_SEND_SMS = "${Constants.URL_PLATFORM_BASE}signup/sms/v2"

val URL_SEND_EMAIL_CODE = "${Constants.URL_PLATFORM_BASE}signup/email"

val URL_SIGN_UP = "${Constants.URL_PLATFORM_BASE}signup"

val URL_FIND_PASSWORD = "${Constants.URL_PLATFORM_BASE}password/forgot"

val URL_BIND_MOBILE = "${Constants.URL_PLATFORM_BASE}member/me/bind/mobile"

val URL_BIND_EMAIL = "${Constants.URL_PLATFORM_BASE}member/me/bind/email"

val URL_UNBIND = "${Constants.URL_PLATFORM_BASE}member/me/unbind"

val URL_SECURITY_ACCOUNT = "${Constants.URL_PLATFORM_BASE}member/me/security"

val URL_CHANGE_MOBILE = "${Constants.URL_PLATFORM_BASE}member/me/change/mobile"

val URL_EDIT_PASSWORD = "${Constants.URL_PLATFORM_BASE}member/me/password"

val URL_PERFECT_USER_INFO = "${Constants.URL_PLATFORM_BASE}member/me/perfect"

val URL_JOBS = "${Constants.URL_PLATFORM_BASE}system/jobs"

val URL_LOCATIONS = "${Constants.URL_PLATFORM_BASE}system/locations"

/**
 * Ends the session only; the account itself is removed through URL_ACCOUNT_LOGOUT after its SMS
 * step.
 */
val URL_LOGIN_OUT = "${Constants.URL_PLATFORM_BASE}member/me/logout"

/**
 * 注销账号：先发短信验证码，再注销
 */
val URL_ACCOUNT_LOGOUT_SMS = "${Constants.URL_PLATFORM_BASE}member/me/cancel/sms"

val URL_ACCOUNT_LOGOUT = "${Constants.URL_PLATFORM_BASE}member/me/cancel"

val URL_EDIT_USER_INFO = "${Constants.URL_PLATFORM_BASE}member/me"

/**
 * 用户设置（主页排序、展示开关、联系方式等）
 */
val URL_EDIT_USER_CONFIG = "${Constants.URL_PLATFORM_BASE}member/me/config"

/**
 * 绑定或解绑微信（action：0 解绑，1 绑定）
 */
val URL_WX_BIND = "${Constants.URL_PLATFORM_BASE}member/me/bind/wx"

/**
 * 修改团队成员资料（昵称、头像）
 */
val URL_UPDATE_TEAM_USER_INFO = "${Constants.URL_PLATFORM_BASE}team/member/data"

/**
 * 当前团队信息
 */
val URL_TEAM_INFO = "${Constants.URL_PLATFORM_BASE}team/info"

/**
 * 上传头像的临时凭证（阿里云 OSS STS）
 */
val URL_UPLOAD_TOKEN = "${Constants.URL_PLATFORM_BASE}member/me/avatar/token"
