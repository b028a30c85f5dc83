/*
 * Holds a nullable list of items together with a nullable string offset.
 */
package com.syralia.cca.module.base.bean

/**
 * Both fields are var, so they can be reassigned after construction.
 */
data class ResponseFeed<T>(
    var list: List<T>?,
    var offset: String?
)
