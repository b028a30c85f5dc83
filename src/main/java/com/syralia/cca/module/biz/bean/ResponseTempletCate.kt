/*
 * Wraps a nullable list of AnnounceTempletCategory items from a response.
 */
package com.syralia.cca.module.biz.bean

data class ResponseTempletCate(
    var categories: List<AnnounceTempletCategory>? = null
)
