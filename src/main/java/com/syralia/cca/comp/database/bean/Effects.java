/*
 * Mutable record for one effect item. It holds a type code, class and source ids, a name, a state
 * code, a local path, source and thumbnail URLs and an active flag. It carries data only, with no
 * validation or derived values, and is not Parcelable.
 */
package com.syralia.cca.comp.database.bean;

public class Effects {

    /**
     * Boxed, so it may be null, whereas classId and sourceId are primitive longs that default to
     * 0.
     */
    private Long id;
    private int type;
    private long classId;
    private long sourceId;
    private String name;
    /**
     * An int state code whose meaning is left to callers. Nothing here checks its range.
     */
    private int state;
    /**
     * path, srcUrl and thumbnailUrl are independent strings. Nothing here ties them together, so a
     * record can hold URLs with no local path.
     */
    private String path;
    private String srcUrl;
    private String thumbnailUrl;
    /**
     * An int rather than a boolean, so callers decide what non-zero values mean.
     */
    private int active;

    public Effects() {
    }

    /**
     * Ten positional parameters with repeated types (two longs after the Long id, several ints and
     * Strings). Argument order must follow the declaration order exactly.
     */
    public Effects(Long id, int type, long classId, long sourceId, String name, int state, String path, String srcUrl, String thumbnailUrl, int active) {
        this.id = id;
        this.type = type;
        this.classId = classId;
        this.sourceId = sourceId;
        this.name = name;
        this.state = state;
        this.path = path;
        this.srcUrl = srcUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.active = active;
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

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

}
