/*
 * Builds regex search keys from a query by matching it against pinyin-converted display names.
 * searchInternal gets a category's names from a per-type cache held through soft references, or
 * reloads them from the database via queryNames or from a caller list via collectNames. It keeps
 * each name that PinyinMatcher accepts and joins the distinct hits plus the query into an SQL
 * pattern and a match pattern, stored on a SearchKey in a Bundle. The shared singleton owns the
 * cache. searchInGroup sets queryArg for the span of one call so the group member query binds the
 * group id, and cachedMemberGroup records which group the member cache holds.
 */
package com.syralia.cca.comp.database.utils;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.SearchKey;
import com.syralia.cca.comp.database.dao.CommerceDao;
import com.syralia.cca.comp.database.dao.ContactDao;
import com.syralia.cca.comp.database.dao.ConversationDao;
import com.syralia.cca.comp.database.dao.GroupDao;
import com.syralia.cca.comp.database.dao.GroupMemberDao;
import com.syralia.cca.comp.database.dao.UserDao;
import com.syralia.cca.comp.pysearch.model.PinyinSearchItem;
import com.syralia.cca.comp.pysearch.util.PinyinConverter;
import com.syralia.cca.comp.pysearch.util.PinyinMatcher;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinSearchHelper {

    /** 联系人 **/
    public static final int TYPE_CONTACT = 1;
    /** 陌生人 **/
    public static final int TYPE_STRANGER = 2;
    /** 群 **/
    public static final int TYPE_GROUP = 3;
    /** 会话 */
    public static final int TYPE_CONVERSATION = 4;
    /** 群成员 **/
    public static final int TYPE_GROUP_MEMBER = 5;
    /** 自定义 **/
    public static final int TYPE_CUSTOM = 6;
    /** 其它 **/
    public static final int TYPE_OTHER = 7;
    /** 商会 */
    public static final int TYPE_COMMERCE = 8;

    /**
     * The SQL constants below take their column names from the DAO properties. The contact and
     * stranger queries split CONTACT rows at the same type threshold of 100, so each contact falls
     * into exactly one of them. Their left join gives null names for contacts with no USER row,
     * and queryNames skips those. GROUP is quoted because it is an SQL keyword. The member query
     * takes, per member, the real name or else the group card, whichever is first non-blank after
     * trimming, and otherwise the nickname. It returns this under the alias NAME and binds the
     * room id to its one placeholder.
     */
    private static final String FILTER_TAG = "PyQueryFilter";
    /** 朋友 */
    private static final String CONTACT_USER_QUERY = "select u." +  UserDao.Properties.nickName.columnName +
            ", u." + UserDao.Properties.realName.columnName +
            " from CONTACT as c" +
            " left join USER as u" +
            " on c." + ContactDao.Properties.userId.columnName + " = u." + UserDao.Properties.userId.columnName +
            " where c." + ContactDao.Properties.type.columnName + " < 100";

    /** 陌生人 */
    private static final String STRANGER_USER_QUERY = "select u." +  UserDao.Properties.nickName.columnName +
            " from CONTACT as c" +
            " left join USER as u" +
            " on c." + ContactDao.Properties.userId.columnName + " = u." + UserDao.Properties.userId.columnName +
            " where c." + ContactDao.Properties.type.columnName + " >= 100";

    /** 群名 */
    private static final String GROUP_NAME_QUERY = "select " + GroupDao.Properties.GroupName.columnName + " from \"GROUP\"";

    /** 商会名 */
    private static final String COMMERCE_NAME_QUERY = "select " + CommerceDao.Properties.Name.columnName + " from \"COMMERCE\"";

    /** 会话 */
    private static final String CONVERSATION_NAME_QUERY = "select " + ConversationDao.Properties.Name.columnName + " from CONVERSATION";

    /** 群成员 */
    private static final String GROUP_MEMBER_NAME_QUERY = "select (case when trim(u." + UserDao.Properties.realName.columnName + ") != '' then u." + UserDao.Properties.realName.columnName +
            " when trim(m." + GroupMemberDao.Properties.GroupCard.columnName + ") != '' then m." + GroupMemberDao.Properties.GroupCard.columnName +
            " else u." + UserDao.Properties.nickName.columnName + " end) as NAME " +
            " from GROUP_MEMBER m" +
            " left join USER u" +
            " on u." + UserDao.Properties.userId.columnName + " = m." + GroupMemberDao.Properties.UserId.columnName +
            " where " + GroupMemberDao.Properties.RoomId.columnName + " = ?";


    /**
     * The group id of the searchInGroup call under way (null after it); queryNames binds it
     * whenever it is non-empty.
     */
    private String queryArg;

    /** The group id whose member names are held in the cache for TYPE_GROUP_MEMBER. */
    private String cachedMemberGroup;

    /**
     * Per-type name lists are held through soft references, so the garbage collector may drop them
     * when memory is short. getCachedResults then yields null and the next search reloads the
     * list. The synchronized wrapper makes single map calls atomic.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<List<PinyinSearchItem>>> cache = Collections.synchronizedMap(new HashMap<Integer, SoftReference<List<PinyinSearchItem>>>());

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PinyinSearchHelper instance;

    /**
     * Supplies the one searchable text of an item in a caller list passed to searchInternal.
     */
    public interface KeyProvider<T> {

        String get(T t);

    }

    /**
     * When a provider implements this interface, collectNames takes all texts of an item from
     * getKeys and does not call get.
     */
    public interface MultiKeyProvider<T> extends KeyProvider<T>{

        List<String> getKeys(T t);

        @Override
        String get(T t);

    }

    /**
     * Runs a raw query and turns each non-empty value of each listed column into a
     * pinyin-converted item. One contact row can therefore give two items, nickname and real name.
     * Duplicate names are kept here, and searchInternal removes them among the hits. The group id
     * is bound as the only argument whenever queryArg is non-empty; otherwise no arguments are
     * passed.
     */
    private List<PinyinSearchItem> queryNames(String sql, String... columns) {

        List<PinyinSearchItem> names =  new ArrayList<>();

        // 拿到用户搜索的数据
        Cursor cursor = AppDatabase.getInstance().getDaoSession().getDatabase().rawQuery(sql, TextUtils.isEmpty(queryArg) ? null : new String[]{queryArg});

        while (cursor.moveToNext()) {
            for (String column : columns) {
                String name = cursor.getString(cursor.getColumnIndex(column));

                if (!TextUtils.isEmpty(name)) {

                    PinyinSearchItem item = new PinyinSearchItem(name);

                    PinyinConverter.convert(item);

                    names.add(item);
                }
            }
        }
        cursor.close();

        return names;
    }

    /**
     * Works like queryNames, but over an in-memory list with keys from the provider. Null or empty
     * keys are skipped.
     */
    private <T> List<PinyinSearchItem> collectNames(List<T> list, KeyProvider<T> provider) {

        List<PinyinSearchItem> names =  new ArrayList<>();

        // 拿到用户搜索的数据
        for (T t : list) {

            List<String> allKey = new ArrayList<>();

            if (provider instanceof MultiKeyProvider) {
                allKey.addAll(((MultiKeyProvider<T>) provider).getKeys(t));
            } else {
                allKey.add(provider.get(t));
            }

            for (String key : allKey) {
                if (!TextUtils.isEmpty(key)) {

                    PinyinSearchItem item = new PinyinSearchItem(key);

                    PinyinConverter.convert(item);

                    names.add(item);

                }
            }
        }

        return names;
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static PinyinSearchHelper getInstance() {
        if (instance == null) {
            synchronized (PinyinSearchHelper.class){
                if (instance == null) {
                    instance = new PinyinSearchHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Puts a backslash before each regex metacharacter and quote. The listed cases fall through to
     * default, which appends the character itself, so "a.b" becomes "a\.b" and "1+1" becomes
     * "1\+1".
     */
    public static String escapeRegex(String content) {
        char[] contentByte = content.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char aContentByte : contentByte) {
            switch (aContentByte) {
                case '*':
                case '+':
                case '(':
                case ')':
                case '$':
                case '[':
                case ']':
                case '.':
                case '?':
                case '\\':
                case '^':
                case '{':
                case '}':
                case '\'':
                case '"':
                case '|':
                    // 注意敏感字符的处理
                    sb.append("\\");
                default:
                    sb.append(aContentByte);
            }
        }
        return sb.toString();
    }


    /**
     * Like escapeRegex, except a single quote is doubled instead of backslashed and a double quote
     * is left as it is. So "it's" becomes "it''s", while "a.b" still becomes "a\.b". Each case
     * breaks after adding its prefix, and the character itself is appended after the switch.
     */
    public static String escapeSql(String content) {
        char[] contentByte = content.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char aContentByte : contentByte) {
            switch (aContentByte) {
                case '*':
                case '+':
                case '(':
                case ')':
                case '$':
                case '[':
                case ']':
                case '.':
                case '?':
                case '\\':
                case '^':
                case '{':
                case '}':
                case '|':
                    sb.append("\\");
                    break;
                case '\'':
                    sb.append("'");
                    break;
                default:
            }
            sb.append(aContentByte);
        }
        return sb.toString();
    }

    /**
     * Wraps the text in one group in which each ASCII letter becomes a class of both cases, so
     * "aB" becomes "([aA][Bb])". The same characters as in escapeSql are backslashed and a single
     * quote is doubled. Letters outside a to z and A to Z are copied as they are.
     */
    public static String buildCaseInsensitivePattern(String content) {
        char[] contentByte = content.toCharArray();
        StringBuilder sb = new StringBuilder();
        sb.append("(");

        for (char aContentByte : contentByte) {

            if (aContentByte >= 'a' && aContentByte <= 'z') {
                sb.append("[");
                sb.append(aContentByte);
                // Lower- and upper-case ASCII letters differ by 32, so 'a' minus 32 is 'A'.
                sb.append((char)(aContentByte - 32));
                sb.append("]");
            } else if (aContentByte >= 'A' && aContentByte <= 'Z') {
                sb.append("[");
                sb.append(aContentByte);
                sb.append((char)(aContentByte + 32));
                sb.append("]");
            } else {
                switch (aContentByte) {
                    case '*':
                    case '+':
                    case '(':
                    case ')':
                    case '$':
                    case '[':
                    case ']':
                    case '.':
                    case '?':
                    case '\\':
                    case '^':
                    case '{':
                    case '}':
                    case '|':
                        sb.append("\\");
                        sb.append(aContentByte);
                        break;
                    case '\'':
                        sb.append("'");
                        sb.append(aContentByte);
                        break;
                    default:
                        sb.append(aContentByte);
                }
            }

        }

        sb.append(")");
        return sb.toString();
    }


    /**
     * True only when the whole text is ASCII letters. Null or empty text gives false.
     */
    public static boolean isLetters(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }


        Pattern p=Pattern.compile("[a-zA-Z]+");
        Matcher m = p.matcher(text);

        return m.matches();
    }

    public static boolean isPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // The whole text must be a plus sign followed by any number of digits, or one or more
        // digits alone. A lone "+" therefore matches.
        Pattern p=Pattern.compile("(\\+[0-9]*|[0-9]+)");

        Matcher m = p.matcher(text);

        return m.matches();
    }


    /**
     * Clears the cache of the current instance and drops it, so the next getInstance builds a new
     * helper with an empty cache.
     */
    public static void release() {
        if (instance != null) {
            instance.clear();
        }

        instance = null;
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Returns null both when the type was never cached and when its soft reference has been
     * cleared.
     */
    public List<PinyinSearchItem> getCachedResults(int type) {
        if (!cache.containsKey(type)) {
            return null;
        } else {
            SoftReference<List<PinyinSearchItem>> value = cache.get(type);
            if (value != null) {
                return value.get();
            }
        }

        return null;
    }



    /**
     * 搜索
     * @param type 搜索类型
     * @param needRefresh 是否需要重新加载搜索数据
     * @param query 搜索关键字
     */
    public Bundle search(int type, boolean needRefresh, @NonNull String query) {
        // No list is passed, so TYPE_CUSTOM can only match against a list cached earlier or put
        // there through putCache.
        return searchInternal(type, needRefresh, query, null, null);
    }

    /**
     * 分组搜索
     */
    public Bundle searchInGroup(int type, boolean needRefresh, @NonNull String query, @NonNull String groupOwn) {
        // queryArg is reset in finally, so a later plain search does not bind this group id, even
        // if this search throws.
        this.queryArg = groupOwn;
        try {
            return searchInternal(type, needRefresh, query, null, null);
        } finally {
            this.queryArg = null;
        }
    }


    /**
     * 内部搜索
     */
    public <T> Bundle searchInternal(int type, boolean needRefresh, @NonNull String queryOrig, List<T> list, KeyProvider<T> provider) {
        // An empty query skips matching and returns a key built from a fixed string, with neither
        // pattern filled in.
        if (TextUtils.isEmpty(queryOrig)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("searchKey", new SearchKey("@@&&@@&&@@&&@@&&@@"));
            return bundle;
        }

        long begin = System.currentTimeMillis();

        Bundle bundle = new Bundle();
        SearchKey key = new SearchKey(queryOrig);

        StringBuilder sqlRex = new StringBuilder("(");
        StringBuilder rex = new StringBuilder("(");

        // 对搜索关键字根据数据字典进行替换 //
        List<PinyinSearchItem> cache = getCachedResults(type);
        // Reloads when forced, uncached or empty, and group members also when cached for another
        // group. Types with no branch load nothing, as do group members without queryArg and
        // custom without a list; they keep whatever was cached, null or empty.
        if (needRefresh || cache == null || cache.size() == 0
                || (type == TYPE_GROUP_MEMBER && !TextUtils.equals(queryArg, cachedMemberGroup))) {
            if (type == TYPE_CONTACT) {
                cache = queryNames(CONTACT_USER_QUERY, UserDao.Properties.nickName.columnName,
                        UserDao.Properties.realName.columnName);
            } else if (type == TYPE_STRANGER) {
                cache = queryNames(STRANGER_USER_QUERY, UserDao.Properties.nickName.columnName);
            } else if (type == TYPE_GROUP) {
                cache = queryNames(GROUP_NAME_QUERY, GroupDao.Properties.GroupName.columnName);
            } else if (type == TYPE_COMMERCE) {
                cache = queryNames(COMMERCE_NAME_QUERY, CommerceDao.Properties.Name.columnName);
            } else if (type == TYPE_CONVERSATION) {
                cache = queryNames(CONVERSATION_NAME_QUERY, ConversationDao.Properties.Name.columnName);
            } else if (type == TYPE_GROUP_MEMBER && !TextUtils.isEmpty(queryArg)) {
                cache = queryNames(GROUP_MEMBER_NAME_QUERY, "NAME");
            } else if (type == TYPE_CUSTOM && list != null) {
                cache = collectNames(list, provider);
            }

            // Only non-empty results are stored, and the member group is recorded only then. An
            // empty load for a group therefore leaves the previous list and group id in the map.
            if (cache != null && cache.size() > 0) {
                putCache(type, cache);
                if (type == TYPE_GROUP_MEMBER) {
                    cachedMemberGroup = queryArg;
                }
            }
        }


        if (cache != null && cache.size() > 0) {
            List<String> hitNames = new ArrayList<>();
            // 生成匹配字段
            for (PinyinSearchItem item : cache) {
                // Hits are compared by their text and kept in first-seen order, so a name loaded
                // from two rows appears once in each pattern. For example, if items "Li Lei" and
                // "Li Na" both match the query "li", sqlRex ends as "(Li Lei|Li Na|li)".
                if (PinyinMatcher.match(item, queryOrig)) {
                    String hitName = item.getText().toString();
                    if (!hitNames.contains(hitName)) {
                        hitNames.add(hitName);
                        sqlRex.append(escapeSql(hitName));
                        sqlRex.append("|");

                        rex.append(escapeRegex(hitName));
                        rex.append("|");
                    }
                }

            }

        }


        // The query itself is always the last alternative, so with no hits each pattern is just
        // the escaped query in parentheses.
        sqlRex.append(escapeSql(queryOrig));
        sqlRex.append(")");
        rex.append(escapeRegex(queryOrig));
        rex.append(")");

        key.sqlRexKeys = sqlRex.toString();
        key.matchRexKeys = rex.toString();

        bundle.putParcelable("searchKey", key);

        Logger.debug("类型：" + type + ",匹配数据：" + JsonUtil.toJson(key));

        Logger.debug("类型：" + type + ",匹配耗时：" + (System.currentTimeMillis() - begin));

        return bundle;
    }

    /**
     * Public, so callers can fill a type's list directly. A later search without needRefresh uses
     * that list while it is non-empty and still referenced.
     */
    public void putCache(int type, List<PinyinSearchItem> cache) {
        this.cache.put(type, new SoftReference<>(cache));
    }

}
