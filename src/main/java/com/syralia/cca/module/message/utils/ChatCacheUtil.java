/*
 * Keeps small chat caches in preferences as comma-joined strings: a recent-room list, per-emoji
 * GIF send counts, a per-room notice flag, and removal of the room-looked entry. Each writer loads
 * the stored string, changes it in memory and writes the whole string back. The two list writers
 * are synchronized so concurrent calls on this class do not lose each other's updates. Every key
 * except the recent-room one is built with userId() at call time, so values written for one
 * signed-in user are not read for another.
 */
package com.syralia.cca.module.message.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Per-user chat caches kept in preferences as delimited strings. The user-specific keys end with
 * the id of the user signed in at the time of each call.
 */
public class ChatCacheUtil extends PreferenceUtil {

    private static final String RECENT_KEY = "recently_unicode";

    private static final String ROOM_LOOKED_KEY = "room_looked_";

    private static final String ROOM_NOTICE_KEY = "room_save_notice_";

    private static final String SEND_GIF_KEY = "send_gif_";

    private static final String ROOM_ID_PREFIX = "roomId_";

    /**
     * Read fresh on every call rather than cached, so a user switch takes effect on the next read
     * or write.
     */
    private static String userId() {
        return AppPreferences.getInstance().getCurrentUserId();
    }

    /**
     * Moves the room to the front without duplicating it and keeps at most 32 ids. Example: stored
     * "a,b,c," plus "b" gives [a,c], then [b,a,c], saved as "b,a,c,". The trailing comma is
     * harmless because split drops trailing empty strings on load.
     */
    public static synchronized void addRecentRoom(Context context, String roomId) {
        List<String> ids = loadRecentRooms(context);
        ids.remove(roomId);
        ids.add(0, roomId);
        if (ids.size() > 32) {
            ids = ids.subList(0, 32);
        }
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id).append(",");
        }
        putString(context, RECENT_KEY, builder.toString());
    }

    public static void markRoomNoticeSaved(String roomId) {
        Context appContext = BaseApplication.getAppContext();
        // The flag is stored under ROOM_ID_PREFIX plus the room id, grouped under the notice key
        // plus the current user; isRoomNoticeSaved reads the same pair with default 0, so an
        // unmarked room reads as false.
        PreferenceUtil.putInt(appContext, ROOM_NOTICE_KEY + userId(), ROOM_ID_PREFIX+ roomId, 1);
    }

    public static synchronized void incrementGifSendCount(Context context, long emojiId) {
        // Example: stored "7:2," and emojiId 7 gives {7=3}, written as "7:3,". Entry order follows
        // HashMap iteration, not send order.
        HashMap<Long, Integer> counts = loadGifSendCounts(context);
        Integer count = counts.get(emojiId);
        int value = count == null ? 0 : count;
        counts.put(emojiId, value + 1);
        StringBuilder builder = new StringBuilder();
        Set<Long> keys = counts.keySet();
        for (Long key : keys) {
            builder.append(key).append(":").append(counts.get(key)).append(",");
        }
        putString(context, SEND_GIF_KEY + userId(), builder.toString());
    }

    public static void clearRoomLooked() {
        remove(BaseApplication.getAppContext(), ROOM_LOOKED_KEY + userId());
    }

    public static void clearGifSendCounts(Context context) {
        putString(context, SEND_GIF_KEY + userId(), "");
    }

    private static List<String> loadRecentRooms(Context context) {
        String ids = getString(context, RECENT_KEY);
        List<String> roomIds = new ArrayList<>();
        if (TextUtils.isEmpty(ids)) {
            return roomIds;
        }
        String[] roomIdArr = ids.split(",");
        roomIds.addAll(Arrays.asList(roomIdArr));
        return roomIds;
    }

    /**
     * Returns the newest 8 of up to 32 stored ids, because addRecentRoom inserts at the front.
     */
    public static List<String> getRecentRooms(Context context) {
        List<String> ids = ChatCacheUtil.loadRecentRooms(context);
        if (ids.size() > 8) {
            ids = ids.subList(0, 8);
        }
        return ids;
    }

    public static HashMap<Long, Integer> loadGifSendCounts(Context context) {
        HashMap<Long, Integer> gifSendCounts = new HashMap<>();
        String rawData = getString(context, SEND_GIF_KEY + userId());
        if (TextUtils.isEmpty(rawData)) {
            return gifSendCounts;
        }
        String[] rawSets = rawData.split(",");
        for (String rawSet : rawSets) {
            // Entries without a colon, including empty ones, are skipped. A non-numeric part
            // throws NumberFormatException out of this method.
            if (!TextUtils.isEmpty(rawSet) && rawSet.contains(":")) {
                String[] itemSet = rawSet.split(":");
                gifSendCounts.put(Long.parseLong(itemSet[0]), Integer.parseInt(itemSet[1]));
            }
        }
        return gifSendCounts;
    }

    public static boolean isRoomNoticeSaved(String roomId) {
        Context appContext = BaseApplication.getAppContext();
        return PreferenceUtil.getInt(appContext, ROOM_NOTICE_KEY + userId(), ROOM_ID_PREFIX + roomId, 0) == 1;
    }
}
