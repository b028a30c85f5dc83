/*
 * Mutable announcement template; every parameter has a default, so no arguments are needed.
 */
package com.syralia.cca.module.biz.bean

data class AnnouncementTemplet(
        var id: Long? = null,
        var categoryId: Long? = null,
        var name: String? = null,
        var pic: String? = null,
        var url: String? = null,
        @Transient var isDefault: Boolean = false
)
