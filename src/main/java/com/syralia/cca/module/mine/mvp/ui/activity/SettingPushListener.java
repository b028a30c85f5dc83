/*
 * Reacts to a settings action by shutting down the push service through PushServiceManager and
 * resetting ConnectionState.state to 0. It then tells the presenter's cache manager that push has
 * stopped, but only if MessagePushService is no longer reported as running. On completion it
 * dismisses the loading dialog. The activity's presenter must be a SettingPresenter2 for the cast
 * to succeed.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.base.logging.ServiceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.listener.ActionListener;
import com.syralia.cca.module.base.manager.ConnectionState;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.mine.presenter.SettingPresenter2;
import com.syralia.cca.comp.remote.service.MessagePushService;

class SettingPushListener implements ActionListener {
    final SettingActivity activity;

    SettingPushListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        PushServiceManager.getInstance().shutdownService();
        ConnectionState.state = 0;
        // The check runs right after the shutdown call, so if the service still shows as running,
        // onPushServiceStopped is skipped.
        if (!ServiceUtil.isServiceRunning(BaseApplication.getAppContext(), MessagePushService.class.getName())) {
            ((SettingPresenter2)activity.presenter).getCacheManager().onPushServiceStopped();
        }
    }

    @Override
    public void onComplete() {
        LoadingDialog.dismissLoading();
    }
}
