/*
 * Event carrying a product pid, which is an empty string when omitted.
 */
package com.pelvitec.two.zero.yun.basiclib.otto

class ProductBusEvent(val pid: String = "")
