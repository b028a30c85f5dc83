/*
 * Work callback that hands each output Data, along with the key fixed at construction, to
 * MineInfoViewModel.onAvatarWorkFinished on the given view model.
 */
package com.syralia.cca.module.mine.mvp.model;

import androidx.work.Data;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;

final class InfoWorkListener implements WorkCallback {
    private final String key;
    private final MineInfoViewModel viewModel;

    InfoWorkListener(MineInfoViewModel viewModel, String key) {
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public final void onOutputData(Data data) {
        viewModel.onAvatarWorkFinished(key, data);
    }
}
