package com.pelvitec.two.zero.yun.page.upload

import android.os.Handler

/**
 * UploadFragment mHandler 的延迟初始化 Lambda，创建默认 Handler。
 */
internal object NewHandlerFactory : () -> Handler {
    /**
     * Handler() binds to the looper of the thread that first reads the lazy value.
     */
    override fun invoke(): Handler = Handler()
}
