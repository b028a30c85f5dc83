package com.syralia.cca.comp.database.loader;

/**
 * Column names of a contact row joined to its user (CONTACT c, USER u).
 */
public final class ContactLoader {

    public static final String CONTACT_ID_COLUMN = "USER_ID";
    public static final String USER_USERNAME_COLUMN = "USER_NAME";
    public static final String USER_NICKNAME_COLUMN = "NICK_NAME";
    public static final String USER_ICON_COLUMN = "AVATAR";
    public static final String USER_PHONETIC_COLUMN = "SORT_KEY";
    public static final String USER_NAME_COLUMN = "NICK_NAME";
    public static final String USER_REMARK_COLUMN = "REAL_NAME";
    public static final String USER_NOTE_COLUMN = "DESCRIPTION";
    public static final String USER_TYPE_COLUMN = "TYPE";

    private ContactLoader() {
    }
}
