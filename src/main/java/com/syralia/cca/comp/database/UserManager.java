package com.syralia.cca.comp.database;

/**
 * The signed-in user as the database knows it.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager get() {
        return INSTANCE;
    }

    /**
     * The id of the user whose database is open, "" before one is opened or for a visitor.
     */
    public String getUserId() {
        return AppDatabase.getInstance().getCurrentUserId();
    }
}
