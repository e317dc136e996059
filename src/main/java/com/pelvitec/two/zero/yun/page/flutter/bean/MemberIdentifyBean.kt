package com.pelvitec.two.zero.yun.page.flutter.bean

/**
 * The member's identity verification, handed to the upload page with the risk notice.
 */
class MemberIdentifyBean
