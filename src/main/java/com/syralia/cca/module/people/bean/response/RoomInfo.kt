/*
 * Carries a group room's details and copies them onto the stored Group with the same id, or onto a
 * new Group when none is cached. toEntity returns the merged entity and does not save it itself.
 * inviter and updated are not copied.
 */
package com.syralia.cca.module.people.bean.response

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Group

data class RoomInfo(

        var blocked:Boolean = false, // 群黑名单
        var created:Long = 0, // 创建时间
        var creatorUserId:String? = "", // 创建人
        var dnd:Boolean = false, // 群免打扰
        var forbid:Boolean = false, // 群禁言
        var icon:String? = null, // 群头像
        var id:String = "", // 群id
        var inviter:String? = "",
        var isHasAnnouncement:Boolean = false,
        var name:String? = "", // 群名
        var nickName:String? = "", // 群主昵称
        var ownerUserId:String? = "", // 群主id
        var totalUser:Int = 0, // 群人数
        var updated:Long = 0, // 更新信息
        var type:Int = 0 // 群类型
){
    fun toEntity(): Group {
        var group = AppDatabase.groupDao().get(id)
        if(group == null) {
            group = Group();
        }

        group.groupId = id
        group.groupName = name
        group.ownerNickName = nickName
        group.totalUser = totalUser
        group.isBlocked = blocked
        group.isDnd = dnd
        // The room's forbid flag is stored in isLocked.
        group.isLocked = forbid
        group.ownerId = ownerUserId
        group.created = created
        group.type = type
        group.hasAnnouncement = isHasAnnouncement;
        // 仅类型为 2 的群同步头像
        if (type == 2) group.icon = icon
        return group
    }


}
