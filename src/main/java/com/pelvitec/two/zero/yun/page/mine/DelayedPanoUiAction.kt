/*
 * Blocks the calling thread for time milliseconds, then queues HideLoadedPanoUiAction on the UI
 * thread.
 */
package com.pelvitec.two.zero.yun.page.mine

import org.jetbrains.anko.runOnUiThread

class DelayedPanoUiAction(private val time: Long, private val fragment: MineFragment) : () -> Unit {
  override fun invoke() {
    Thread.sleep(time)
    // A null context skips the UI step.
    fragment.context?.runOnUiThread(HideLoadedPanoUiAction(fragment))
  }
}
