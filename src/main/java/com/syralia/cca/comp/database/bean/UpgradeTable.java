package com.syralia.cca.comp.database.bean;

/**
 * A data migration still to run for one schema version; UpgradeTableHandler runs and deletes it.
 */
public class UpgradeTable {

    private Long version;
    private boolean pending;

    public UpgradeTable() {
    }

    public UpgradeTable(Long version, boolean pending) {
        this.version = version;
        this.pending = pending;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public boolean getPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

}
