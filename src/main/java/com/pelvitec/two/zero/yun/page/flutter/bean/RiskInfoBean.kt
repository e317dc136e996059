package com.pelvitec.two.zero.yun.page.flutter.bean

/**
 * The member's content-risk notice, handed to the upload page with the member's identity.
 */
class RiskInfoBean
