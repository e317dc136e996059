/*
 * Sleeps the calling thread for time milliseconds, then runs HidePanoUi on the UI thread if the
 * fragment still has a context.
 */
package com.pelvitec.two.zero.yun.page.author

import org.jetbrains.anko.runOnUiThread

internal class HidePanoUiAfterDelay(private val time: Long, private val fragment: AuthorFragment) : () -> Unit {
    override fun invoke() {
        Thread.sleep(time)
        fragment.context?.runOnUiThread(HidePanoUi(fragment))
    }
}
