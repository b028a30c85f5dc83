package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The paged profile setup: nickname, gender, then Confirm with the avatar saves both and opens the main screen. */
public class ProfileActivityTest extends LoginCase {

    /** Lets the pager's slide to the next page run its course, as the screen draws it. */
    private static void slid(ProfileActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Opens the paged profile for the signed-in user with the given gender, enters nickname Dara,
     * taps the gender icon genderTap on the gender page (none when 0) and Confirm with an avatar;
     * returns the user's info on the back-end once the main screen opens.
     */
    private static JsonObject confirmed(int gender, int genderTap) throws Exception {
        File avatar = new File(app().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Intent intent = new Intent(app(), ProfileActivity.class).putExtra("nick_name", "")
                .putExtra("avatar", avatar.getAbsolutePath()).putExtra("gender", gender);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.login_profile_car_container);

        type(activity.findViewById(R.id.login_profile_nickname_input), "Dara");
        Touch.tap(activity, activity.findViewById(R.id.login_profile_nickname_next));
        idle();
        assertEquals(1, pager.getCurrentItem());
        slid(activity);
        if (genderTap != 0) {
            Touch.tap(activity, activity.findViewById(genderTap));
        }
        Touch.tap(activity, activity.findViewById(R.id.login_profile_sex_next));
        assertEquals(2, pager.getCurrentItem());
        slid(activity);
        Touch.tap(activity, activity.findViewById(R.id.login_profile_sure_login));
        idleUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        String token = AppDatabase.getReadSession().getCurrentAccount().getToken();
        return new PeopleRig().call(token, "GET", "/v1/user/info/get", null).getAsJsonObject();
    }

    @Test
    public void confirmedProfileIsSavedAndTheSignInFinishes() throws Exception {
        signedIn(PHONE, null);
        JsonObject info = confirmed(0, R.id.login_profile_sex_girl);
        assertEquals("Dara", info.get("nickName").getAsString());
        assertEquals(2, info.get("gender").getAsInt());
    }

    @Test
    public void aGenderGivenAtTheStartIsKept() throws Exception {
        signedIn(PHONE, "Sam"); // the back-end holds gender 1 for the user
        assertEquals(1, confirmed(1, 0).get("gender").getAsInt());
    }
}
