package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.LoginTestApp;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.api.LoginApi;
import com.syralia.cca.module.login.mvvm.ui.LoginProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOGIN-04: uplink-SMS sign-in: the user texts the shown code, the app checks it and signs in with the ticket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SendMmsTipActivityTest {

    private static final String PHONE = "+12015550123";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void checkedUplinkSignsInWithTheTicketAndOpensTheProfile() {
        String ticket = new LoginApi().getVerifyBehavior(PHONE, "LOGIN").blockingFirst().getData().getTicket();
        assertNotNull(ticket);

        RouteNavigator.openSendMmsTip("+1", "2015550123", ticket, 1);
        Intent intent = nextStarted();
        assertEquals(SendMmsTipActivity.class.getName(), intent.getComponent().getClassName());
        SendMmsTipActivity activity = Robolectric.buildActivity(SendMmsTipActivity.class, intent).setup().get();

        activity.findViewById(R.id.verifyMmsTv).performClick();
        idleUntil(() -> AppDatabase.getReadSession() != null && AppDatabase.getReadSession().getCurrentAccount() != null);

        Account account = AppDatabase.getReadSession().getCurrentAccount();
        assertEquals(PHONE, account.getMobile());
        assertNotEquals(0, BackendStandIn.userOf(account.getToken()));
        assertEquals(LoginProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
