/*
 * Holds the CALL_SHOW DAO passed in by the database and defines no queries or writes over it.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.dao.CallShowDao;

/**
 * Call-show videos of users (CALL_SHOW).
 */
public class CallShowRepository {

    private final CallShowDao callShowDao;

    CallShowRepository(CallShowDao callShowDao) {
        this.callShowDao = callShowDao;
    }
}
