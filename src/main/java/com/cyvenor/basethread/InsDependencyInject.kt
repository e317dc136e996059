package com.cyvenor.basethread

object InsDependencyInject {

    /**
     * Replace before the first pool or dispatcher is used; both executors read their config only
     * once, lazily.
     */
    var dependencyInjectImpl: InsDependencyInjectImpl = defaultDependencyInjectImpl

    val cpuIntensiveConfig: InsThreadPoolConfig
        get() = dependencyInjectImpl.cpuIntensiveConfig

    val ioIntensiveConfig: InsThreadPoolConfig
        get() = dependencyInjectImpl.ioIntensiveConfig

    val handlerThreadWhiteListBusiness: List<String>
        get() = dependencyInjectImpl.handlerThreadWhiteListBusiness
}
