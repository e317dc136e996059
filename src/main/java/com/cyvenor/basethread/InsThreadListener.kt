/*
 * Callbacks fired when a task is queued on a pool, and just before and just after its body runs.
 */
package com.cyvenor.basethread

interface InsThreadListener {

    fun onAdded()

    fun onPreRun()

    fun onPostRun()
}
