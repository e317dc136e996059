package com.pelvitec.two.zero.yun.page.upload

/**
 * UploadFragment showMoreMenuDialog 中使用的空操作 Lambda。
 */
internal object NoOpMoreMenuAction : () -> Unit {
    /**
     * Used where a callback is required but no action is wanted.
     */
    override fun invoke() = Unit
}
