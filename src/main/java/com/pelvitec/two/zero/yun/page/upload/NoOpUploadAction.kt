package com.pelvitec.two.zero.yun.page.upload

/**
 * UploadFragment initListener 中使用的空操作 Lambda。
 */
internal object NoOpUploadAction : () -> Unit {
    /**
     * Used where a callback is required but no action is wanted.
     */
    override fun invoke() = Unit
}
