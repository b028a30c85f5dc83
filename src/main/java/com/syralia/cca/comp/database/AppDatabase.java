package com.syralia.cca.comp.database;

/**
 * The name under which most of the app reaches the account database. Everything, getInstance and
 * the static accessors included, is DatabaseManager's.
 */
public final class AppDatabase extends DatabaseManager {

    private AppDatabase() {
    }
}
