package com.pelvitec.two.zero.yun.basiclib.base

import android.app.Application

/**
 * Application base: keeps the application instance for code that has no Context of its own
 * (HttpUtil's cookie store, Constants' storage paths, ImageUtils).
 */
open class BaseApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
            /**
             * Only onCreate assigns it; reading it before then throws
             * UninitializedPropertyAccessException.
             */
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
