/*
 * Event carrying a received notification's message text and integer type.
 */
package com.pelvitec.two.zero.yun.basiclib.otto

class ReceiveNotificationBusEvent(val message: String, val type: Int)
