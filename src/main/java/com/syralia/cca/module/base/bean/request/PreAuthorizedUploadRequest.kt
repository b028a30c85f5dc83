/*
 * Request body pairing an integer upload type with the uploaded content type.
 */
package com.syralia.cca.module.base.bean.request

data class PreAuthorizedUploadRequest(
    val type: Int,
    val contentType: String
)
