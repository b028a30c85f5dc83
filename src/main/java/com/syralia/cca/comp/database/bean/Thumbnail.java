package com.syralia.cca.comp.database.bean;

/**
 * The bytes of one cached image, media thumbnail or file, by the path they belong at and
 * their MD5, so they can be written out again when the file is gone.
 */
public class Thumbnail {

    private Long id;
    private String md5;
    private String path;
    private byte[] data;
    private long created;

    public Thumbnail() {
    }

    public Thumbnail(Long id, String md5, String path, byte[] data, long created) {
        this.id = id;
        this.md5 = md5;
        this.path = path;
        this.data = data;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

}
