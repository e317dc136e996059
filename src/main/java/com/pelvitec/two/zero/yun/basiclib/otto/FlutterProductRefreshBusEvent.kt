/*
 * Event object carrying the tid of a product to refresh.
 */
package com.pelvitec.two.zero.yun.basiclib.otto

class FlutterProductRefreshBusEvent(val tid: String)
