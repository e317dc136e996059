/*
 * A function object that takes the playback position in seconds, writes it as minutes and seconds
 * into play_time_text, and sets play_seek_bar's progress to the whole seconds. For example, 125.7
 * is truncated to 125, which shows 2 and 5 and sets the progress to 125.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.content.Context
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.pelvitec.two.zero.yun.R

class VideoTimeUpdater(
    private val fragment: PackageMainFragment,
    private val context: Context

) :
    ((
         Double) -> Unit) {
    override fun invoke(it: Double) {
        val playTime = fragment.view!!.findViewById<TextView>(R.id.play_time_text)
        playTime?.text = context.getString(
            R.string.theta_video_time,
            it.toInt().div(60),
            it.toInt().rem(60)
        );
        val playProgress =
            fragment.view!!.findViewById<AppCompatSeekBar>(R.id.play_seek_bar)
        playProgress?.progress = it.toInt()
    }
}
