package com.pelvitec.two.zero.yun.page.flutter.bean

/**
 * The risk commitment the member filled in, posted with RiskInfoCommitmentBusEvent.
 */
class RiskInfoCommitmentBean
