/*
 * Exposes the thread pool settings and the handler-thread business list through a replaceable
 * provider, with a default that sizes the CPU and IO pools from the processor count. Assign
 * dependencyInjectImpl before any pool is first used, because InsExecutorManager reads each config
 * only once, when it lazily builds that pool.
 */
package com.cyvenor.basethread

object InsDependencyInject {

    /**
     * Mutable provider; each read below goes to whichever instance is set at the moment of access.
     */
    var dependencyInjectImpl: InsDependencyInjectImpl = defaultDependencyInjectImpl

    val cpuIntensiveConfig: InsThreadPoolConfig
        get() = dependencyInjectImpl.cpuIntensiveConfig

    val ioIntensiveConfig: InsThreadPoolConfig
        get() = dependencyInjectImpl.ioIntensiveConfig

    val handlerThreadWhiteListBusiness: List<String>
        get() = dependencyInjectImpl.handlerThreadWhiteListBusiness
}

internal val defaultDependencyInjectImpl = object : InsDependencyInjectImpl {
    override val cpuIntensiveConfig: InsThreadPoolConfig
        get() {
            // The getter runs on every read, so each access builds a fresh config; with 8
            // processors this gives core 8 and max 16.
            val processor = Runtime.getRuntime().availableProcessors()
            return InsThreadPoolConfig(
                corePoolSize = processor,
                maximumPoolSize = processor * 2,
                keepAliveTime = 30L,
                threadNamePrefix = "Ins_CPU",
                allowCoreThreadTimeOut = true,
                queueCapacity = 64
            )
        }
    override val ioIntensiveConfig: InsThreadPoolConfig
        get() {
            // Twice the CPU sizing with a shorter keep-alive: with 8 processors, core 16 and max
            // 32.
            val processor = Runtime.getRuntime().availableProcessors()
            return InsThreadPoolConfig(
                corePoolSize = processor * 2,
                maximumPoolSize = processor * 4,
                keepAliveTime = 15L,
                threadNamePrefix = "Ins_IO",
                allowCoreThreadTimeOut = true,
                queueCapacity = 64
            )
        }

    override val handlerThreadWhiteListBusiness: List<String>
        get() = listOf()
}
