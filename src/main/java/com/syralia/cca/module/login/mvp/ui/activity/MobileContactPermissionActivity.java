/*
 * Asks the user to let the app read phone contacts, and its exits depend on the "comeSource"
 * intent extra read in onCreate2. When it equals "ProfileActivity", the toolbar back arrow is
 * removed. The back key, the "not use" link and a granted request then all leave through
 * finishWithResult. From any other source, "not use" simply finishes and a grant hands off to
 * RouteNavigator.onContactSyncDone. A denial keeps the screen open and shows a dialog that leads
 * to the app's system settings.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.manager.AppForegroundHelper;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.ProtocolUtils;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.tbruyelle.rxpermissions2.RxPermissions;

@Route(path = "/Login/MoblieContactPermissionActivity")
public class MobileContactPermissionActivity extends BaseActivity {
    /**
     * Created in onCreate2; onSynButtonClick relies on it, so it must not run before onCreate2.
     */
    private RxPermissions rxPermissions;
    /**
     * Compared as the receiver of equals, so the launching intent must carry this extra, or
     * onCreate2 throws a NullPointerException.
     */
    private String comeSource;
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.permission_syn_mobile_contact)
    Button mSynButton;
    @BindView(R2.id.permission_not_use)
    TextView mNotSyn;
    @BindView(R2.id.permission_jump_to_secret)
    TextView mProtocol;

    @Override
    public String getPageName() {
        return MobileContactPermissionActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        comeSource = getIntent().getStringExtra("comeSource");
        // Coming from the profile flow, the toolbar arrow and its listener are cleared, so only
        // the back key and the "not use" link can leave.
        if (comeSource.equals("ProfileActivity")) {
            toolbarView.setLeftImage(null).setLeftClickListener(null);
        }
        rxPermissions = new RxPermissions(this);
        int colorId = ResourceUtils.getColor(this, R.color.base_blue_3bc3ff);
        ProtocolUtils.setProtocolSpans(this, colorId, mProtocol,
                ResourceUtils.getString(this, R.string.login_protocol_privacy));
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_mobile_contact_permission;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The profile flow still falls through to super.onKeyDown, so the default back handling
        // runs on top of finishWithResult.
        if (keyCode == KeyEvent.KEYCODE_BACK && comeSource.equals("ProfileActivity")) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R2.id.permission_not_use)
    public void onNotSynButtonClick() {
        if (comeSource.equals("ProfileActivity")) {
            finishWithResult();
        } else {
            finish();
        }
    }

    @OnClick(R2.id.permission_syn_mobile_contact)
    @SuppressLint("CheckResult")
    public void onSynButtonClick() {

        // The request emits a single granted or denied boolean for READ_CONTACTS, and both
        // branches run inside this callback.
        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(isGranted -> {
            if (isGranted) {
                if (comeSource.equals("ProfileActivity")) {
                    // Only the profile path pauses agency work, and it does so before
                    // finishWithResult clears people work.
                    AgencyWorkerRouter.pauseWork();
                    finishWithResult();
                } else {
                    RouteNavigator.onContactSyncDone();
                }
            } else {
                // On denial the activity stays open; the dialog's OK button opens this app's
                // system settings page.
                new CommonDialog(this).hideTitleBar()
                        .setContentRes(R.string.login_syn_not_permission)
                        .setPositiveButtonResAndListener(android.R.string.ok,
                                v -> AppForegroundHelper.openAppSettings(getBaseContext())).show();
            }
        });

    }


    /**
     * Shared exit for the profile flow: it opens the main screen at index 2, clears people work,
     * then finishes this activity.
     */
    private void finishWithResult() {
        RouteNavigator.openMainWithIndexes(2);
        AgencyWorkerRouter.clearPeopleWork();
        finish();
    }

    public void startAgreement(){
        ProtocolUtils.openUserAgreement(activity);
    }
}
