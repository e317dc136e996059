package com.pelvitec.two.zero.yun.page.roam

import android.widget.SeekBar

/**
 * Moves the seek bar to a playback position given in seconds.
 */
internal class PackageMainFragmentSeekBarLambda(private val seekBar: SeekBar) : (Double) -> Unit {
    override fun invoke(d: Double) {
        // Fractional seconds are truncated, so 12.9 becomes progress 12.
        seekBar.progress = d.toInt()
    }
}
