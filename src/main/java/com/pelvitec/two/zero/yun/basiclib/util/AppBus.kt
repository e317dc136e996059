package com.pelvitec.two.zero.yun.basiclib.util

import com.squareup.otto.Bus

/**
 * single instance of Otto to be used as an event bus
 */
object AppBus : Bus()
