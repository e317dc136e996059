/*
 * Closed set of pool kinds, CPU or IO, whose toString returns the display name.
 */
package com.cyvenor.basethread

sealed class InsThreadPoolType(val displayName: String) {

    object CpuIntensive : InsThreadPoolType("CpuIntensive")

    object IoIntensive : InsThreadPoolType("IoIntensive")

    override fun toString(): String = displayName

}
