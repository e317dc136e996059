/*
 * Probes the device for recording settings: a frame rate from the high-quality camcorder profile,
 * and whether any HEVC video encoder exists.
 */
package com.pelvitec.two.zero.yun.page.flutter.util

import android.media.CamcorderProfile
import android.media.MediaCodecList
import android.media.MediaFormat

/**
 * 视频录制帧率: 取CamcorderProfile高质量配置的帧率, 最高60, 不可用时为15
 */
fun getHighestSupportedFrameRate(): Int {
    var frameRate = 0
    if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
        val profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
        frameRate = profile.videoFrameRate
    }
    return when {
        frameRate > 60 -> {
            60
        }
        // Zero means no high-quality profile; for example a 30 fps profile gives 30, and a 120 fps
        // one is capped to 60.
        frameRate == 0 -> {
            15
        }
        else -> {
            frameRate
        }
    }
}

/**
 * 视频录制编码检测
 */
@Suppress("DEPRECATION")
fun isSupportsHevc(): Boolean {
    // ALL_CODECS includes codecs unsuitable for normal playback too; the first HEVC encoder with
    // capabilities ends the scan.
    val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    val codecInfos = mediaCodecList.codecInfos
    for (codecInfo in codecInfos) {
        if (codecInfo.isEncoder && codecInfo.supportedTypes.contains(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            val capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)
            if (capabilities != null) {
                return true
            }
        }
    }
    return false
}
