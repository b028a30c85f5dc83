/*
 * Carries a report on a target; Gson writes targetType and targetId under snake_case keys, others
 * unchanged.
 */
package com.syralia.cca.module.people.bean.request

import com.google.gson.annotations.SerializedName

data class RequestReport(
    @SerializedName("target_type")
    val targetType: Int,
    @SerializedName("target_id")
    val targetId: String,
    val reason: String,
    val reasonType: Int?,
    val reportSubType: Int?,
    val reportImages: MutableList<String>?
)
