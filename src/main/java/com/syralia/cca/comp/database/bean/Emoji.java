/*
 * Mutable record for one sticker entry. It holds identifiers and grouping (key, catalog id and
 * name, emoji id), integrity and location data (md5, url, local path), and raw image bytes with
 * their content type, size and pixel dimensions. It also holds an attachment id, two sort keys, a
 * language tag, a creation time and an opaque extra byte array. The class has no behaviour beyond
 * two constructors and getter/setter pairs.
 */
package com.syralia.cca.comp.database.bean;

/**
 * A sticker: type 0 custom, 1 server default set, 2 package (catalogId is the package).
 * image holds the (compressed) bytes, path the file on disk.
 */
public class Emoji {

    /**
     * Boxed, so it may be null.
     */
    private Long id;
    private int type;
    /**
     * key and emojiId are separate identifiers, and this class does not link one to the other.
     */
    private String key;
    private long catalogId;
    private String catalogName;
    private long emojiId;
    private String md5;
    private String url;
    private String path;
    /**
     * The array reference is stored and returned as given, with no copy in the constructor,
     * getImage or setImage. Changing an array a caller passed in or got back therefore changes
     * this object's bytes.
     */
    private byte[] image;
    private String contentType;
    /**
     * An int held separately from image.length. Nothing here keeps the two equal, for example
     * after setImage replaces the bytes.
     */
    private int size;
    private int width;
    private int height;
    private String attachmentId;
    /**
     * sort and parentSort are independent ints. Any ordering built from them is left to callers.
     */
    private int sort;
    private int parentSort;
    private String lang;
    private long created;
    /**
     * Like image, an uninterpreted byte array that is shared by reference and never copied.
     */
    private byte[] extra;

    public Emoji() {
    }

    /**
     * Twenty positional parameters with repeated types (several ints, longs and Strings, plus two
     * byte arrays). A swapped argument compiles, so the declaration order must be matched exactly.
     */
    public Emoji(Long id, int type, String key, long catalogId, String catalogName, long emojiId, String md5, String url, String path, byte[] image, String contentType, int size, int width, int height, String attachmentId, int sort, int parentSort, String lang, long created, byte[] extra) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.emojiId = emojiId;
        this.md5 = md5;
        this.url = url;
        this.path = path;
        this.image = image;
        this.contentType = contentType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.attachmentId = attachmentId;
        this.sort = sort;
        this.parentSort = parentSort;
        this.lang = lang;
        this.created = created;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public long getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(long emojiId) {
        this.emojiId = emojiId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getParentSort() {
        return parentSort;
    }

    public void setParentSort(int parentSort) {
        this.parentSort = parentSort;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

}
