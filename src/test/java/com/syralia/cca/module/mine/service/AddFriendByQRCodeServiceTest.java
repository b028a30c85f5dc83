package com.syralia.cca.module.mine.service;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.mvvm.ui.activity.OthersDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.URL;

/** A scanned user QR code is resolved by the back-end and opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class AddFriendByQRCodeServiceTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void aScannedUserCodeOpensTheirProfile() throws Exception {
        String token = BackendStandIn.signIn("+12015550166");
        String other = String.valueOf(BackendStandIn.userOf(token));
        String code;
        // the other user's own QR code, as their app asks for it
        java.net.URLConnection create = new URL(BackendStandIn.baseUrl() + "/v1/user/qrcode/create/" + other).openConnection();
        create.setRequestProperty("X-TOKEN", token);
        try (InputStreamReader in = new InputStreamReader(create.getInputStream(), "UTF-8")) {
            // The response's data field holds the code as a string.
            code = JsonParser.parseReader(in).getAsJsonObject().get("data").getAsString();
        }

        RouteNavigator.addFriendByQrCode(code);
        Intent started = null;
        // Drains every recorded service start, keeping the last one aimed at this service, so
        // other services started along the way are skipped.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (AddFriendByQRCodeService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull(started);
        // Creates the service and calls startCommand with flags 0 and start id 1.
        Robolectric.buildService(AddFriendByQRCodeService.class, started).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent profile = nextStarted();
        assertEquals(OthersDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other, profile.getStringExtra("userId"));
    }
}
