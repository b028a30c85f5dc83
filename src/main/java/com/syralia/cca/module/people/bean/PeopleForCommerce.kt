/*
 * Carries one person's display data, manager flag, count and a sort key that defaults to "#".
 */
package com.syralia.cca.module.people.bean

data class PeopleForCommerce(var id: Long = 0, var avatar: String? = null,
                             var name: String? = null,
                             var isManager: Boolean = false, var count: Int = 0, var sort: String = "#")
