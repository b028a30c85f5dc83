/*
 * Pairs a required ccId with two nullable admin flags that default to false.
 */
package com.syralia.cca.module.base.bean.response

data class ResponseCommercePermission(
        var ccId: Long,
        var isAdmin: Boolean? = false,
        var isSuperAdmin: Boolean? = false
)
