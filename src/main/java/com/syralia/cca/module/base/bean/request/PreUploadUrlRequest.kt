/*
 * Mutable request for upload URLs; by default it asks for one AVATAR URL, with the optional fields
 * null.
 */
package com.syralia.cca.module.base.bean.request

data class PreUploadUrlRequest(
    var businessId: String? = null,
    var contentType: String? = null,
    var count: Int = 1,

    var fileType: String = "AVATAR",
    var md5: String? = null,
    var scene: Int? = null
)
