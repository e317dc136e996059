/*
 * Event wrapper carrying one RiskInfoCommitmentBean to bus subscribers.
 */
package com.pelvitec.two.zero.yun.page.flutter.event

import com.pelvitec.two.zero.yun.page.flutter.bean.RiskInfoCommitmentBean

class RiskInfoCommitmentBusEvent(val data: RiskInfoCommitmentBean)
