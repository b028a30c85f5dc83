/*
 * PC login confirmation shown from the chat screen. initContent starts in LOGGING when the
 * isLogging extra is set, otherwise in NORMAL. updateStatus swaps the image, the send-file row,
 * the hint and the failure text for each state, taking its labels from textProvider. The
 * multi-function button logs out, logs in, closes or rescans depending on the recorded status, and
 * the send-file entry opens a conversation.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

/**
 * Desc : 聊天界面二次登陆
 */
@Route(path = "/Login/SecondaryPcActivity")
public class SecondaryPcActivity extends BasePcLoginActivity {

    @BindView(R2.id.scan_avatar_iv)
    AppCompatImageView scanAvatarIv;
    @BindView(R2.id.send_file_ll)
    LinearLayout sendFileLl;
    @BindView(R2.id.confirm_hint_tv)
    AppCompatTextView confirmHintTv;
    @BindView(R2.id.operation_fail_tv)
    AppCompatTextView operationFailTv;
    @BindView(R2.id.multi_function_tv)
    AppCompatTextView multiFunctionTv;
    @BindView(R2.id.cancel_tv)
    AppCompatTextView cancelTv;

    /**
     * Read once in initContent and used only to pick the starting status.
     */
    protected boolean isLogging = false;

    @Override
    protected void initContent() {
        isLogging = getIntent().getBooleanExtra("isLogging", false);
        // The status is assigned before showStatus, which assigns it again through updateStatus.
        status = isLogging ? PcLoginStatus.LOGGING : PcLoginStatus.NORMAL;
        showStatus(status);
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.login_activity_pc_login_about_chat;
    }

    @OnClick(R2.id.multi_function_tv)
    public void onMultiFunctionClick(View view) {
        if (status == PcLoginStatus.LOGGING) {
            // Unlike the non-chat screen, a tap in LOGGING asks the presenter to log out.
            presenter.logout();
        } else if (status == PcLoginStatus.NORMAL) {
            presenter.login(loginType);
        } else if (status == PcLoginStatus.FAILED) {
            close();
        } else if (status == PcLoginStatus.INVALID) {
            openScanner();
        }
    }

    /**
     * Bound to send_file_ll and to a second view given by a raw id; both open the same
     * conversation with the transfer_assistant title.
     */
    @OnClick({R2.id.send_file_ll, 4733})
    public void onSendFileClick(View view) {
        RouteNavigator.openConversationBasic("99999", "", getString(R.string.transfer_assistant), "", false);
    }

    @Override
    public void showStatus(PcLoginStatus status) {
        // -1 means no error code; it is used only when the status is FAILED.
        updateStatus(status, -1);
    }

    @Override
    public void updateStatus(PcLoginStatus status, int errorCode) {
        // Every state sets the image and the visibility of each view, so switching between states
        // leaves nothing stale; a null status only clears the field.
        this.status = status;
        if (status == PcLoginStatus.NORMAL) {
            // NORMAL, INVALID and FAILED show the PC image; only LOGGING switches to the phone
            // image.
            scanAvatarIv.setImageResource(R.drawable.ic_client_login_page_pc);
            sendFileLl.setVisibility(View.GONE);
            confirmHintTv.setVisibility(View.VISIBLE);
            operationFailTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.VISIBLE);

            confirmHintTv.setText(textProvider.getConfirmTitle());
            cancelTv.setText(textProvider.getCancelButtonText());
            multiFunctionTv.setText(textProvider.getConfirmButtonText());
        } else if (status == PcLoginStatus.INVALID) {
            scanAvatarIv.setImageResource(R.drawable.ic_client_login_page_pc);
            sendFileLl.setVisibility(View.GONE);
            confirmHintTv.setVisibility(View.GONE);
            operationFailTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.GONE);

            operationFailTv.setText(textProvider.getInvalidHint());
            multiFunctionTv.setText(textProvider.getRescanButtonText());
        } else if (status == PcLoginStatus.FAILED) {
            sendFileLl.setVisibility(View.GONE);
            scanAvatarIv.setImageResource(R.drawable.ic_client_login_page_pc);
            confirmHintTv.setVisibility(View.GONE);
            operationFailTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.GONE);

            operationFailTv.setText(textProvider.getErrorMessage(errorCode));
            multiFunctionTv.setText(textProvider.getOkButtonText());
        } else if (status == PcLoginStatus.LOGGING) {
            // LOGGING shows the send-file row and hides cancel, so the multi-function button,
            // labelled with the extra text, is the only action besides sending files.
            scanAvatarIv.setImageResource(R.drawable.ic_client_login_page_pc_phone);
            sendFileLl.setVisibility(View.VISIBLE);
            confirmHintTv.setVisibility(View.VISIBLE);
            operationFailTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);

            confirmHintTv.setText(textProvider.getConfirmTitle());
            multiFunctionTv.setText(textProvider.getExtraText());
        }
    }
}
