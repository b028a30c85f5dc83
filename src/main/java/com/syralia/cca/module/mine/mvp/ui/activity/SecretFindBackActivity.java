/*
 * Lets the user recover the secret password by picking one contact from a three-column grid loaded
 * by SecretFindBackPresenter. bindCronyList fills the grid and masks contacts marked selected. It
 * then shows a verification dialog when four or more are masked; otherwise a positive waiting time
 * starts a countdown. startCountdown masks the chosen contact and locks the grid until the timer
 * reaches zero. The sure button confirms the choice in a dialog and asks the presenter to verify
 * it, and returnPasswordHash hands the recovered hash back as RESULT_OK. The click handler, these
 * callbacks and the countdown share inputLocked, maskUserIds and selectedUser.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.response.ResponseFindSecretList;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.CountdownTimer;
import com.syralia.cca.module.base.view.SecretVerifyDialog;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.presenter.SecretFindBackPresenter;
import com.syralia.cca.module.mine.mvp.model.SecretModel;
import com.syralia.cca.module.mine.mvp.ui.adapter.UserListAdapter;
import com.syralia.cca.module.mine.mvp.ui.dialog.UserSureDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SecretFindBackActivity extends BaseActivity<SecretFindBackPresenter> {

    @BindView(R2.id.allUsers)
    RecyclerView allUsers;
    @BindView(R2.id.sure_bt)
    Button sureBt;

    private UserListAdapter userAdapter;
    private List<User> users = new ArrayList<>();
    private User selectedUser;
    /**
     * Held so onDestroy can stop a running countdown.
     */
    Disposable countdownDisposable;
    /**
     * True while the verify dialog is up or a countdown runs; taps on the grid are ignored then.
     */
    private boolean inputLocked;
    /**
     * IDs of contacts that cannot be picked: those the server marked selected, plus each contact
     * chosen before a countdown started.
     */
    private List<String> maskUserIds = new ArrayList<>();

    private int secs;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_secret_findback;
    }

    /**
     * Splits seconds into hours, minutes and seconds, e.g. 3725 gives 01:02:05; hours are not
     * wrapped, so 360000 gives 100:00:00.
     */
    private String formatCountdown(int secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, (secs / 60) % 60, secs % 60);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        presenter = new SecretFindBackPresenter(new SecretModel(), this);
        allUsers.setLayoutManager(new GridLayoutManager(this, 3));

        userAdapter = new UserListAdapter(3);

        allUsers.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap on a masked contact is ignored; any other tap becomes the selection and
            // enables the sure button.
            if (inputLocked) {
                return;
            }
            User tapped = users.get(position);
            if (maskUserIds.contains(tapped.getUserId())) {
                return;
            }
            selectedUser = tapped;
            sureBt.setEnabled(true);
            userAdapter.setSelectedUserId(selectedUser.getUserId());
        });

        // The button stays disabled until a contact is tapped, and selectedUser is never reset, so
        // onViewClicked always has a selected user.
        sureBt.setEnabled(false);
        presenter.loadSecretFindInfo();
    }

    public void showVerifyDialog() {
        // The grid and button are locked before the dialog opens; only onCancel has an action, and
        // it closes this screen.
        inputLocked = true;
        sureBt.setEnabled(false);
        SecretVerifyDialog verifyDialog = new SecretVerifyDialog(this);
        verifyDialog.setVerifyListener(new SecretVerifyDialog.VerifyListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onVerified() {

            }

            @Override
            public void onCodeEntered(SecretVerifyDialog verifyDialog, String time) {

            }

            @Override
            public void onVerifyFailed() {

            }
        });
        verifyDialog.showDialog();
    }

    public void bindCronyList(ResponseFindSecretList result) {

        this.users = new ArrayList<>();
        for (int i = 0; i < result.cronys.length; i++) {
            ResponseFindSecretList.Crony crony = result.cronys[i];
            // Null entries in cronys are skipped.
            if (crony != null) {
                User user = new User();
                user.setNickName(crony.nick_name);
                user.setAvatar(crony.avatar);
                user.setUserId(crony.user_id);
                users.add(user);
                if (crony.selected) {
                    maskUserIds.add(user.getUserId());
                }
            }
        }
        userAdapter.setNewData(this.users);
        userAdapter.setMaskUserIds(maskUserIds);
        // Four or more masked contacts lead to the verify dialog with no countdown; otherwise only
        // a positive waiting_time starts one.
        if (this.maskUserIds.size() >= 4) {
            showVerifyDialog();
        } else {
            if (result.waiting_time > 0) {
                startCountdown(result.waiting_time);
            }
        }

    }

    public void startCountdown(int secondTime) {
        inputLocked = true;

        // The contact just chosen, if any, is masked so it cannot be picked again, and the grid's
        // selection is cleared.
        if (selectedUser != null) {
            maskUserIds.add(selectedUser.getUserId());
            userAdapter.setMaskUserIds(maskUserIds);
            userAdapter.setSelectedUserId("");
        }
        // The value is divided by 1000 with integer division, so 90000 becomes 90, which
        // formatCountdown shows as 00:01:30, and anything under 1000 becomes 0.
        countdownDisposable = CountdownTimer.countdown(secondTime / 1000).subscribe(seconds -> {
            String display = String.format(getResources().getString(R.string.mine_retry_time), formatCountdown(seconds));
            Logger.debug("display:" + display);
            sureBt.setText(display);
            // At zero the grid unlocks and the button text is restored; the button stays disabled
            // until a contact is tapped.
            if (seconds == 0) {
                inputLocked = false;
                sureBt.setText(R.string.mine_find_secret_sure);
            }
        });
    }

    public void returnPasswordHash(String passwordHash) {
        Intent result = new Intent();
        // SecretActivity reads this under the same key, password_hash.
        result.putExtra("password_hash", passwordHash);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @OnClick(R2.id.sure_bt)
    public void onViewClicked() {
        UserSureDialog dialog = new UserSureDialog(this);
        dialog.setSureListener(() -> {
            // Runs only after the user confirms in the dialog, and the button is disabled so the
            // request is not sent twice.
            presenter.verifyFindSecret(selectedUser.getUserId());
            sureBt.setEnabled(false);
        });
        dialog.showUser(selectedUser);
    }
}
