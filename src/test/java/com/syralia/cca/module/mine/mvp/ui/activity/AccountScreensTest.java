package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.base.view.SettingItemView;

/** MINE-02 account & security, MINE-04 the bound phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class AccountScreensTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void accountShowsThePhoneAndWhetherAPasswordIsSet() {
        AccountActivity.start(host());
        AccountActivity activity = open(AccountActivity.class);

        SettingItemView phone = activity.findViewById(R.id.mine_account);
        SettingItemView password = activity.findViewById(R.id.mine_password);
        assertEquals(PhoneFormatter.formatInternational(PHONE), phone.getContentText().getText().toString());
        assertEquals(activity.getString(R.string.mine_no_setting), password.getContentText().getText().toString());
        click(activity, R.id.mine_password);
        assertEquals(SettingPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, R.id.mine_account);
        assertEquals(ShowPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordRowOffersAChangeOnceOneIsSet() {
        Account account = AppDatabase.getReadSession().getCurrentAccount();
        account.setExt("{\"hasPassword\":true}");
        AppDatabase.getReadSession().updateAccount(account);
        AccountActivity.start(host());
        AccountActivity activity = open(AccountActivity.class);

        SettingItemView password = activity.findViewById(R.id.mine_password);
        assertEquals("", password.getContentText().getText().toString());
    }

    @Test
    public void showPhoneShowsTheBoundNumberAndOpensTheChange() {
        ShowPhoneActivity.launch(host());
        ShowPhoneActivity activity = open(ShowPhoneActivity.class);

        assertNotNull(findText(activity.getWindow().getDecorView(), PhoneFormatter.formatInternational(PHONE)));
        click(activity, R.id.mine_change_phone_button);
        assertEquals(ChangePhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
