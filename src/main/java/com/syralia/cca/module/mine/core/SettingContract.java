/*
 * View callbacks for a settings screen: showing a loaded UserSetting, closing, reporting an int
 * error message and showing an arbitrary result object.
 */
package com.syralia.cca.module.mine.core;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.bean.UserSetting;

public interface SettingContract {

    interface View2<P extends ListContract.BasePresenter2> extends ListContract.Presenter<P> {

        void showSetting(UserSetting setting);

        void close();

        void showError(int message);

        void showResult(Object result);

    }
}
