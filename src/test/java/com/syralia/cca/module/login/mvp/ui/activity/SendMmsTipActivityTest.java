package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.assertSignedIn;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.api.LoginApi;
import com.syralia.cca.module.login.mvvm.ui.LoginProfileActivity;

import org.junit.Test;

/** LOGIN-04: uplink-SMS sign-in: the user texts the shown code, the app checks it and signs in with the ticket. */
public class SendMmsTipActivityTest extends LoginCase {

    @Test
    public void checkedUplinkSignsInWithTheTicketAndOpensTheProfile() {
        String ticket = new LoginApi().getVerifyBehavior(PHONE, "LOGIN").blockingFirst().getData().getTicket();
        assertNotNull(ticket);

        RouteNavigator.openSendMmsTip("+1", "2015550123", ticket, 1);
        SendMmsTipActivity activity = open(SendMmsTipActivity.class);

        activity.findViewById(R.id.verifyMmsTv).performClick();
        idleUntil(() -> AppDatabase.getReadSession() != null && AppDatabase.getReadSession().getCurrentAccount() != null);

        assertSignedIn(PHONE);
        assertEquals(LoginProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
