/*
 * Presenter for SettingActivity that pairs the given AccountModel with one LogoutController,
 * exposed through getCacheManager.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.manager.LogoutController;
import com.syralia.cca.module.mine.mvp.model.AccountModel;
import com.syralia.cca.module.mine.mvp.ui.activity.SettingActivity;

public class SettingPresenter2 extends ListContract.BasePresenter2<AccountModel, SettingActivity> {

    /**
     * Created with the presenter, so every getCacheManager call returns this same instance.
     */
    private LogoutController cacheManager = new LogoutController();


    public SettingPresenter2(AccountModel model, SettingActivity view) {
        super(model, view);
    }

    public LogoutController getCacheManager() {

        return cacheManager;
    }

}
