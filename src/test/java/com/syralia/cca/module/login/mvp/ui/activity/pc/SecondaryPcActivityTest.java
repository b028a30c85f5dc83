/*
 * Opens SecondaryPcActivity for the desktop QR data "qr-desktop-1", with BackendStandIn answering
 * qrcode/login for it with type 3. When not logged in, the action shows PcCamchatTexts' confirm
 * text, confirming starts a screen with isFromPcLogin true, and cancel finishes the screen. When
 * logged in, the send-file row shows, cancel is gone and the action shows PcCamchatTexts' extra
 * text.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.mvp.ui.activity.pc.text.PcCamchatTexts;

import com.syralia.cca.module.base.Touch;
import org.junit.Test;

/** Confirming a desktop login scanned from the chat screen. */
public class SecondaryPcActivityTest extends LoginCase {

    /**
     * isLogging is passed to the navigator and picks whether the screen opens with the desktop
     * already logged in.
     */
    private SecondaryPcActivity open(boolean isLogging) {
        signedIn(PHONE, "Dara");
        BackendStandIn.put("qrcode/login", "{\"qrCodeData\": \"qr-desktop-1\", \"type\": 3}");
        RouteNavigator.openSecondaryPc(isLogging, "qr-desktop-1");
        return BackendRule.open(SecondaryPcActivity.class);
    }

    @Test
    public void confirmingAuthorisesTheDesktopAndOpensMain() {
        SecondaryPcActivity activity = open(false);
        TextView action = activity.findViewById(R.id.multi_function_tv);
        assertEquals(new PcCamchatTexts().getConfirmButtonText(), action.getText().toString());

        Touch.tap(activity, action);
        idle();

        // The next started screen must carry isFromPcLogin true; a missing extra reads as false
        // and fails.
        assertTrue(nextStarted().getBooleanExtra("isFromPcLogin", false));
    }

    @Test
    public void cancellingClosesTheScreen() {
        SecondaryPcActivity activity = open(false);

        // Cancelling has only to finish the screen.
        Touch.tap(activity, activity.findViewById(R.id.cancel_tv));
        idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void whileLoggedInTheScreenOffersTheDesktopLogout() {
        SecondaryPcActivity activity = open(true);

        // Logged in, the send-file row replaces the cancel button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_file_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_tv).getVisibility());
        assertEquals(new PcCamchatTexts().getExtraText(),
                ((TextView) activity.findViewById(R.id.multi_function_tv)).getText().toString());
    }
}
