/*
 * Writes the new name into mUploadProducts, copies that entry into mItems at the same index, then
 * redraws only that row. The position must be valid in both lists.
 */
package com.pelvitec.two.zero.yun.page.upload

/**
 * 重命名指定位置的上传作品并刷新对应列表项。
 */
internal class RenameProductAction(
    private val fragment: UploadFragment,
    private val position: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.mUploadProducts[position].name = text
        fragment.mItems[position] = fragment.mUploadProducts[position]
        fragment.mAdapter.notifyItemChanged(position)
    }
}
