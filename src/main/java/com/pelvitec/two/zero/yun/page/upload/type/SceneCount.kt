package com.pelvitec.two.zero.yun.page.upload.type

/**
 * 简介: 场景数量条目（已有场景数 / 可有场景上限）
 * The cap is lowered or raised by the tour level (50 for level 1, 500 for Pure); other limited users keep this default.
 */
class SceneCount(
    var count: Int = 0, //已有场景数
    var maxCount: Int = 10 //场景上限
)
