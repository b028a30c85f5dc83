/*
 * Shows the secret-space screen, which holds a stranger quick-chat switch and entries for the
 * block list, password setup or settings, and password find-back. The switch is saved to the
 * server first and then to the local user record. The password screens are started for a result,
 * and onActivityResult routes what they return: a normal setup's password goes to the view model
 * for verification, while a password set right after a find-back opens the secret space with the
 * recovered hash. The resetInProgress flag carries the find-back state between those two results,
 * so the order find-back then reset matters.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.user_update.ResultType;
import com.syralia.cca.module.base.util.user_update.UserHelper;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.model.SecretViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 密信页面
 */
@Route(path = "/Mine/SecretActivity")
public class SecretActivity extends BaseActivity {

    /**
     * These request codes tell the two results apart in onActivityResult. REQUEST_SET_PASSWORD
     * serves both the first setup and the reset that follows a find-back.
     */
    private static final int REQUEST_SET_PASSWORD = 12;
    private static final int REQUEST_FIND_BACK = 13;

    private static final int PRIVACY_MOMENT_INVISIBLE = 2;
    private static final int PRIVACY_MOMENT_NOT_LOOK = 3;

    private UserHelper userHelper;

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;

    @BindView(R2.id.allowQuickChatSiv)
    SettingItemView allowQuickChatSiv;

    /**
     * Set when the find-back screen returns OK and cleared on the next password result, so that
     * result opens the space instead of verifying the password.
     */
    private boolean resetInProgress = false;

    private SecretViewModel viewModel;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SecretActivity.class));
    }

    @Override
    public String getPageName() {
        return SecretActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The view model is scoped to this activity through ViewModelProvider, so its observed
        // values and passwordHash outlive configuration changes.
        viewModel = new ViewModelProvider(this).get(SecretViewModel.class);
        userHelper = new UserHelper(getLifecycle());

        initQuickChatSwitch();

        // Only a result whose second value is true shows the dialog; its button opens main tab 0
        // and closes this screen.
        viewModel.secretResult.observe(this, enable -> {
            if (enable.second) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.hideTitleBar().setContentRes(
                        R.string.mine_tip_open_secret).setPositiveButtonResAndListener(R.string.base_experience, view -> {
                    RouteNavigator.openMainTab(0);
                    finish();
                }).show();
            }
        });

        // Every emitted verification value triggers syncContacts; the boolean itself is not
        // checked.
        viewModel.verifySuccess.observe(this, aBoolean -> syncContacts());

    }

    private void initQuickChatSwitch() {
        // The switch gets its state and listener only when the current user exists locally; with
        // no user it keeps its layout default and never saves.
        User currentUser = AppDatabase.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        if (currentUser != null) {
            UserSetting userSetting = currentUser.getUserSetting();
            allowQuickChatSiv.getSwitchButton().setChecked(userSetting.enableStrangerQuickChat);
            allowQuickChatSiv.setCheckedListener(this::updateStrangerQuickChat);
        }
    }

    private void updateStrangerQuickChat(boolean checked) {

        // The loading dialog is hidden inside the observer whatever the result type, so it also
        // goes away on failure.
        LoadingDialog.showDialog(this, false);
        User currentUser = AppDatabase.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        UserSetting make = currentUser.getUserSetting().copy();
        make.enableStrangerQuickChat = checked;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("enableStrangerQuickChat", checked);

        userHelper.updateMySetting(jsonObject.toString(), make)
                .observe(SecretActivity.this, result -> {
                    // Only on SUCCESS are the edited settings written into the user record and
                    // saved to the database; otherwise the stored user is left unchanged.
                    if (result.getType() == ResultType.SUCCESS) {
                        allowQuickChatSiv.getSwitchButton().setChecked(checked);
                        currentUser.setUserSetting(make);
                        AppDatabase.getUserDao().updateUser(currentUser);
                    }
                    hideLoading();
                });

    }

    /**
     * Looks up each contact's user record in turn, then calls updateSummary with 0 and 0L.
     */
    public void syncContacts() {
        List<User> contacts = new ArrayList<>();
        List<Contact> contacts2 = AppDatabase.getContactDao().getAllContacts();
        for (Contact contact : contacts2) {
            User contactUser = AppDatabase.getUserDao().getUser(contact.getUserId());
            contacts.add(contactUser);
        }
        AppDatabase.getContactSummaryDao().updateSummary(0, 0L);
    }

    /**
     * The secret space: a first visit sets its password (REQUEST_SET_PASSWORD), later ones open its
     * settings with the stored hash; a forgotten password is found back (REQUEST_FIND_BACK).
     */
    @OnClick({R2.id.blockListSiv, R2.id.momentInvisibleSiv, R2.id.momentNotLookSiv})
    public void onViewClicked(View view) {
        // momentInvisibleSiv is the only view that reaches the last two branches, where the view
        // model's first-visit state picks the reset screen or the settings screen.
        if (view.getId() == R.id.blockListSiv) {
            RouteNavigator.openBlackList();
        } else if (view.getId() == R.id.momentNotLookSiv) {
            startActivityForResult(new Intent(this, SecretFindBackActivity.class), REQUEST_FIND_BACK);
        } else if (!viewModel.isNotFirst()) {
            startActivityForResult(new Intent(this, SecretResetActivity.class), REQUEST_SET_PASSWORD);
        } else {
            startActivity(new Intent(this, SecretSettingActivity.class).putExtra("passwordHash", SecretManager.getSecretPassword()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_secret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // secret stays empty when no data comes back, and hasSecret is false for an empty or null
        // extra, e.g. when a back press on the reset screen returns an empty password.
        String secret = "";
        boolean hasSecret = false;
        if (resultCode == RESULT_OK && requestCode == REQUEST_SET_PASSWORD) {
            if (data != null) {
                secret = data.getStringExtra("secretPassword");
            }
            hasSecret = !TextUtils.isEmpty(secret);

            // On a normal setup, a non-empty password is verified; an empty one marks the visit as
            // first again, so the next tap reopens setup.
            if (!resetInProgress) {
                if (hasSecret) {
                    viewModel.verifyPassword(secret);
                } else {
                    viewModel.setNotFirst(false);
                }
            } else {
                // a new password was set after finding back the old one
                resetInProgress = false;
                if (hasSecret) {
                    // Uses the hash saved from the find-back result; with an empty password
                    // nothing is opened, but the flag is still cleared above.
                    viewModel.openSecret(secret, viewModel.passwordHash);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_FIND_BACK) {
            // Without data the hash falls back to secret, which is still empty at this point.
            viewModel.passwordHash = data != null ? data.getStringExtra("password_hash") : secret;
            resetInProgress = true;
            Intent intent = new Intent(this, SecretResetActivity.class);
            // The reset screen starts at once, and its OK result then takes the resetInProgress
            // branch above.
            startActivityForResult(intent, REQUEST_SET_PASSWORD);
        }
    }

}
