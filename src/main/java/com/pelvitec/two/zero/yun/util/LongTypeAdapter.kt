/*
 * Gson adapter for Long fields that reads numeric text or numbers and turns JSON null or an empty
 * string into null.
 */
package com.pelvitec.two.zero.yun.util

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

/**
 *  Gson 处理 int与long 类型的强转
 */
class LongTypeAdapter : TypeAdapter<Number>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Number?) {
        out.value(value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Number? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        try {
            // Quoted and bare numbers both come back as text, so "9000000000" and 9000000000 both
            // give 9000000000L.
            val str = reader.nextString()
            return if ("" == str) {
                null
            } else {
                str.toLong()
            }
        } catch (e: NumberFormatException) {
            // Text such as "1.5" or "abc" fails toLong and is rethrown as JsonSyntaxException.
            throw JsonSyntaxException(e)
        }
    }
}
