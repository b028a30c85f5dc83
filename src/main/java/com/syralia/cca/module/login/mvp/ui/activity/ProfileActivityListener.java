/*
 * Action callbacks for the profile screen: onComplete dismisses the loading dialog, and onStart
 * requests a push service shutdown and then tells the activity's logout manager the service has
 * stopped.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.base.logging.ServiceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.listener.ActionListener;
import com.syralia.cca.module.base.view.LoadingDialog;

class ProfileActivityListener implements ActionListener {

    final ProfileActivity activity;

    ProfileActivityListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onStart() {
        PushServiceManager.getInstance().shutdownService();
        // The check runs right after the shutdown request, so if the message push service is still
        // reported running, onPushServiceStopped is not called from here.
        if (!ServiceUtil.isServiceRunning(BaseApplication.getAppContext(), com.syralia.cca.comp.remote.service.MessagePushService.class.getName())) {
            activity.logoutManager.onPushServiceStopped();
        }

    }

}
