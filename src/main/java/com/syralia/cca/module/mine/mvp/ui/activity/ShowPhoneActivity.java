/*
 * Read-only screen showing the signed-in account's phone number in international format, with a
 * button that opens the phone-change screen. The number is read on every resume, not in onCreate2,
 * so it reflects a change made on that screen.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

/**
 * 展示手机号界面
 */
public class ShowPhoneActivity extends BaseActivity {

    @BindView(R2.id.mine_bind_phone_text)
    TextView mShowPhoneText;

    @Override
    public String getPageName() {
        return ShowPhoneActivity.class.getSimpleName();
    }

    @OnClick(R2.id.mine_change_phone_button)
    public void clickChangePhoneButton() {
        ChangePhoneActivity.start(this);
    }

    @Override
    public void onCreate2(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_show_phone;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ShowPhoneActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the account again from SessionManager each time, so a number changed on
        // ChangePhoneActivity shows up on return.
        updatePhoneText();
    }

    private void updatePhoneText() {
        Account login = SessionManager.getAccount();
        mShowPhoneText.setText(formatPhone(login.getMobile()));
    }

    private String formatPhone(String phone) {
        return PhoneFormatter.formatInternational(phone);
    }
}
