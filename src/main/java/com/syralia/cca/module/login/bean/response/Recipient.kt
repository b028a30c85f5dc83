/*
 * Pairs a mobile string with a code string, and either may be null.
 */
package com.syralia.cca.module.login.bean.response

data class Recipient(
    var mobile: String?,
    var code: String?
)
