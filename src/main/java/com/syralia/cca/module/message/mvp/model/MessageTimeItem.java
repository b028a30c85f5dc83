/*
 * Holds a timestamp and sequence for a multi-type list adapter, which reads the row type from
 * getItemType.
 */
package com.syralia.cca.module.message.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageTimeItem implements MultiItemEntity {

    public long timestamp;
    public long sequence;

    public MessageTimeItem(long timestamp, long sequence) {
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    @Override
    public int getItemType() {
        // Any timestamp of 0 or more gives type 0. Any negative one gives 88; for example, -1
        // gives 88.
        return timestamp > -1 ? 0 : 88;
    }
}
