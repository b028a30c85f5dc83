/*
 * PC login confirmation shown outside the chat screen. initContent starts in NORMAL when isNormal
 * is set, or in FAILED with code 42104 otherwise, then loads the avatar and name. updateStatus
 * records the state and toggles the success area, the failure text and the cancel button, taking
 * its labels from textProvider. The multi-function button acts on the recorded status: log in,
 * close or rescan.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

/**
 * Desc : 非聊天界面pc 二次登陆
 */
@Route(path = "/Login/SecondaryNotPcActivity")
public class SecondaryNotPcActivity extends BasePcLoginActivity {

    @BindView(R2.id.scan_avatar_civ)
    CircleImageView scanAvatarCiv;
    @BindView(R2.id.operation_success_ll)
    LinearLayout operationSuccessLl;
    @BindView(R2.id.scan_name_tv)
    AppCompatTextView scanNameTv;
    @BindView(R2.id.confirm_hint_tv)
    AppCompatTextView confirmHintTv;
    @BindView(R2.id.operation_fail_tv)
    AppCompatTextView operationFailTv;
    @BindView(R2.id.multi_function_tv)
    AppCompatTextView multiFunctionTv;
    @BindView(R2.id.cancel_tv)
    AppCompatTextView cancelTv;

    @Override
    protected void initContent() {
        if (isNormal) {
            showStatus(PcLoginStatus.NORMAL);
        } else {
            // A non-normal start skips NORMAL entirely and shows the failure message for this
            // fixed code.
            updateStatus(PcLoginStatus.FAILED, 42104);
        }

        if (avatarUrl != null) {
            // A null avatar is replaced by an empty string, so the loader still runs and the
            // default drawable is shown.
            ImageLoader.load(this, avatarUrl, R.drawable.ic_default_bond_avatar, scanAvatarCiv);
        } else {
            ImageLoader.load(this, "", R.drawable.ic_default_bond_avatar, scanAvatarCiv);
        }

        if (userName != null) {
            scanNameTv.setText(userName);
        }
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.login_activity_pc_login_about_operations;
    }

    @OnClick(R2.id.multi_function_tv)
    public void onMultiFunctionClick(View view) {
        // LOGGING is never set by this screen's own initContent. A null status matches no branch,
        // so the tap is ignored.
        if (status == PcLoginStatus.LOGGING) {
            // nothing to do while already logged in
        } else if (status == PcLoginStatus.NORMAL) {
            presenter.login(loginType);
        } else if (status == PcLoginStatus.FAILED) {
            close();
        } else if (status == PcLoginStatus.INVALID) {
            openScanner();
        }
    }

    @Override
    public void showStatus(PcLoginStatus status) {
        // -1 stands for "no error code", which matters only for FAILED.
        updateStatus(status, -1);
    }

    @Override
    public void updateStatus(PcLoginStatus status, int errorCode) {
        // The status is stored first; LOGGING or null then matches no branch, so the views stay as
        // they were.
        this.status = status;
        if (status == PcLoginStatus.NORMAL) {
            operationSuccessLl.setVisibility(View.VISIBLE);
            operationFailTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.VISIBLE);
            // The name row is hidden when no name extra was given.
            scanNameTv.setVisibility(userName != null ? View.VISIBLE : View.GONE);

            confirmHintTv.setText(textProvider.getConfirmTitle());
            cancelTv.setText(textProvider.getCancelButtonText());
            multiFunctionTv.setText(textProvider.getConfirmButtonText());
        } else if (status == PcLoginStatus.INVALID) {
            operationSuccessLl.setVisibility(View.GONE);
            operationFailTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.GONE);

            operationFailTv.setText(textProvider.getInvalidHint());
            multiFunctionTv.setText(textProvider.getRescanButtonText());
        } else if (status == PcLoginStatus.FAILED) {
            operationSuccessLl.setVisibility(View.GONE);
            operationFailTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.GONE);

            // The failure text is chosen from the error code, e.g. 42104 from a non-normal start.
            operationFailTv.setText(textProvider.getErrorMessage(errorCode));
            multiFunctionTv.setText(textProvider.getOkButtonText());
        }
    }
}
