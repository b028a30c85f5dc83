/*
 * Registers an ARouter route whose openMediaEditor only records the output and cache directories
 * on the shared MediaConfig2 instance.
 */
package com.syralia.cca.comp.mediaeditor.work;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.method.AgencyMethodImpl;
import com.syralia.media.core.MediaConfig2;

import org.jetbrains.annotations.Nullable;

@Route(path = "/MediaEditor/agency_media_editor")
public final class MediaEditorAgency extends AgencyMethodImpl {

    @Override
    public void openMediaEditor(@Nullable String outputDir, @Nullable String cacheDir) {
        // Null directories are stored as empty strings, so MediaConfig2 never receives null from
        // here.
        if (outputDir == null) {
            MediaConfig2.INSTANCE.setOutputDir("");
        } else {
            MediaConfig2.INSTANCE.setOutputDir(outputDir);
        }
        if (cacheDir == null) {
            MediaConfig2.INSTANCE.setCacheDir("");
        } else {
            MediaConfig2.INSTANCE.setCacheDir(cacheDir);
        }
    }
}
