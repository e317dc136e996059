/*
 * Holds view settings: field of view, vertical and horizontal look-at values, each with min and
 * max bounds.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

class TempViewBean {
    /**
     * Typed Any, so it can hold non-Int values, though it defaults to Int 2.
     */
    var maxpixelzoom: Any = 2
    var flatfovtype = 0
    var autorotatekeepview = 0
    var loadscenekeepview=0

    var fovtype = "MFOV"
    /**
     * Default 100.0 lies inside the 70.0 to 120.0 range.
     */
    var fov = 100.0
    var fovmin = 70.0
    var fovmax = 120.0

    var vlookat = 0.0
    var vlookatmin = -90.0
    var vlookatmax = 90.0

    var hlookat = 0.0
    var hlookatmin = -180.0
    var hlookatmax = 180.0


}
