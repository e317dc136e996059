/*
 * Gson adapter for Int fields that accepts numbers or numeric strings and maps JSON null and empty
 * strings to null.
 */
package com.pelvitec.two.zero.yun.util

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson 处理 int与long 类型的强转
 */
class IntTypeAdapter : TypeAdapter<Number>() {
    override fun write(out: JsonWriter?, value: Number?) {
        out?.value(value)
    }

    override fun read(reader: JsonReader?): Number? {
        if (reader?.peek() == JsonToken.NULL) {
            reader?.nextNull()
            return null
        }
        try {
            // nextString also returns unquoted numbers as text, so both 5 and "5" give 5, while
            // "5.0" fails toInt.
            val str: String? = reader?.nextString()
            return if ("" == str) {
                null
            } else {
                str!!.toInt()
            }
        } catch (e: java.lang.NumberFormatException) {
            // Parse failures surface as JsonSyntaxException, the type Gson uses for malformed
            // input.
            throw JsonSyntaxException(e)
        }
    }
}
