/*
 * Holds text descriptions of a media file filled in from MediaInfoReader, and two static helpers
 * that merge a JSON comment object into a "comment=" metadata string. loadFromPath fills size,
 * codec and colour format, and loadExtraFromFile fills bitrate and frame rate; both overwrite
 * codecInfo and fileName.
 */
package com.syralia.ffmpeg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syralia.ffmpeg.util.JsonUtils;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MediaMetadata {
    public String fileName;
    public String width;
    public String height;
    public String bitrate;
    public String frameRate;
    public String codecInfo;
    public String colorFormat;

    /**
     * Parses both sides as Maps, and new keys overwrite old ones. For example, comment={"a":"1"}
     * merged with {"a":"3","b":"2"} yields a=3 and b=2. A null or non-object input returns
     * metadata unchanged.
     */
    public static String appendCommentMap(String metadata, final String commentJsonStr) {
        if (commentJsonStr == null) {
            return metadata;
        }

        JsonObject jsonObject = JsonUtils.fromJson(commentJsonStr, JsonObject.class);
        if (jsonObject == null || !jsonObject.isJsonObject()) {
            return metadata;
        }

        // replace removes every occurrence of "comment=", not only a leading one; if the result
        // does not parse, the new map is used alone.
        String oldJsonStr = metadata == null ? "" : metadata.replace("comment=", "");
        Map<String, String> newComments = JsonUtils.fromJson(commentJsonStr, Map.class);
        Map<String, String> comments = JsonUtils.fromJson(oldJsonStr, Map.class);

        if (comments == null) {
            comments = newComments;
        } else {
            comments.putAll(newComments);
        }
        return "comment=" + JsonUtils.toJson(comments);
    }

    /**
     * Same merge as appendCommentMap, but through a JsonObject whose values are stored as strings
     * via getAsString, so a nested object value makes Gson throw.
     */
    public static String mergeCommentJson(String metadata, final String commentJsonStr) {
        if (commentJsonStr == null) {
            return metadata;
        }

        JsonObject jsonObject = JsonUtils.fromJson(commentJsonStr, JsonObject.class);
        if (jsonObject == null || !jsonObject.isJsonObject()) {
            return metadata;
        }

        String oldJsonStr = metadata == null ? "" : metadata.replace("comment=", "");

        JsonObject oldJsonObject = JsonUtils.fromJson(oldJsonStr, JsonObject.class);
        if (oldJsonObject == null) {
            oldJsonObject = new JsonObject();
        }

        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

        for (Map.Entry<String, JsonElement> entry : entrySet) {
            oldJsonObject.addProperty(entry.getKey().toString(), jsonObject.get(entry.getKey().toString()).getAsString());
        }

        return "comment=" + JsonUtils.toJson(oldJsonObject);
    }

    public void loadFromFile(File srcFile) {
        loadFromPath(srcFile.getAbsolutePath());
    }

    public void loadFromPath(String srcPath) {
        MediaInfoReader.MediaInfo info = MediaInfoReader.getInstance().readInfo(srcPath);

        this.codecInfo = info.codecInfo;
        this.fileName = info.fileName;
        // Keeps a missing value as null rather than the text "null".
        this.width = Objects.toString(info.width, null);
        this.height = Objects.toString(info.height, null);
        this.colorFormat = info.colorFormat;
    }

    public void loadExtraFromFile(File destFile) {
        MediaInfoReader.MediaInfo info = MediaInfoReader.getInstance().readInfo(destFile);

        this.codecInfo = info.codecInfo;
        this.fileName = info.fileName;
        this.bitrate = info.bitrate;
        this.frameRate = String.valueOf(info.frameRate);

    }
}
