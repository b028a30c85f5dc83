/*
 * Settings screen with rows that each open their own screen on click, plus logout and error-log
 * report actions. onCreate2 writes the app version into the about row and creates the presenter.
 * onResume refreshes the toolbar style and the red dots on the account and currency rows. Logout
 * and log report each ask for confirmation first, show a loading indicator, then start the exit
 * through the presenter's cache manager or enqueue the report work.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.AppInfoUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.manager.VisitorModeManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.logreport.LogReporter;
import com.syralia.cca.module.mine.mvp.model.AccountModel;
import com.syralia.cca.module.mine.presenter.SettingPresenter2;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity<SettingPresenter2> {

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.mine_account)
    SettingItemView mAccountItem;
    @BindView(R2.id.mine_note)
    SettingItemView mNoteItem;
    @BindView(R2.id.mine_secret)
    SettingItemView mSecretItem;
    @BindView(R2.id.mine_currency)
    SettingItemView mCurrencyItem;
    /**
     * Bound to the additional-function row; its click opens AdditionalFunctionActivity.
     */
    @BindView(R2.id.mine_additional_function)
    SettingItemView mChatMediaItem;
    @BindView(R2.id.mine_about)
    SettingItemView mAboutItem;

    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate2(@Nullable Bundle savedInstanceState) {
        setVersionText();

        // loginOut reaches the cache manager through this presenter, so the logout confirmation
        // depends on this assignment having run.
        presenter = new SettingPresenter2(new AccountModel(), this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @SuppressLint("ResourceType")
    public void setVersionText() {
        // The version name is prefixed with "V", so a version name of 2.3.1 shows as V2.3.1.
        String versionText = "V" + AppInfoUtils.getVersionName(activity);
        mAboutItem.setContentText(versionText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_setting;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @OnClick(R2.id.mine_account)
    public void startAccountActivity() {
        AccountActivity.start(this);
    }

    @OnClick(R2.id.mine_note)
    public void startNoteActivity() {
        NoteActivity.start(this);
    }

    @OnClick(R2.id.mine_secret)
    public void startSecretActivity() {
        SecretActivity.start(this);
    }

    @OnClick(R2.id.mine_currency)
    public void startCurrencyActivity() {
        CurrencyActivity.launch(this);
    }

    @OnClick(R2.id.mine_additional_function)
    public void startAdditionalFunctionActivity() {
        AdditionalFunctionActivity.start(this);
    }

    @OnClick(R2.id.mine_about)
    public void jumpToAboutActivity() {
        AboutActivity.start(this);
    }

    @OnClick(R2.id.mine_login_out_button)
    public void loginOut() {
        // Only the confirm button's callback starts the exit; dismissing the sheet leaves the
        // session untouched. The loading indicator shown inside it is not dismissed by this
        // method.
        new BottomMenuDialog(this).setTitleText(R.string.mine_setting_tip_exit).hideList().setDeleteButton(R.string.base_sure, view -> {
            showLoading();
            SettingPushListener listener = new SettingPushListener(this);
            // Exit runs with a listener built from this activity rather than returning a result
            // here.
            presenter.getCacheManager().exit(listener);
        }).show();
    }

    /**
     * 上报错误日志
     */
    @OnClick(R2.id.report_error_log)
    public void onReportErrorLogClick() {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog
                .hideTitleBar()
                .setContentRes(R.string.whether_to_report_the_error_log)
                .setPositiveButtonResAndListener(R.string.base_sure, view -> {
                    // 上报错误日志
                    LoadingDialog.showWithText(activity, false, ResourceUtils.getString(R.string.uploading));
                    // The work is enqueued with the application context, so it does not depend on
                    // this activity staying alive. The uploading dialog is not closed in this
                    // method.
                    LogReporter.enqueueReportWork(BaseApplication.getAppContext());

                })
                .setNegativeButtonRes(R.string.cancel)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the toolbar's up arrow, closes the screen and is reported
        // as handled.
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        toolbarView.refreshStyle();
        // Runs on every resume, so coming back from a sub-screen, such as after binding a phone,
        // updates the dots.
        updateItemStates();
    }

    private void updateItemStates() {
        // Visitors skip this step, so both rows keep whatever dot state they already had.
        if (VisitorModeManager.INSTANCE.isVisitor())
            return;

        // 已绑定手机号，不用显示红色小点
        Account login = SessionManager.getAccount();
        AccountExt extra = JsonUtil.fromJson(login.getExt(), AccountExt.class);
        // A null or empty bindPhoneNumber in the account's ext JSON shows the dot on the account
        // row. Any non-empty number hides it.
        boolean showFlag = TextUtils.isEmpty(extra.bindPhoneNumber);
        mAccountItem.setRedDotVisible(showFlag);

        // The currency row's dot follows this stored flag and stays hidden when the flag was never
        // written.
        boolean hasThemeSKin = PreferenceUtil.getBoolean(this, "HAS_SYRALIA_SKIN", false);
        mCurrencyItem.setRedDotVisible(hasThemeSKin);
    }


}
