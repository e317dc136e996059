package com.cyvenor.basethread

import java.util.concurrent.TimeUnit

/**
 * 线程池配置
 */
data class InsThreadPoolConfig(
    val corePoolSize: Int, // 核心线程数
    val maximumPoolSize: Int, // 最大线程数
    val keepAliveTime: Long = 60L, // 线程空闲后的存活时长
    val timeUnit: TimeUnit = TimeUnit.SECONDS, // 时间单位
    val threadNamePrefix: String = "ThreadPool", // 线程名前缀
    val allowCoreThreadTimeOut:Boolean = false, // 是否允许核心线程池超时退出
    val queueCapacity:Int = -1, // 队列大小
)
