package com.pelvitec.two.zero.yun.page.flutter.bean

/**
 * The region of the screen recording to keep, sent by Flutter with "recorderVideoInfo": the
 * screen size it measured in and the crop rectangle in the same units. The app rescales the
 * rectangle to the recorded video's pixels before cropping.
 */
class RecorderVideoInfo {
    var screenWidth: Double = 0.0
    var screenHeight: Double = 0.0
    /**
     * The crop rectangle's size, in the same units as screenWidth and screenHeight.
     */
    var recoderVideoWidth: Double = 0.0
    var recoderVideoHeight: Double = 0.0
    /**
     * The crop rectangle's top-left corner, in the same units.
     */
    var startPosX: Double = 0.0
    var startPosY: Double = 0.0
}
