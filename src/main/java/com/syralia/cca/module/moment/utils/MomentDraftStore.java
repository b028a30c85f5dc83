/*
 * Stores moment drafts as strings in a private SharedPreferences file, keyed by the current user
 * from AppPreferences. One plain draft per user lives under draft_<userId>, and numbered drafts
 * live under draft_<userId>_<id>, so user u1 with id 7 uses draft_u1_7. Failed drafts are tracked
 * separately: the set under fail_draft lists their keys, and each text sits under
 * fail_draft_<key>. addFailedDraft and removeFailedDraft therefore update both together.
 */
package com.syralia.cca.module.moment.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syralia.cca.module.base.manager.AppPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 时刻草稿
 */
public class MomentDraftStore {

    public static boolean draftFlag = false;

    /**
     * 草稿文件名
     */
    private static final String DRAFT_PREFS_NAME = "MOMENT_DRAFT";

    /**
     * 对应的key
     */
    private static final String DRAFT_KEY_PREFIX = "draft_";

    /**
     * 存放失败草稿id
     */
    private static final String FAIL_DRAFT_KEY = "fail_draft";


    /**
     * 删除已发送草稿
     */
    public static void removeFailedDraft(Context context, String draftKey) {

        Set<String> drafts = getPrefs(context).getStringSet(FAIL_DRAFT_KEY, null);
        // 复制一份，直接修改 getStringSet 返回的集合不会被保存
        drafts = drafts == null ? new HashSet<String>() : new HashSet<String>(drafts);
        // Removing an absent key leaves the set unchanged, but the set is still rewritten and the
        // value key is still removed.
        drafts.remove(draftKey);
        removeKey(context, FAIL_DRAFT_KEY + "_" + draftKey);
        putStringSet(context, FAIL_DRAFT_KEY, drafts);

    }


    /**
     * Returns an empty string when the current user has no saved draft.
     */
    public static String getDraft(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);

        return sharedPreferences.getString(DRAFT_KEY_PREFIX + AppPreferences.getInstance().getCurrentUserId(), "");
    }

    public static Map<String, String> getFailedDrafts(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);

        Set<String> drafts = sharedPreferences.getStringSet(FAIL_DRAFT_KEY, null);

        // Null, not an empty map, signals that no failed drafts are recorded. Keys whose text is
        // missing are skipped, so the map can be smaller than the set.
        if (drafts == null || drafts.isEmpty()) {
            return null;
        }

        Map<String, String> draft = new HashMap<> ();

        for (String key : drafts) {
            String value = getPrefs(context).getString(FAIL_DRAFT_KEY + "_" + key, null);
            if (value != null) {
                draft.put(key, value);
            }
        }

        return draft;
    }

    public static String getDraftById(Context context, long id) {
        SharedPreferences sharedPreferences = getPrefs(context);

        return sharedPreferences.getString(DRAFT_KEY_PREFIX + AppPreferences.getInstance().getCurrentUserId() + "_"  + id, "");
    }

    /**
     * 保存到草稿
     */
    private static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // later reads in this process see the value.
        edit.apply();
    }

    private static void putStringSet(Context context, String key, Set<String> set) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putStringSet(key, set);
        edit.apply();
    }

    public static void saveDraft(Context context, String value) {
        putString(context, DRAFT_KEY_PREFIX + AppPreferences.getInstance().getCurrentUserId(), value);
    }

    public static void saveDraftById(Context context, long id, String value) {
        putString(context, DRAFT_KEY_PREFIX + AppPreferences.getInstance().getCurrentUserId() + "_"  + id, value);
    }

    /**
     * 移除草稿
     */
    private static void removeKey(Context context, String key) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.apply();
    }

    public static void addFailedDraft(Context context, String key, String value) {
        //如果失败 那么添加进去
        Set<String> drafts = getPrefs(context).getStringSet(FAIL_DRAFT_KEY, null);
        // 复制一份，直接修改 getStringSet 返回的集合不会被保存
        drafts = drafts == null ? new HashSet<String>() : new HashSet<String>(drafts);
        drafts.add(key);
        // Adding an existing key keeps one set entry and overwrites its text. Each write uses its
        // own editor, so the text and the set are committed separately.
        putString(context, FAIL_DRAFT_KEY + "_" + key, value);
        putStringSet(context, FAIL_DRAFT_KEY, drafts);
    }

    public static void clearDraftById(Context context, long id, long failDraftId, String failDraftKey) {
        // Only the current user's numbered draft is removed; the failed-draft set and its values
        // are left untouched.
        removeKey(context, DRAFT_KEY_PREFIX + AppPreferences.getInstance().getCurrentUserId() + "_"  + id);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every accessor opens the same MOMENT_DRAFT file in private mode, so all the keys above
        // share one store.
        return context.getSharedPreferences(DRAFT_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
