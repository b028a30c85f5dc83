/*
 * Work callback that forwards a finished job's output string to setAudioPath on the
 * UserInfoViewModel given at construction.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.lib.agency.work.callback.OutputStringCallback;

final class UserInfoCallback implements OutputStringCallback {
    private final UserInfoViewModel viewModel;

    UserInfoCallback(UserInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onOutputString(String string) {
        viewModel.setAudioPath(string);
    }
}
