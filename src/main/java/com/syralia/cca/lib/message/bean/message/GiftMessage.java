package com.syralia.cca.lib.message.bean.message;

import com.syralia.cca.lib.message.bean.GiftName;
import java.util.List;

/**
 * A gift sent in a chat; names is its name in each language.
 */
public class GiftMessage {
    private String id;
    private String image;
    private String url;
    private int count;
    private int type;
    private String md5;
    private List<GiftName> names;

    public GiftMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<GiftName> getNames() {
        return names;
    }

    public void setNames(List<GiftName> names) {
        this.names = names;
    }

}
