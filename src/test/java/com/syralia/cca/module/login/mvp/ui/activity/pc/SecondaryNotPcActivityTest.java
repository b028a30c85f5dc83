/*
 * Opens SecondaryNotPcActivity for a scanned operation of type 2 named "Office desk", with
 * BackendStandIn answering qrcode/login for the same QR data. With isNormal true, the action
 * button shows ManagerBondTexts' confirm text and tapping it closes the screen. With isNormal
 * false, the screen opens showing ManagerBondTexts' message for 42104, and its button closes it.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import static com.syralia.cca.module.login.BackendRule.idle;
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
import com.syralia.cca.module.login.mvp.ui.activity.pc.text.ManagerBondTexts;

import com.syralia.cca.module.base.Touch;
import org.junit.Test;

/** Confirming a scanned desktop operation outside chat (here a manager bond, type 2). */
public class SecondaryNotPcActivityTest extends LoginCase {

    /**
     * isNormal is passed straight to the navigator; false opens the screen on its failure message.
     */
    private SecondaryNotPcActivity open(boolean isNormal) {
        signedIn(PHONE, "Dara");
        // The reply carries the same QR data, "qr-bond-1", and type 2 as the route below.
        BackendStandIn.put("qrcode/login", "{\"qrCodeData\": \"qr-bond-1\", \"type\": 2}");
        RouteNavigator.openSecondaryNotPc(2, null, "Office desk", "qr-bond-1", isNormal);
        return BackendRule.open(SecondaryNotPcActivity.class);
    }

    @Test
    public void confirmingTheBondAuthorisesItAndCloses() {
        SecondaryNotPcActivity activity = open(true);
        assertEquals("Office desk", ((TextView) activity.findViewById(R.id.scan_name_tv)).getText().toString());
        TextView action = activity.findViewById(R.id.multi_function_tv);
        assertEquals(new ManagerBondTexts().getConfirmButtonText(), action.getText().toString());

        // The authorisation request finishes during idle; the screen finishing is the only result
        // checked.
        Touch.tap(activity, action);
        idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedScanOpensOnTheBondLimitMessage() {
        SecondaryNotPcActivity activity = open(false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.operation_fail_tv).getVisibility());
        // The text shown must equal ManagerBondTexts' message for 42104.
        assertEquals(new ManagerBondTexts().getErrorMessage(42104),
                ((TextView) activity.findViewById(R.id.operation_fail_tv)).getText().toString());
        // No idle is needed: the button must finish the screen at once.
        Touch.tap(activity, activity.findViewById(R.id.multi_function_tv));
        assertTrue(activity.isFinishing());
    }
}
