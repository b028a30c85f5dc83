/*
 * Mutable region query whose country, region and keyword all default to null.
 */
package com.syralia.cca.module.base.bean.request

data class RegionRequest(
    var country: String? = null,
    var region: String? = null,
    var keyword: String? = null
)
