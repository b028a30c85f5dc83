package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** MINE-24 my profile, MINE-25 nickname, MINE-26 gender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class ProfileTest {

    @Rule
    public final MineRig rig = new MineRig();

    private User me() {
        return AppDatabase.userDao().getUser(rig.userId);
    }

    private static MineInfoActivity myProfile() {
        RouteNavigator.openMineInfo();
        return open(MineInfoActivity.class);
    }

    @Test // MINE-24, MINE-25
    public void aNewNicknameIsSavedFromMyProfile() {
        MineInfoActivity info = myProfile();
        assertEquals("Mina", ((SettingItemView) info.findViewById(R.id.nicknameSiv)).getContentText().getText().toString());

        click(info, R.id.nicknameSiv);
        ChangeNickActivity nick = open(ChangeNickActivity.class);
        ((EditText) nick.findViewById(R.id.mine_change_nick_edit_nick)).setText("Mira");
        click(nick, R.id.toolbar_r_txt);
        idleUntil(() -> "Mira".equals(me().getNickName()));

        assertEquals("Mira", me().getNickName());
        assertTrue(nick.isFinishing());
    }

    @Test // MINE-25: a blank name is refused
    public void aBlankNicknameIsNotSent() {
        MineInfoActivity info = myProfile();
        click(info, R.id.nicknameSiv);
        ChangeNickActivity nick = open(ChangeNickActivity.class);
        ((EditText) nick.findViewById(R.id.mine_change_nick_edit_nick)).setText("   ");
        click(nick, R.id.toolbar_r_txt);

        assertFalse(nick.isFinishing());
        assertEquals("Mina", me().getNickName());
    }

    @Test // MINE-26
    public void aConfirmedGenderIsSavedAndCounted() {
        click(myProfile(), R.id.sexSiv);
        ChangeSexActivity sex = open(ChangeSexActivity.class);

        tapRow(sex, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(() -> me().getGender() == 2);

        assertEquals(2, me().getGender());
        assertEquals(1, me().getEditedGenderCount());
    }
}
