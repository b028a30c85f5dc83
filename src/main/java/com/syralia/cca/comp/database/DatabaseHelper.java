package com.syralia.cca.comp.database;

/**
 * A further name under which some screens reach the account database; everything is
 * DatabaseManager's.
 */
public final class DatabaseHelper extends DatabaseManager {

    private DatabaseHelper() {
    }
}
