/*
 * Holds a group's id, name, optional avatar and sort key.
 */
package com.syralia.cca.module.people.bean

data class PeopleForGroup(
         var groupId: String,
         var name: String,
        var avatar: String?,
        var sort: String?
)
