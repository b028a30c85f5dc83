/*
 * Account settings screen, reachable through the ARouter path /Mine/AccountActivity or through
 * start(). On every onResume it re-reads the session Account, fills the phone and password rows,
 * and records in accountLoaded whether a mobile is set. Both click handlers branch on that flag.
 * With a mobile they open ShowPhoneActivity or SettingPasswordActivity. Without one they lead to
 * BindPhoneActivity, either directly or through a confirm dialog.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

@Route(path = "/Mine/AccountActivity")
public class AccountActivity extends BaseActivity {

    @BindView(R2.id.mine_account)
    SettingItemView mAccountItem;

    @BindView(R2.id.mine_password)
    SettingItemView mPasswordItem;
    private boolean accountLoaded;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }


    private void refreshAccount() {
        Account account = SessionManager.getAccount();
        // The account's ext JSON is parsed into AccountExt, and its hasPassword flag chooses the
        // password row text below.
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        // The red dot is cleared on every refresh, not only the first one.
        mAccountItem.setRedDotVisible(false);
        // Whether the account has a mobile: without one the phone row binds one and the password
        // row asks for it first.
        accountLoaded = !TextUtils.isEmpty(account.getMobile());
        // With no mobile, the account row's content is left as the layout or an earlier refresh
        // set it.
        if (accountLoaded) {
            mAccountItem.setContentText(maskMobile(account.getMobile()), new int[] { 0, 0, R.drawable.mine_icon_be_bind_phone });
        }

        // With a password, the row's content is cleared and it is retitled mine_change_password.
        // Without one, the content shows mine_no_setting.
        if (ext.hasPassword) {
            mPasswordItem.setContentText("", new int[0]);
            mPasswordItem.setTitle(R.string.mine_change_password);
        } else {
            mPasswordItem.setContentText(R.string.mine_no_setting, new int[0]);
        }
    }

    @Override
    public String getPageName() {
        return AccountActivity.class.getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAccount();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_account;
    }

    @OnClick(R2.id.mine_account)
    public void clickBindPhone() {
        if (accountLoaded) {
            ShowPhoneActivity.launch(this);
        } else {
            BindPhoneActivity.start(this);
        }
    }

    @OnClick(R2.id.mine_password)
    public void clickSettingPassword() {
        // Without a mobile, setting a password first goes through the bind-phone prompt.
        if (accountLoaded) {
            SettingPasswordActivity.launch(this);
        } else {
            showBindPhoneDialog();
        }
    }

    /**
     * Only the positive button has a handler, and it starts BindPhoneActivity; the negative button
     * gets only its base_cancel label here.
     */
    private void showBindPhoneDialog() {
        new CommonDialog(this)
                .hideTitleBar()
                .setContentRes(R.string.mine_place_bind_phone)
                .setNegativeButtonRes(R.string.base_cancel)
                .setPositiveButtonText(getString(R.string.mine_goto_bind), view -> {
                    BindPhoneActivity.start(this);
                })
                .show();
    }

    /**
     * Returns PhoneFormatter.formatInternational(mobile); no other masking happens in this method.
     */
    private String maskMobile(String mobile) {
        return PhoneFormatter.formatInternational(mobile);
    }
}
