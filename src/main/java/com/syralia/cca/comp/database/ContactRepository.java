/*
 * Keeps contacts keyed by the user id string. Insert and update both use insertOrReplace, and
 * deletes go by key or clear the whole table. Observers of the CONTACT content URI are told to
 * reload through clearCache, which several other methods call under other names. updateContact
 * spreads a profile change to the user row and the private conversation before that notice.
 */
package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.dao.ContactDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;

import java.util.List;

/**
 * The account's contacts (friends), one CONTACT row per user id.
 */
public class ContactRepository {

    private final ContactDao contactDao;

    ContactRepository(ContactDao contactDao) {
        this.contactDao = contactDao;
    }

    public Contact findContact(String userId) {
        // The one-argument form always drops cached entities first, so each call reads the row
        // from the table.
        return findContact(userId, true);
    }

    /**
     * With needRefresh the cached entities are dropped first, so the row is read fresh.
     */
    public Contact findContact(String userId, boolean needRefresh) {
        // A null id returns null without reaching the DAO.
        if (userId == null) {
            return null;
        }
        if (needRefresh) {
            contactDao.detachAll();
        }
        return contactDao.load(userId);
    }

    public Contact getContact(String userId) {
        return findContact(userId);
    }

    public Contact loadContact(String userId) {
        return findContact(userId);
    }

    public List<Contact> getAllContacts() {
        contactDao.detachAll();
        // The cache is dropped first so every row is read fresh; the list has no set order.
        return contactDao.loadAll();
    }

    public List<Contact> getAll() {
        return getAllContacts();
    }

    public void insert(Contact contact) {
        contactDao.insertOrReplace(contact);
    }

    public void update(Contact contact) {
        // Update also uses insertOrReplace, so updating a contact that is not stored creates its
        // row.
        contactDao.insertOrReplace(contact);
    }

    public void clear() {
        // Every contact row is removed and observers are not notified; the list reloads only when
        // clearCache or refresh is called.
        contactDao.deleteAll();
    }

    /**
     * Tells the contact list to read its rows again.
     */
    public void clearCache(Context context) {
        context.getContentResolver().notifyChange(DatabaseProviders.ContactProvider.CONTACT_URI, null);
    }

    public void refresh(Context context) {
        clearCache(context);
    }

    /**
     * A contact's name or avatar changed: the user row and the private conversation take it.
     */
    public void updateContact(Context context, String userId, String name, String avatar) {
        // The user row is written first. updateMemberProfile then changes the private conversation
        // only if one exists and notifies the message list itself. Last, the contact URI is
        // notified.
        AppDatabase.getUserRepository().saveUserInfo(userId, name, avatar);
        AppDatabase.getMessageListRepository().updateMemberProfile(context, userId, name, avatar);
        clearCache(context);
    }

    public void saveUser(Context context, String userId, String name, String avatar) {
        updateContact(context, userId, name, avatar);
    }

    public void notifyChanged(Context context) {
        clearCache(context);
    }

    public Contact findById(String userId) {
        return findContact(userId);
    }

    public void deleteById(String userId) {
        // Removes only the row and does not notify observers.
        contactDao.deleteByKey(userId);
    }
}
