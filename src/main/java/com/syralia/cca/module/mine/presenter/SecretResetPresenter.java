/*
 * Binds a SecretModel and a SecretResetActivity into the base list presenter and adds no behaviour
 * of its own.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.mine.mvp.model.SecretModel;
import com.syralia.cca.module.mine.mvp.ui.activity.SecretResetActivity;

public class SecretResetPresenter extends ListContract.BasePresenter2<SecretModel, SecretResetActivity> {
    public SecretResetPresenter(SecretModel model, SecretResetActivity view) {
        super(model, view);
    }
}
