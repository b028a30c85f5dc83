/*
 * Static migration utility whose one entry point makes three passes over the same DAO configs: it
 * copies each existing table, rebuilds the schema through the caller's TableOperations, then
 * restores each copy and drops it. The order matters because the rebuild destroys the originals.
 * Table and column names come from greenDAO's DaoConfig. The existence check looks in both the
 * main and temporary schemas, so the copies can still be found after the rebuild.
 */
package com.syralia.cca.comp.database;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Carries the rows of the given tables across a schema change: each table is copied to a temporary
 * table, all tables are dropped and created again, and the columns the old and new table share
 * are copied back.
 */
public final class MigrationHelper {

    /**
     * How to drop and create every table of the schema.
     */
    public interface TableOperations {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, TableOperations operations, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            // Tables that do not exist yet get no copy, so the restore pass skips them; a copy
            // left over from an earlier run is dropped before copying again.
            if (tableExists(db, config.tablename)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + tempName(config) + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + tempName(config) + "\" AS SELECT * FROM \"" + config.tablename + "\"");
            }
        }
        // Drop tolerates missing tables, but create runs without if-not-exists, so it needs the
        // drop to have removed every table first.
        operations.dropAllTables(db, true);
        operations.createAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = tempName(config);
            if (!tableExists(db, temp)) {
                continue;
            }
            // Only columns present in both the copy and the new schema are carried over, in the
            // copy's column order. For example, old A,B,C and new B,C,D give B,C, and D is left at
            // its default.
            List<String> shared = new ArrayList<>(columns(db, temp));
            shared.retainAll(Arrays.asList(config.allColumns));
            // With no shared column nothing is copied, but the copy is still dropped.
            if (!shared.isEmpty()) {
                String columns = "\"" + TextUtils.join("\",\"", shared) + "\"";
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE name = ? UNION ALL"
                + " SELECT 1 FROM sqlite_temp_master WHERE name = ?", new String[]{table, table})) {
            return cursor.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still reports the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }
}
