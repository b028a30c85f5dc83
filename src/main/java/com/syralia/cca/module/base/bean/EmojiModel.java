/*
 * Emoji records made of a description and an integer code point, with static loaders that build
 * them from a string-array resource or a JSON asset. getUnicode turns the stored code point into
 * the string to display. getList reads emoji/EmojiList.json and returns null on a read or parse
 * error, while the resource loaders throw on any entry that is not a decimal integer.
 */
package com.syralia.cca.module.base.bean;

import android.content.Context;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiModel {
    private String description;
    /**
     * Holds a code point, not a char; values above 65535 need two chars when shown.
     */
    private int unicode;

    public EmojiModel() {
    }

    public EmojiModel(String description, int unicode) {
        this.description = description;
        this.unicode = unicode;
    }

    public String getUnicode(){
        // Character.toChars gives one char for code points up to 65535 and a surrogate pair above
        // that, so 128512 becomes a two-char string; a negative or out-of-range value throws
        // IllegalArgumentException.
        return String.valueOf(Character.toChars(unicode));
    }
    
    public int getCode() {
        return unicode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setUnicode(int unicode) {
        this.unicode = unicode;
    }

    @Override
    public String toString() {
        return "EmojiModel{" +
                "description='" + description + '\'' +
                ", unicode=" + unicode +
                '}';
    }
    
    public static List<EmojiModel> getEmojiList(Context con) {
        String[] unicodeArray = ResourceUtils.getStringArray(con, R.array.base_emoji_list);
        List<EmojiModel> list = new ArrayList<>();
        for (String str : unicodeArray) {
            EmojiModel emojiModel = new EmojiModel();
            emojiModel.setDescription("");
            // Each entry is parsed as a decimal integer, so one non-numeric entry throws
            // NumberFormatException and ends the whole load; the description is blank for every
            // entry.
            emojiModel.setUnicode(Integer.parseInt(str));
            list.add(emojiModel);
        }
        return list;
    }

    public static List<String> getAllSystemEmojiList(Context context) {
        String[] unicodeArray = ResourceUtils.getStringArray(context, R.array.base_emoji_list);
        List<String> list = new ArrayList<>();
        for (String unicode : unicodeArray) {
            int code = Integer.parseInt(unicode);
            // Same conversion as getUnicode, done here without building EmojiModel objects.
            String emoji = String.valueOf(Character.toChars(code));
            list.add(emoji);
        }
        return list;
    }

    public static List<EmojiModel> getList(Context con) {
        try {
            InputStream is = con.getAssets().open("emoji/EmojiList.json");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String json = new String(buffer, "utf-8");

            List<EmojiModel> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-array emoji_list gives an empty list rather than null.
            JSONArray emojiArray = jsonObject.optJSONArray("emoji_list");
            if (emojiArray != null) {
                for (int i = 0; i < emojiArray.length(); i++) {
                    JSONObject object = emojiArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped; a missing name gives "" and a
                    // missing unicode gives 0.
                    if (object != null) {
                        EmojiModel emojiModel = new EmojiModel();
                        emojiModel.setDescription(object.optString("name",""));
                        emojiModel.setUnicode(object.optInt("unicode", 0));
                        list.add(emojiModel);
                    }
                }
            }
            return list;
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
            // Callers must handle null here, which differs from the empty list returned when the
            // array is absent.
            return null;
        }
    }
    
    public static List<EmojiModel> getRecentList(Context con) {
        // Returns a new empty list on every call.
        return new ArrayList<>();
    }

    private String readAssetsFile(Context context, String filename) {
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On failure this returns a fixed message string in place of the file text, so the
            // caller gets a String either way.
            return "读取错误，请检查文件是否存在";
        }
    }
}
