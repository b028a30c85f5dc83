/*
 * Reads and changes the current account's secret-mode settings, most of which are stored as JSON
 * in the account's ext string. Readers fetch the account from AppDatabase's session, parse ext
 * into AccountExt and return one field. Writers parse, change fields, serialize back with
 * JsonUtil, store the string with setExt and persist it through updateAccount, so fields they do
 * not touch keep their parsed values. Contact-level secrecy comes from each contact's type,
 * loadSecretUserIds caches the secret contact ids in a shared static list, and two view flags are
 * delegated to AppPreferences.
 */
package com.syralia.cca.module.base.manager;

import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.lib.base.logging.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class SecretManager {

    /**
     * Shared, mutable cache filled only by loadSecretUserIds; setSecretContactType does not touch
     * it, so it changes only after another load.
     */
    public static List<String> secretUserIds = new ArrayList<>();

    /**
     * 是否开启隐私自动退出
     */
    public static boolean isSecretAutoExit(){
        // Returns false when there is no current account or ext parses to null.
        Account account = AppDatabase.getSession().getCurrentAccount();
        if(account == null){
            return false;
        }
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        if(accountExt == null){
            return false;
        }
        return accountExt.secretAutoExit;
    }

    /**
     * 是否进入隐私模式
     */
    public static boolean isSecretGoIntoLook() {
        // Delegates to AppPreferences, which keeps this flag in its own preferences file.
        return AppPreferences.getInstance().isSecretGoIntoLook();
    }

    /**
     * 获取隐私密码
     */
    public static String getSecretPassword(){
        Account account = AppDatabase.getSession().getCurrentAccount();
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        return accountExt.secretPassword;
    }

    /**
     * 获取隐私通话模式
     */
    public static int getSecretCallMode(){
        Account account = AppDatabase.getSession().getCurrentAccount();
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        return accountExt.secretCallMode;
    }

    /**
     * 隐私模式是否进入
     */
    public static boolean isSecretShardGoIntoLook() {
        // Delegates to AppPreferences, which reads the flag through UserPreferences.
        return AppPreferences.getInstance().isSecretShardGoIntoLook();
    }

    /**
     * 获取当前隐私模式状态
     */
    public static int getSecretMode(){
        // Falls back to SecretMode.DEFAULT when there is no session or no current account, so
        // isSecretModeEnabled reports false in those cases.
        if (AppDatabase.getSession()==null){
            return SecretMode.DEFAULT;
        }
        Account account = AppDatabase.getSession().getCurrentAccount();
        if(account==null){
            return SecretMode.DEFAULT;
        }
        String ext = account.getExt();
        return JsonUtil.fromJson(ext, AccountExt.class).secretMode;
    }

    /**
     * 获取隐私消息通知类型
     */
    public static int getSecretMsgNoticeType() {
        Account account = AppDatabase.getSession().getCurrentAccount();
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        return accountExt.secretMsgNoticeType;
    }

    public static boolean isCallModeOne(){
        // True only when the stored secretCallMode is exactly 1.
        return 1 == getSecretCallMode();
    }
    public static boolean isSecretOpen(){
        Account account = AppDatabase.getSession().getCurrentAccount();
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        return accountExt.secretOpen;
    }

    /**
     * 判断是否是隐私用户
     */
    public static boolean isSecretContact(String userId) {
        // Looks the contact up with findContact(userId, true); a missing contact counts as not
        // secret.
        Contact contact = AppDatabase.getUserRepo().findContact(userId,true);
        if(contact==null){
            return false;
        }
        return FriendType.SECRET == contact.getType();
    }

    /**
     * 判断userId在contact表中对应的联系人是否为隐私用户
     */
    public static boolean hasSecretContact(String userId) {
        // Uses findContactByUserId instead of findContact, and likewise treats a missing contact
        // as not secret.
        Contact contact = AppDatabase.getUserRepo().findContactByUserId(userId);
        return contact != null && contact.getType() == FriendType.SECRET;
    }

    /**
     * 判断是否开启隐私模式
     */
    public static boolean isSecretModeEnabled() {
        return getSecretMode() == SecretMode.SECRET_FRIENDS;
    }

    public static void loadSecretUserIds(){
        // Collects the user id of every contact returned by getAllContacts whose type is 2
        // (secret). No scheduler is given, so the chain runs on the calling thread. An empty
        // contact table leaves the list empty.
        Observable.fromIterable(AppDatabase.getUserRepo().getAllContacts())
                .filter(new Predicate<Contact>() {
                    @Override
                    public boolean test(Contact contact) throws Exception {
                        return FriendType.SECRET == contact.getType();
                    }
                })
                .map(new Function<Contact, String>() {
                    @Override
                    public String apply(Contact contact) throws Exception {
                        return contact.getUserId();
                    }
                })
                .toList()
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        // toList emits one list after the scan, and clearing first makes that list
                        // replace the cache rather than extend it, so contacts that are no longer
                        // secret drop out.
                        secretUserIds.clear();
                        secretUserIds.addAll(strings);
                    }
                });
    }

    /**
     * 设置隐私用户
     *
     * @param type 类型
     */
    public static void setSecretContactType(String userId, int type) {
        // Only NORMAL and SECRET are accepted and any other type throws IllegalArgumentException,
        // while a userId with no contact returns without writing.
        if (type == FriendType.NORMAL || type == FriendType.SECRET) {
            Contact contact = AppDatabase.getUserRepo().findContact(userId,true);
            if(contact==null){
                return;
            }
            contact.setType(type);
            AppDatabase.getUserRepo().updateContact(contact);
        } else {
            throw new IllegalArgumentException("can not support this mode");
        }
    }

    /**
     * 设置是否进入隐私模式
     */
    public static void setSecretGoIntoLook(boolean goInto) {
        AppPreferences.getInstance().setSecretGoIntoLook(goInto);
    }

    /**
     * 设置隐私通话模式及通话回复
     */
    public static void setCallReply(int secretCallMode,int type,String content){
        Account account = AppDatabase.getSession().getCurrentAccount();
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        // All three call fields are set in one parse, change and save round trip; the other ext
        // fields are written back as parsed.
        accountExt.secretCallMode = secretCallMode;
        accountExt.callReplyType = type;
        accountExt.callReplyContent = content;
        ext = JsonUtil.toJson(accountExt);
        account.setExt(ext);
        AppDatabase.getSession().updateAccount(account);
    }

    /**
     * 设置是否进入隐私模式
     */
    public static void setSecretShardGoIntoLook(boolean goInto) {
        AppPreferences.getInstance().setSecretShardGoIntoLook(goInto);
    }

    /**
     * 设置隐私模式
     */
    public static void setSecretMode(int typeId){
        // Any typeId other than DEFAULT or SECRET_FRIENDS returns without touching the account.
        if (typeId==SecretMode.DEFAULT||typeId==SecretMode.SECRET_FRIENDS){
        }else {
            return;
        }
        Account account = AppDatabase.getSession().getCurrentAccount();
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        // If ext parses to null the method returns before anything is written.
        if (accountExt==null){
            return;
        }
        accountExt.secretMode = typeId;
        ext = JsonUtil.toJson(accountExt);
        account.setExt(ext);
        AppDatabase.getSession().updateAccount(account);
    }

    /**
     * 设置隐私密码
     */
    public static void setSecretPassword(String password){
        Account account = AppDatabase.getSession().getCurrentAccount();
        String ext = account.getExt();
        AccountExt accountExt = JsonUtil.fromJson(ext, AccountExt.class);
        // Only secretPassword changes, but the whole ext JSON is rewritten and saved through
        // updateAccount.
        accountExt.secretPassword = password;
        ext = JsonUtil.toJson(accountExt);
        account.setExt(ext);
        AppDatabase.getSession().updateAccount(account);
    }
}
