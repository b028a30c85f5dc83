/*
 * Base adapter for moment lists that, on construction, takes a snapshot of which contacts are
 * secret and of the current secret mode, and keeps both in public fields for subclasses to read
 * while binding. All three constructors run the same initialization after the superclass setup.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.module.base.manager.SecretManager;

import java.util.HashMap;
import java.util.List;

public abstract class MomentAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Holds entries only for SECRET contacts, each mapped to true, so a missing key means not
     * secret. It is not refreshed after construction.
     */
    public HashMap<String, Boolean> userTypeMap;
    public int configValue;

    private void initFields() {
        userTypeMap = buildUserTypeMap();
        configValue = SecretManager.getSecretMode();
    }

    /**
     * Reads contacts through getContacts, so a subclass that overrides that method changes the
     * source of this map.
     */
    protected HashMap<String, Boolean> buildUserTypeMap(){
        HashMap<String, Boolean> userTypeMap = new HashMap<>();
        for (Contact contact : getContacts()) {
            if(contact.getType() == FriendType.SECRET){
                userTypeMap.put(contact.getUserId(), true);
            }
        }
        return userTypeMap;
    }

    protected List<Contact> getContacts(){
        return DatabaseManager.getContactDao().getAllContacts();
    }

    protected User getUser(String userId){
        return DatabaseManager.getInstance().getUserById(userId);
    }

    public MomentAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        initFields();
    }

    public MomentAdapter(@Nullable List<T> data) {
        super(data);
        initFields();
    }

    public MomentAdapter(int layoutResId) {
        super(layoutResId);
        initFields();
    }
}
