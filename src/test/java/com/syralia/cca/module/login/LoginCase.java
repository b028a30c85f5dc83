package com.syralia.cca.module.login;

import com.syralia.cca.module.base.BaseTestApp;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the login tests share: the app on base's test application, signed out, with the back-end
 * stand-in answering (BackendRule), and the phone number they sign in with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public abstract class LoginCase {

    protected static final String PHONE = "+12015550123";

    @Rule
    public final BackendRule backend = new BackendRule();
}
