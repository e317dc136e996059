package com.pelvitec.two.zero.yun.page.roam

import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.pelvitec.two.zero.yun.R

internal class PackageMainFragmentVideoPlayTimeLambda(private val fragment: PackageMainFragment) : (Double) -> Unit {
    // Shows the total duration as minutes and seconds and uses it as the seek bar maximum.
    override fun invoke(d: Double) {
        val view: TextView? = fragment.view!!.findViewById(R.id.total_time_text)
        if (view != null) {
            // Whole seconds, with the fraction dropped; for example 125.7 gives 2 minutes and 5
            // seconds.
            val i = d.toInt()
            view.text = fragment.getString(R.string.theta_video_time, i / 60, i % 60)
        }
        // The maximum uses the same truncated seconds as the progress updates, so both share one
        // scale.
        val bar: AppCompatSeekBar? = fragment.view!!.findViewById(R.id.play_seek_bar)
        if (bar != null) {
            bar.max = d.toInt()
        }
    }
}
