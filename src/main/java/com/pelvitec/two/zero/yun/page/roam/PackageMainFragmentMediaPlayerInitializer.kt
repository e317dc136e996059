package com.pelvitec.two.zero.yun.page.roam

import android.media.MediaPlayer

/**
 * Creates a new, unprepared media player each time it is invoked.
 */
internal object PackageMainFragmentMediaPlayerInitializer : () -> MediaPlayer {
    override fun invoke(): MediaPlayer {
        return MediaPlayer()
    }
}
