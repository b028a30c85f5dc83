package com.syralia.cca.comp.database.beanextra

/**
 * Per-group flags kept as JSON in Group.ext.
 */
class GroupExt {

    @JvmField var dnd: Boolean = false
    @JvmField var blocked: Boolean = false
    var lastUpdateTime: Long = 0
}
