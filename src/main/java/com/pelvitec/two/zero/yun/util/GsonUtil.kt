/*
 * Builds a Gson that reads Int and Long fields, boxed or primitive, through IntTypeAdapter and
 * LongTypeAdapter, so quoted numbers and empty strings are accepted.
 */
package com.pelvitec.two.zero.yun.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 *  Gson 处理 int与long 类型的强转
 */
class GsonUtil {
    /**
     * This is a getter, so each access builds a new Gson instance.
     */
    val gsonType: Gson
        get() = GsonBuilder()
            .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
            .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
            .create()

}
