/*
 * Carries one production record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The two lists must stay in step: adding, removing
 * or reordering a field in one without the other shifts every later read. The nullable id travels
 * behind a one-byte presence flag, and the name list travels as a typed list rebuilt with
 * ProductionName's CREATOR. Outside parceling the class is plain storage filled by constructors or
 * setters.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.beanextra.ProductionName;

import java.util.List;

public class Production implements Parcelable {
    /**
     * The only field with an explicit Gson name, which is the same as the field name. It is boxed
     * so it can be null, a case writeToParcel encodes with a flag byte.
     */
    @SerializedName("id")
    private Long id;
    private int type;
    private long version; // 版本号

    private long productionId;
    private int price;
    private List<ProductionName> name;
    private String path;
    private long size;
    private String fileMd5;
    private String fileUrl;
    private String coverUrl;
    private String extra;
    private long expire; // 失效时间
    private int count;
    private long created;
    private long updated;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no nullable long, so a byte marks presence: 0 means null and nothing follows,
        // 1 means a long follows. For example, id 42 writes byte 1 then 42, while a null id writes
        // only byte 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeInt(this.type);
        dest.writeLong(this.version);
        dest.writeLong(this.productionId);
        dest.writeInt(this.price);
        // writeTypedList writes a length, then each element through ProductionName's own
        // writeToParcel. A null list is written as length -1, which createTypedArrayList reads
        // back as null.
        dest.writeTypedList(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.fileMd5);
        dest.writeString(this.fileUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.extra);
        dest.writeLong(this.expire);
        dest.writeInt(this.count);
        dest.writeLong(this.created);
        dest.writeLong(this.updated);
    }

    protected Production(Parcel in) {
        // Reads the flag written first. Any nonzero byte means a long follows, so this must stay
        // ahead of the int read for type.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.type = in.readInt();
        this.version = in.readLong();
        this.productionId = in.readLong();
        this.price = in.readInt();
        // Rebuilds the elements into a new ArrayList via ProductionName.CREATOR, so the receiver
        // never holds the sender's list instance.
        this.name = in.createTypedArrayList(ProductionName.CREATOR);
        this.path = in.readString();
        this.size = in.readLong();
        this.fileMd5 = in.readString();
        this.fileUrl = in.readString();
        this.coverUrl = in.readString();
        this.extra = in.readString();
        this.expire = in.readLong();
        this.count = in.readInt();
        this.created = in.readLong();
        this.updated = in.readLong();
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel forwards to
     * the protected constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<Production> CREATOR = new Creator<Production>() {
        @Override
        public Production createFromParcel(Parcel source) {
            return new Production(source);
        }

        @Override
        public Production[] newArray(int size) {
            return new Production[size];
        }
    };

    public int getCount() {
        return this.count;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public long getCreated() {
        return this.created;
    }

    public long getExpire() {
        return this.expire;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public Long getId() {
        return this.id;
    }

    public List<ProductionName> getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public int getPrice() {
        return this.price;
    }

    public long getProductionId() {
        return this.productionId;
    }

    public long getSize() {
        return this.size;
    }

    public int getType() {
        return this.type;
    }

    public long getUpdated() {
        return this.updated;
    }

    public long getVersion() {
        return this.version;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(List<ProductionName> name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductionId(long productionId) {
        this.productionId = productionId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Production() {
    }

    /**
     * Stores the list reference as given without copying, so later changes to the caller's list
     * show through getName.
     */
    public Production(Long id, int type, long version, long productionId, int price, List<ProductionName> name, String path, long size, String fileMd5, String fileUrl, String coverUrl, String extra, long expire, int count, long created, long updated) {
        this.id = id;
        this.type = type;
        this.version = version;
        this.productionId = productionId;
        this.price = price;
        this.name = name;
        this.path = path;
        this.size = size;
        this.fileMd5 = fileMd5;
        this.fileUrl = fileUrl;
        this.coverUrl = coverUrl;
        this.extra = extra;
        this.expire = expire;
        this.count = count;
        this.created = created;
        this.updated = updated;
    }
}
