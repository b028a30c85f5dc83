package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.Thumbnail;
import com.syralia.cca.comp.database.dao.ThumbnailDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The media cache of the account: the bytes of images, thumbnails and small files, keyed by the
 * local path they belong at and by their MD5 (THUMBNAIL). Message contents keep only the path;
 * the bytes come back from here.
 */
public class Account2 {

    private final ThumbnailDao thumbnailDao;

    Account2(ThumbnailDao thumbnailDao) {
        this.thumbnailDao = thumbnailDao;
    }

    /**
     * Moves media bytes still embedded in stored messages out to files (MessageMediaUtils).
     */
    public void init(Context context, UserMessageRepository userMessages, GroupMessageStore groupMessages,
                     MessageListDatabase conversations) {
        userMessages.refreshContents(context, this);
        groupMessages.translateAllContent(context, this);
    }

    /**
     * Records data as the bytes for path. A second save for the same path replaces the first.
     */
    public void save(byte[] data, String path, String md5) {
        Thumbnail thumbnail = findByPath(path);
        if (thumbnail == null) {
            thumbnail = new Thumbnail();
        }
        thumbnail.setPath(path);
        thumbnail.setMd5(md5);
        thumbnail.setData(data);
        thumbnail.setCreated(System.currentTimeMillis());
        thumbnailDao.insertOrReplace(thumbnail);
    }

    /**
     * Records the file at path, under its MD5; the bytes are read from the file.
     */
    public void save(String key, String path, String md5) {
        save(readBytes(path), path, md5);
    }

    public void cacheMedia(byte[] data, String path, String md5) {
        save(data, path, md5);
    }

    public void cacheImage(byte[] data, String path, String md5) {
        save(data, path, md5);
    }

    public void saveImage(byte[] data, String path, String md5) {
        save(data, path, md5);
    }

    public void saveFile(byte[] data, String path, String md5) {
        save(data, path, md5);
    }

    public void insert(String name, String path, String md5) {
        save(name, path, md5);
    }

    /**
     * The bytes recorded for path, or null.
     */
    public byte[] getImage(String path) {
        Thumbnail thumbnail = findByPath(path);
        return thumbnail == null ? null : thumbnail.getData();
    }

    public byte[] readMedia(String path) {
        return getImage(path);
    }

    /**
     * The recorded bytes for path, else the file's own bytes, else null.
     */
    public byte[] readFile(String path) {
        byte[] data = getImage(path);
        return data != null ? data : readBytes(path);
    }

    /**
     * The path recorded for these bytes, or null.
     */
    public String getPath(String md5) {
        List<Thumbnail> list = thumbnailDao.queryBuilder().where(ThumbnailDao.Properties.Md5.eq(md5)).limit(1).list();
        return list.isEmpty() ? null : list.get(0).getPath();
    }

    /**
     * Forgets every cached byte.
     */
    public void clear() {
        thumbnailDao.deleteAll();
    }

    private Thumbnail findByPath(String path) {
        List<Thumbnail> list = thumbnailDao.queryBuilder().where(ThumbnailDao.Properties.Path.eq(path)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
