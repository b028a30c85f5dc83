/*
 * Stateless work callback used only through INSTANCE, since the constructor is private; each
 * output Data goes to the static MineInfoViewModel.onProfilePictureUploaded.
 */
package com.syralia.cca.module.mine.mvp.model;

import androidx.work.Data;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;

final class ProfileSyncListener implements WorkCallback {
    static final ProfileSyncListener INSTANCE = new ProfileSyncListener();

    private ProfileSyncListener() {
    }

    @Override
    public final void onOutputData(Data data) {
        MineInfoViewModel.onProfilePictureUploaded(data);
    }
}
