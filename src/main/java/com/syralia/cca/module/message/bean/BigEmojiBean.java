/*
 * Seeds the emoji database with a fixed set of big emoji images shipped in the app's assets.
 * setDefaultEmoji first copies the "bigemoji" asset folder into the big emoji storage directory.
 * It then checks the DAO count against the size of the default table and requires every default
 * file to have content. Only then does it clear the table and insert one BIG_EMOJI row per
 * default, built from that file's MD5, byte size and loaded image plus the table's width, height
 * and timestamp. The default paths are resolved when the class loads, because the static array
 * runs each entry's constructor.
 */
package com.syralia.cca.module.message.bean;

import android.content.Context;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.lib.base.logging.FileFetcher;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.AppFileUtils;

import java.io.File;
import java.io.IOException;

public class BigEmojiBean {

    /**
     * One built-in emoji: its absolute path in the big emoji directory, its pixel width and
     * height, and the value stored as the row's created time.
     */
    public static class Default {
        public String path;
        public int width;
        public int height;
        public long timeStamp;

        Default(String fileName, int width, int height, long timeStamp) {
            // The path comes from getOrCreateFileAt, so building the static table reaches the
            // storage directory before any method of this class runs.
            this.path = AppFileUtils.getOrCreateFileAt(StorageManager.getBigEmojiDir(), fileName).getAbsolutePath();
            this.width = width;
            this.height = height;
            this.timeStamp = timeStamp;
        }
    }

    /**
     * Holds 24 entries, and its length is the row-count threshold in setDefaultEmoji. Each
     * timestamp is one greater than the one before it, so no two defaults share a created value.
     */
    private static Default[] defaults = new Default[]{
            new Default("emoji_01.png", 146, 146, 1533657600001L),
            new Default("emoji_02.png", 133, 114, 1533657600002L),
            new Default("emoji_03.png", 146, 146, 1533657600003L),
            new Default("emoji_04.png", 146, 146, 1533657600004L),
            new Default("emoji_05.png", 146, 146, 1533657600005L),
            new Default("emoji_06.png", 137, 146, 1533657600006L),
            new Default("emoji_07.png", 159, 147, 1533657600007L),
            new Default("emoji_08.png", 146, 160, 1533657600008L),
            new Default("emoji_09.png", 147, 162, 1533657600009L),
            new Default("emoji_10.png", 146, 147, 1533657600010L),
            new Default("emoji_11.png", 146, 147, 1533657600011L),
            new Default("emoji_12.png", 146, 146, 1533657600012L),
            new Default("emoji_13.png", 146, 146, 1533657600013L),
            new Default("emoji_14.png", 135, 142, 1533657600014L),
            new Default("emoji_15.png", 141, 141, 1533657600015L),
            new Default("emoji_16.png", 151, 155, 1533657600016L),
            new Default("emoji_17.png", 141, 118, 1533657600017L),
            new Default("emoji_18.png", 149, 146, 1533657600018L),
            new Default("emoji_19.png", 146, 146, 1533657600019L),
            new Default("emoji_20.png", 146, 147, 1533657600020L),
            new Default("emoji_21.png", 146, 146, 1533657600021L),
            new Default("emoji_22.png", 146, 146, 1533657600022L),
            new Default("emoji_23.png", 156, 146, 1533657600023L),
            new Default("emoji_24.png", 146, 146, 1533657600024L),
    };


    /**
     * Copies every file in the "bigemoji" asset folder into the big emoji directory. A null or
     * empty listing returns without work. An IOException while listing is only printed; one while
     * copying a file is logged, that file is removed and the remaining copies continue.
     */
    private static void copyFilesFassets(Context context) {
        try {
            // The listing gives names relative to the asset folder, so the copy below prefixes
            // "bigemoji/" to open each asset.
            String[] fileNames = context.getAssets().list("bigemoji");
            if (fileNames == null || fileNames.length == 0) return;
            for (String fileName : fileNames) {
                // The copy keeps the asset's file name, which is how the paths in the default
                // table line up with the copied files.
                File file = AppFileUtils.getOrCreateFileAt(StorageManager.getBigEmojiDir(), fileName);
                // A file that already has content is kept, so repeated calls do not rewrite it.
                if (file.length() > 0) continue;
                // A failed copy is logged and its partly written file removed, so a later call
                // copies it again.
                FileFetcher.fetchFile(context, "bigemoji/" + fileName, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setDefaultEmoji(Context context) {
        copyFilesFassets(context);

        // With 24 defaults, a count of 10 carries on to seeding, while a count of 24 or more
        // returns without touching the table.
        long count = AppDatabase.getEmojiDao().count();
        // 添加默认Emoji
        if (count >= defaults.length) {
            return;
        }

        // Seeding waits until every default file has been copied with content.
        for (Default aDefault : defaults) {
            if (new File(aDefault.path).length() == 0) return;
        }

        // The table is cleared first, so rows counted below the threshold are replaced by the
        // defaults rather than added to.
        AppDatabase.getEmojiDao().clear();

        for (Default aDefault : defaults) {
            File file = new File(aDefault.path);
            Emoji emoji = new Emoji();
            emoji.setType(EmojiType.BIG_EMOJI);
            // The attachment id and url are left empty; the row refers to the image only through
            // its local path.
            emoji.setAttachmentId("");
            emoji.setMd5(Md5Utils.getFileMd5(file));
            // Size is the file's byte length narrowed to int.
            emoji.setSize((int) file.length());
            emoji.setCreated(aDefault.timeStamp);
            emoji.setContentType("image/png");
            emoji.setHeight(aDefault.height);
            emoji.setWidth(aDefault.width);
            emoji.setUrl("");
            emoji.setPath(aDefault.path);
            emoji.setImage(FileUtils2.loadImage(aDefault.path));
            AppDatabase.getEmojiDao().insert(emoji);
        }
    }

}
