package com.cyvenor.basethread

/**
 * Sealed, so a when over pool types covers only these two objects.
 */
sealed class InsThreadPoolType(val displayName: String) {

    data object CpuIntensive : InsThreadPoolType("CpuIntensive")

    data object IoIntensive : InsThreadPoolType("IoIntensive")

}
