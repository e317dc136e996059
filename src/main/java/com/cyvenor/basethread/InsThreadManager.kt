/*
 * Acts as the single entry point for running tasks on CPU or IO pools, handing out coroutine
 * dispatchers, and leasing named HandlerThreads, delegating to InsExecutorManager and
 * InsHandlerThreadManager. init must run first because it installs the log and dependency-inject
 * implementations. Every other method fails through require with IllegalArgumentException until
 * then. HandlerThreads go only to business names on the whitelist and are released by that same
 * name.
 */
package com.cyvenor.basethread

import android.os.HandlerThread
import kotlinx.coroutines.ExecutorCoroutineDispatcher

object InsThreadManager{

    @Volatile
    private var isInitialized = false

    /**
     * Built lazily on the first handler-thread request, so the injected list is read after init
     * has installed dependencyInjectImpl. Its entries are copied once, when the list is built.
     */
    private val businessWhiteList by lazy {
        mutableListOf<String>().apply {
            add("DISPATCH")
            add("REJECT")
            addAll(InsDependencyInject.handlerThreadWhiteListBusiness)
        }
    }


    /**
     * InsThread 初始化，只会生效一次
     * logImpl 日志处理
     * dependencyInjectImpl 依赖注入
     */
    fun init(logImpl: InsLogImpl = defaultLogImpl, dependencyInjectImpl: InsDependencyInjectImpl = defaultDependencyInjectImpl){
        // Only the first call installs implementations; later calls keep the first ones and just
        // log a warning.
        if(!isInitialized){
            isInitialized = true
            InsLog.logImpl = logImpl
            InsDependencyInject.dependencyInjectImpl = dependencyInjectImpl
        }else{
            InsLog.w("InsThread has already been initialized，do not repeat initialization")
        }
    }

    /**
     * 执行任务
     * type 线程池类型，cpu型或者io型
     * taskName 这个任务的名称，需要顾名思义能够看出来这个任务是干什么的
     */
    fun execute(
        task: Runnable,
        type: InsThreadPoolType,
        taskName :String,
        listener: InsThreadListener?
    ): InsTask{
        require(isInitialized)
        // A zero delay sends immediate execution down the same delayed path.
        return executeDelay(task, type, taskName, 0, listener)
    }

    /**
     * 延时执行任务
     * type 线程池类型，cpu型或者io型
     * taskName 这个任务的名称，需要顾名思义能够看出来这个任务是干什么的
     */
    fun executeDelay(
        task: Runnable,
        type: InsThreadPoolType,
        taskName :String,
        delay:Long,
        listener: InsThreadListener?
    ): InsTask{
        require(isInitialized)
        return InsExecutorManager.executeDealy(task, type, taskName, listener, delay)
    }


    /**
     * 返回一个协程的线程池dispatcher,io限定
     */
    fun getIODispatcher(): ExecutorCoroutineDispatcher{
        require(isInitialized)
        return InsExecutorManager.getIODispatcher()
    }

    /**
     * 返回一个协程的线程池dispatcher,cpu限定
     */
    fun getCpuDispatcher(): ExecutorCoroutineDispatcher{
        require(isInitialized)
        return InsExecutorManager.getCpuDispatcher()
    }

    /**
     * 获取一个HandlerThread
     * 特别注意需要释放
     * 注意：需要在白名单中
     */
    fun getInsHandlerThread(business: String, priority: InsHandlerThreadPriority = InsHandlerThreadPriority.NORM_PRIORITY): HandlerThread {
        require(isInitialized)
        // An unlisted name such as "FOO" throws a plain Exception before any thread is created.
        if (!businessWhiteList.contains(business)) {
            throw Exception("You wish to obtain a handler thread, but are not on the whitelist")
        }
        return InsHandlerThreadManager.getInsHandlerThread(business, priority)
    }

    /**
     * 释放一个HandlerThread
     * 当你获取的业务不需要HandlerThread的时候，需要释放
     */
    fun releaseInsHandlerThread(business: String){
        require(isInitialized)
        InsHandlerThreadManager.releaseInsHandlerThread(business)
    }


}
