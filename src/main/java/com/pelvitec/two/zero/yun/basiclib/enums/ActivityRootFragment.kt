package com.pelvitec.two.zero.yun.basiclib.enums

import java.io.Serializable

/**
 * The root fragment ParentFragmentActivity loads, passed in its "activity_root_fragment" extra.
 */
enum class ActivityRootFragment : Serializable {
    /**
     * Enums serialize by name, so renaming a constant changes what the extra carries.
     */
    Article, PhotoView
}
