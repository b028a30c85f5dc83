/*
 * Exercises the contact side of AppDatabase against the account database opened before each test,
 * whose name starts with the user id. Users go in through the user repo, contacts through the
 * contact repo, and the reads go through several separate entry points (DAOs, repos, the user
 * manager and the relation DAO), so one write is checked from each side. The upgrade test builds a
 * database file straight with greenDAO at one schema version below the current one and then opens
 * it through UpgradeOpenHelper.
 */
package com.syralia.cca.comp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The contact store as the friend sync and the secret mode use it: users and contacts written
 * through AppDatabase read back from the account's database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactStoreTest {

    @Before
    public void openAccountDatabase() {
        // Must run before any AppDatabase accessor below, since those read from the database this
        // call opens.
        AppDatabase.getInstance().initUserDatabase(RuntimeEnvironment.getApplication(), "1001_syralia.db");
    }

    @Test
    public void syncedFriendsReadBackAsUsersAndContacts() {
        User user = new User();
        user.setUserId("2002");
        user.setNickName("Lida");
        // The relation value 4 is the one countByType(4, true) counts further down.
        user.setUserRelation(4);
        AppDatabase.userRepo().insertOrReplaceUser(user);
        Contact contact = new Contact();
        contact.setUserId("2002");
        AppDatabase.contactRepo().insert(contact);

        User stranger = new User();
        stranger.setUserId("3003");
        stranger.setNickName("Abe");
        // The second user has no relation set and no contact row, which is why findFriend returns
        // null for it below.
        AppDatabase.userRepo().insertOrReplaceUser(stranger);

        assertEquals("Lida", AppDatabase.userDao().getUser("2002").getNickName());
        assertEquals("Lida", AppDatabase.userRepo().findFriend("2002").getNickName());
        assertNull(AppDatabase.userRepo().findFriend("3003"));
        assertEquals(1, AppDatabase.contactDao().getAll().size());
        assertTrue(AppDatabase.getUserManager().isFriend("2002"));
        // Counts one because only the first user was stored with relation 4.
        assertEquals(1, AppDatabase.getRelationDao().countByType(4, true));

        // A new sync replaces the contact table but keeps the users.
        AppDatabase.contactRepo().clear();
        assertTrue(AppDatabase.contactDao().getAll().isEmpty());
        assertEquals("Abe", AppDatabase.userDao().getUser("3003").getNickName());
    }

    @Test
    public void aSecretContactIsHiddenOutsideSecretMode() {
        User user = new User();
        user.setUserId("4004");
        user.setNickName("Rose");
        user.setUserRelation(4);
        AppDatabase.userRepo().insertOrReplaceUser(user);
        Contact contact = new Contact();
        contact.setUserId("4004");
        AppDatabase.contactRepo().insert(contact);

        // The stored contact is fetched with the flag true, its type set to 2 and written back, so
        // the reads below see the changed type.
        Contact stored = AppDatabase.getUserRepo().findContact("4004", true);
        stored.setType(2);
        AppDatabase.getUserRepo().updateContact(stored);

        assertEquals(2, AppDatabase.getUserRepo().findContactByUserId("4004").getType());
        assertEquals(1, AppDatabase.getRelationDao().countByType(4, true));
        // With type 2, the contact is counted when the flag is true and not when it is false.
        assertEquals(0, AppDatabase.getRelationDao().countByType(4, false));
        assertFalse(AppDatabase.getUserManager().isFriend("5005"));
    }

    @Test
    public void anAppUpgradeKeepsTheStoredUsers() {
        Application app = RuntimeEnvironment.getApplication();
        // Opened directly, outside AppDatabase, so the file holds only what this test writes;
        // createAllTables gets false because the file is new.
        SQLiteDatabase old = app.openOrCreateDatabase("2002_syralia.db", 0, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        User user = new User();
        user.setUserId("2002");
        user.setNickName("Lida");
        new DaoMaster(new StandardDatabase(old)).newSession().getUserDao().insert(user);
        // One below SCHEMA_VERSION, so opening the file through the helper must run the upgrade
        // path from the previous schema.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // Closed before the helper opens the same file, so the helper sees the stored version on
        // its own open.
        old.close();

        // Getting the writable database is what triggers the version check and the upgrade.
        Database upgraded = new UpgradeOpenHelper(app, "2002_syralia.db").getWritableDb();

        assertEquals("Lida", new DaoMaster(upgraded).newSession().getUserDao().load("2002").getNickName());
    }
}
