package com.pelvitec.two.zero.yun.util

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson 容错：keeps a parsed bean usable when the server leaves fields empty. A null string becomes
 * "", and a null or empty-string number becomes 0, so the Kotlin beans' non-null fields are never
 * null; numbers sent as text ("12") are read as numbers. Everything else parses as usual.
 */
class GsonTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        return when (rawType) {
            // Wraps the string adapter Gson finds after this factory, so other registered string
            // handling still applies.
            String::class.java -> StringAdapter(gson.getDelegateAdapter(this, type) as TypeAdapter<String>) as TypeAdapter<T>
            // Read through Double, so "12.0" and 1.5e1 give 12 and 15. Fractions are cut off:
            // "12.7" gives 12.
            Int::class.java, Int::class.javaObjectType -> NumberAdapter { it.toDouble().toInt() } as TypeAdapter<T>
            Long::class.java, Long::class.javaObjectType -> NumberAdapter { it.toDouble().toLong() } as TypeAdapter<T>
            Double::class.java, Double::class.javaObjectType -> NumberAdapter { it.toDouble() } as TypeAdapter<T>
            Float::class.java, Float::class.javaObjectType -> NumberAdapter { it.toFloat() } as TypeAdapter<T>
            else -> null
        }
    }

    private class StringAdapter(private val delegate: TypeAdapter<String>) : TypeAdapter<String>() {
        override fun write(out: JsonWriter, value: String?) {
            delegate.write(out, value)
        }

        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            return delegate.read(reader) ?: ""
        }
    }

    private class NumberAdapter<N : Number>(private val convert: (String) -> N) : TypeAdapter<N>() {
        override fun write(out: JsonWriter, value: N?) {
            // JsonWriter.value(Number) writes a JSON null for a null value.
            out.value(value)
        }

        override fun read(reader: JsonReader): N {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return convert("0")
            }
            // nextString also accepts a JSON number and returns its text, so 12 and "12" read
            // alike.
            val text = reader.nextString()
            // Blank text reads as 0. Any other text that is not a number, e.g. "abc", throws
            // NumberFormatException from convert.
            return convert(if (text.isBlank()) "0" else text)
        }
    }
}
