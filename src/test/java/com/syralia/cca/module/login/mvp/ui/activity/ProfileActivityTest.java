package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** LOGIN-07: the paged profile setup: a nickname the back-end accepts moves on to the gender page. */
public class ProfileActivityTest extends LoginCase {

    @Test
    public void acceptedNicknameTurnsToTheGenderPage() {
        signedIn(PHONE, null);
        Intent intent = new Intent(app(), ProfileActivity.class).putExtra("nick_name", "").putExtra("gender", 0);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.login_profile_car_container);
        assertEquals(0, pager.getCurrentItem());

        type(activity.findViewById(R.id.login_profile_nickname_input), "Dara");
        activity.findViewById(R.id.login_profile_nickname_next).performClick();
        idle();

        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.login_profile_seek)).getProgress());
    }
}
