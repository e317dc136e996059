/*
 * Contract a host supplies to InsDependencyInject to replace the pool configs and handler-thread
 * list.
 */
package com.cyvenor.basethread

interface InsDependencyInjectImpl {

    val cpuIntensiveConfig: InsThreadPoolConfig

    val ioIntensiveConfig: InsThreadPoolConfig

    val handlerThreadWhiteListBusiness: List<String>
}
