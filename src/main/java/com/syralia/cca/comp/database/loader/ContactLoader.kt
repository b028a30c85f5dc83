package com.syralia.cca.comp.database.loader

/**
 * Column names of a contact row joined to its user (CONTACT c, USER u).
 */
object ContactLoader {

    const val CONTACT_ID_COLUMN = "USER_ID"
    const val USER_USERNAME_COLUMN = "USER_NAME"
    const val USER_NICKNAME_COLUMN = "NICK_NAME"
    const val USER_ICON_COLUMN = "AVATAR"
    const val USER_PHONETIC_COLUMN = "SORT_KEY"
    const val USER_NAME_COLUMN = "NICK_NAME"
    const val USER_REMARK_COLUMN = "REAL_NAME"
    const val USER_NOTE_COLUMN = "DESCRIPTION"
    const val USER_TYPE_COLUMN = "TYPE"
}
