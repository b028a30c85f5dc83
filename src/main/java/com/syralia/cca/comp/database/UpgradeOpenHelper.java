/*
 * Opens a named greenDAO database. On a schema version change it hands the database to
 * MigrationHelper, with DaoMaster's create-all and drop-all as callbacks.
 */
package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.dao.DaoMaster;
import com.syralia.cca.comp.database.dao.UserDao;

import org.greenrobot.greendao.database.Database;

public class UpgradeOpenHelper extends DaoMaster.OpenHelper {
    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The greenDAO open helper's onUpgrade does nothing, so the migration below still finds the
        // old tables and their rows.
        super.onUpgrade(db, oldVersion, newVersion);

        // Only UserDao is listed as a table to migrate. The anonymous callbacks let
        // MigrationHelper create or drop every table the DaoMaster knows.
        MigrationHelper.migrate(db, new MigrationHelper.TableOperations() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, UserDao.class);
    }
}
