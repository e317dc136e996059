/*
 * Carries no data; subscribers react to the event class alone.
 */
package com.pelvitec.two.zero.yun.basiclib.otto

class WxBindSuccessBusEvent
