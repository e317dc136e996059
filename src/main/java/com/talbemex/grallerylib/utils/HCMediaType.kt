/*
 * Three media choices: images and videos, images only, or videos only. Each carries an integer
 * TYPE of 0, 1 or 2.
 */
package com.talbemex.grallerylib.utils

enum class HCMediaType(var TYPE: Int) {
    IMAGE_AND_VIDEO(0),
    IMAGE(1),
    VIDEO(2)

}
