/*
 * Resets stored media state. clearAll clears the media directories, passes 50 to two beauty
 * settings and sets the filter setting to nulls. It then deletes every row of the secondary,
 * primary and tertiary DAO tables, and finally runs releaseAll, which resets media path state and
 * clears the disk cache.
 */
package com.syralia.media.core.manager;

import com.syralia.media.core.db.AppDatabase;
import com.syralia.media.core.MediaSettings;

public final class DataCleaner {

    public static final DataCleaner INSTANCE = new DataCleaner();

    private DataCleaner() {}

    private final void clearPrimaryTable() {
        AppDatabase.getInstance().primaryDao().deleteAll();
    }

    private final void releaseFaceModel() {
        MediaPaths.INSTANCE.clearMediaDirs();
    }

    private final void clearSecondaryTable() {
        AppDatabase.getInstance().secondaryDao().deleteAll();
    }

    private final void clearTertiaryTable() {
        AppDatabase.getInstance().tertiaryDao().deleteAll();
    }

    private final void resetEffectParams() {
        MediaSettings.INSTANCE.setFilter(null, null, null);
    }

    /**
     * The steps run in this fixed order: settings are reset before any table is emptied, and
     * releaseAll runs last.
     */
    public final void clearAll() {
        releaseFaceModel();
        setDefaultProcessing();
        resetEffectParams();
        clearSecondaryTable();
        clearPrimaryTable();
        clearTertiaryTable();
        releaseAll();
    }

    public final void releaseAll() {
        MediaPaths.INSTANCE.resetMediaState();
        com.syralia.manager.DiskCache.Companion.clearAll();
    }

    /**
     * Passes 50 to both the brightness and the buffing setters, and is public so it can also run
     * outside clearAll.
     */
    public final void setDefaultProcessing() {
        MediaSettings.INSTANCE.isBeautyBrightnessOn(50);
        MediaSettings.INSTANCE.isBeautyBuffingOn(50);
    }
}
