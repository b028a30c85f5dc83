package com.syralia.cca.module.login.mvvm.ui;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.LoginTestApp;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** LOGIN-06: the first profile after sign-in (nickname, gender, avatar), then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class, shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class LoginProfileActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private static String avatarFile() throws IOException {
        File file = new File(app().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getAbsolutePath();
    }

    /**
     * DataBindingUtil reaches a module's bindings through the app's root mapper (start's
     * com/syralia/cca/DataBinderMapperImpl); until that is in the build, login's mapper is added
     * to it here, as the root mapper adds it.
     */
    @Before
    public void loginBindingsReachable() {
        ((MergedDataBinderMapper) ReflectionHelpers.getStaticField(DataBindingUtil.class, "sMapper"))
                .addMapper(new com.syralia.cca.module.login.DataBinderMapperImpl());
    }

    @Test
    public void filledProfileIsSavedAndMainOpens() throws IOException {
        signedIn("+12015550123", null);
        BackendRule.mainAtItsRoutes();
        RouteNavigator.openProfile("", avatarFile(), 0);
        Intent intent = nextStarted();
        assertEquals(LoginProfileActivity.class.getName(), intent.getComponent().getClassName());
        LoginProfileActivity activity = Robolectric.buildActivity(LoginProfileActivity.class, intent).setup().get();
        assertFalse(activity.findViewById(R.id.tvGoToCCA).isEnabled());

        ((EditText) activity.findViewById(R.id.edtName)).setText("Dara");
        activity.findViewById(R.id.clBoy).performClick();
        assertTrue(activity.findViewById(R.id.tvGoToCCA).isEnabled());
        activity.findViewById(R.id.tvGoToCCA).performClick();
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(0, nextStarted().getIntExtra("toTab", -1));
    }
}
