/*
 * Report type with a code, a name and optional nested subtypes, forming a tree.
 */
package com.syralia.cca.module.people.bean.response

data class ResponseReportType (
    val type: Int,
    val name: String,
    val sub: List<ResponseReportType>?
)
