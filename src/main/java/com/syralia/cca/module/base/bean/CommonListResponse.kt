/*
 * Pairs a nullable item list with a nullable offset string.
 */
package com.syralia.cca.module.base.bean

data class CommonListResponse<T>(
    var list: List<T>?,
    var offset: String?
)
