/*
 * Response wrapping the list of pre-authorized upload URLs, in the received order.
 */
package com.syralia.cca.module.base.bean.request

import com.syralia.cca.module.base.bean.PreUploadUrl

data class PreAuthorizedUploadResponse(
    val urlList: List<PreUploadUrl>
)
