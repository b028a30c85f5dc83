/*
 * Stateless work callback used only through INSTANCE, since the constructor is private; each
 * output Data goes to the static MineInfoViewModel.onUserPictureUpdated.
 */
package com.syralia.cca.module.mine.mvp.model;

import androidx.work.Data;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;

final class ProfileRefreshListener implements WorkCallback {
    static final ProfileRefreshListener INSTANCE = new ProfileRefreshListener();

    private ProfileRefreshListener() {
    }

    @Override
    public final void onOutputData(Data data) {
        MineInfoViewModel.onUserPictureUpdated(data);
    }
}
