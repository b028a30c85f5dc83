/*
 * These Kotlin extensions parse JSON strings into objects or lists and serialize any object. Each
 * one goes through a fresh Gson that gson() builds with HTML escaping turned off.
 */
package com.syralia.supportlib.lib.base.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun <T> String.fromJson(cls: Class<T>): T? {
    // Blank input returns null. Malformed JSON is not caught here and propagates as
    // JsonSyntaxException, unlike in the Type overload.
    return if (!isBlank())
        gson().fromJson(this, cls)
    else
        null
}

fun <T> String.fromJson(type: Type): T? {
    return try {
        if (!isBlank())
            gson().fromJson(this, type)
        else
            null
    } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        null
    }
}

fun <T> String.fromJsonArray(cls: Class<T>): List<T?>? {
    // List<cls> type for Gson
    val listType = object : ParameterizedType {
        override fun getRawType(): Type {
            return List::class.java
        }
        override fun getOwnerType(): Type? {
            return null
        }
        override fun getActualTypeArguments(): Array<Type> {
            return arrayOf(cls)
        }
    }
    return try {
        gson().fromJson<Any>(this, listType) as List<T?>?
    } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        null
    }
}


fun Any.gson(): Gson {
    // With escaping disabled, characters such as < and & are written literally instead of as
    // unicode escapes.
    return GsonBuilder().disableHtmlEscaping().create()
}

fun Any.toJson(): String =  gson().toJson(this)
