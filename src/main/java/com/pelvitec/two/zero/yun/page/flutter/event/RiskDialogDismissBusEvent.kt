/*
 * Payload-free event type; posting an instance is the entire signal.
 */
package com.pelvitec.two.zero.yun.page.flutter.event

class RiskDialogDismissBusEvent()
