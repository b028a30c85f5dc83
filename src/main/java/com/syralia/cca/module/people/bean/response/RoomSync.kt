/*
 * Holds one room from a sync response; toEntity maps it into a new database Group and marks that
 * Group visible.
 */
package com.syralia.cca.module.people.bean.response

import com.syralia.cca.comp.database.bean.Group

data class RoomSync(
    var blocked: Boolean = false,
    var ccId: Long? = 0L,
    var created: Long = 0,
    var dnd: Boolean = false,
    var hasAnnouncement: Boolean = false,
    var icon: String? = null,
    var id: Long = 0,
    var name: String? = null,
    var ownerAvatar: String? = null,
    var ownerUserId: Long = 0,
    var ownerNickname: String? = null,
    var totalUser: Int = 0,
    var type: Int = 0
) {
    fun toEntity(): Group = Group().apply {
        // Numeric ids become strings: id 42 is stored as groupId "42", and the owner id is
        // converted the same way.
        groupId = this@RoomSync.id.toString()
        groupName = this@RoomSync.name
        totalUser = this@RoomSync.totalUser
        created = this@RoomSync.created
        hasAnnouncement = this@RoomSync.hasAnnouncement
        isBlocked = blocked
        isDnd = dnd
        ownerId = ownerUserId.toString()
        type = this@RoomSync.type
        // The icon is copied only for type 2; for other types the Group keeps its own icon.
        if (this@RoomSync.type == 2) {
            icon = this@RoomSync.icon
        }
        setVisible(true)
    }
}
