package com.pelvitec.two.zero.yun.page.upload

import com.pelvitec.two.zero.yun.page.upload.type.SceneCount

/**
 * UploadFragment mSceneCountItem 的延迟初始化 Lambda，使用 SceneCount 默认值。
 */
internal object SceneCountFactory : () -> SceneCount {
    /**
     * Starts from SceneCount defaults.
     */
    override fun invoke(): SceneCount = SceneCount()
}
