/*
 * A preview list entry holding only a message id and whether it is a video, with the list row type
 * derived from that flag.
 */
package com.syralia.cca.module.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PreviewItem  implements MultiItemEntity {

    public static final int TYPE_IMAGE = 0xFFDD;
    public static final int TYPE_VIDEO = 0xFFEE;

    private long id;
    private boolean isVideo;

    /**
     * A null Boolean is treated as false, so passing null creates an image item instead of failing
     * while unboxing.
     */
    public PreviewItem(long id, Boolean video) {
        this.id = id;
        if (video != null) {
            isVideo = video;
        } else {
            isVideo = false;
        }
    }

    public long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // The row type is computed on every call, so calling setVideo later changes which layout
        // the adapter picks for this item.
        return isVideo ? TYPE_VIDEO : TYPE_IMAGE;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
