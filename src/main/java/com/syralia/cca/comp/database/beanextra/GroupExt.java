package com.syralia.cca.comp.database.beanextra;

/**
 * Per-group flags kept as JSON in Group.ext.
 */
public class GroupExt {

    public boolean dnd;
    public boolean blocked;
    private long lastUpdateTime;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
