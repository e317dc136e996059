package com.pelvitec.two.zero.yun.page.upload

/**
 * UploadFragment 创建作品图片安全验证 - 取消后的 Lambda。
 * 委托 fragment.finishUpload() 关闭上传流程。
 */
internal class FinishUploadAction(
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        // The dialog's cancel button ends the whole upload flow, not just the dialog.
        fragment.isUploading = false
        fragment.finishUpload()
    }
}
