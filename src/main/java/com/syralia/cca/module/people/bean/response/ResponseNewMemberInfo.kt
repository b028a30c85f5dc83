/*
 * Maps a new member's profile fields onto a User entity, reusing the stored record when one
 * exists. toEntity looks the user up by id through the app database's user DAO, falls back to a
 * fresh User, then writes the id, name, avatar, enterprise and profession fields onto it.
 */
package com.syralia.cca.module.people.bean.response

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.EnterpriseInfo
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.comp.database.bean.User

data class ResponseNewMemberInfo(var avatar: String? = null,
                                 var entPositionName: String? = null,
                                 var enterpriseId: Long = 0,
                                 var enterpriseName: String? = null,
                                 var nickName: String? = null,
                                 var professionId: Long = 0,
                                 var professionName: String? = null,
                                 var userId: Long = 0){

    fun toEntity() = AppDatabase.userDao().getUserById(userId.toString()).let {
        // When the user already exists, any field not written below keeps its stored value.
        val info = it ?: User()
        info.userId = userId.toString()
        info.nickName = nickName
        info.avatar = avatar
        info.enterpriseId = enterpriseId
        // A new EnterpriseInfo replaces any stored one rather than being merged into it.
        info.enterpriseInfo = EnterpriseInfo().also {
            it.name = enterpriseName
            it.position = entPositionName
            it.id = enterpriseId
        }
        info.professionId = professionId
        info.professionInfo = ProfessionInfo().also {
            it.name = professionName
            it.id = professionId
        }
        // The returned entity is not saved here.
        info
    }
}
