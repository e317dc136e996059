/*
 * Event carrying the position index of a tab to select.
 */
package com.pelvitec.two.zero.yun.basiclib.otto

class TabSelectionBusEvent(val position: Int)
