/*
 * Lets the user pick a birthday and submit it when it differs from the value passed in. onCreate2
 * reads the starting date from the launch intent, shows it, and sets up the picker so each change
 * updates the shown text and the toolbar's right button. The right button is enabled only while
 * the picked date differs from the starting one. Pressing it shows a loading dialog and starts an
 * update through AgencyWorkerRouter. handleWorkResult closes the screen when the result reports
 * success.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.pickview.TimePickerView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

@Route(path = "/Mine/SelectBirthdayActivity")
public class SelectBirthdayActivity extends BaseActivity {


    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.birthdaySiv)
    SettingItemView birthdaySiv;
    @BindView(R2.id.pickerView)
    TimePickerView pickerView;

    /**
     * Latest date from the picker; this value is sent when the right button is pressed.
     */
    private String birthday;
    /**
     * Starting value, compared with each picked date to decide whether the right button is
     * enabled.
     */
    private String originalBirthday;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_select_birthday;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // May be null if the launcher did not supply the "birthday" extra; the check further down
        // keeps a null or malformed value away from the picker.
        birthday = getIntent().getStringExtra("birthday");
        originalBirthday = birthday;
        // The lambda reads the birthday field at press time, so it submits the most recently
        // picked date, not the starting one.
        toolbarView.setRightTextClickListener(v -> {
            LoadingDialog.showCancelable(this);
            AgencyWorkerRouter.observeWork(
                    new BirthdayWorkCallback(this),
                    "update",
                    "worker_param_err_toast",
                    "worker_param_update_user",
                    "worker_param_update_user_birthday",
                    birthday
            );
        }).setRightEnabled(false);
        birthdaySiv.setContentText(birthday);
        pickerView.setOnChangeListener(data -> {
            birthday = data;
            // The views are set to null by unbind, so a picker callback that arrives after that
            // returns early, although the birthday field was already updated above.
            if (null == toolbarView) {
                return;
            }
            // Picking the starting date again turns the button off: with "1990-01-01" as the
            // starting date, "1990-01-02" enables it and going back to "1990-01-01" disables it.
            toolbarView.setRightEnabled(!data.equals(originalBirthday));
            birthdaySiv.setContentText(data);
        });
        // Only a non-empty value containing "-" is given to the picker; otherwise the picker keeps
        // its own starting date.
        if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
            pickerView.setDate(birthday);
        }
    }

    public void handleWorkResult(Data result) {
        // A missing success flag counts as failure, so the screen stays open.
        if (result.getBoolean("worker_out_is_success", false)) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
