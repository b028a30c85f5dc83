/*
 * Opens the my-QR-code dialog activity while online. It checks that MyQRCodeFragment fills the
 * container and that the fetched code was saved to preferences, then taps the area around the
 * dialog to close it.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My QR code (from the back-end) as a dialog; a tap around it closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class MyQRCodeDialogActivityTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void myCodeIsShownAndATapAroundClosesIt() {
        online(); // the screen shows the cached code otherwise
        RouteNavigator.openMyQrCodeDialog();
        MyQRCodeDialogActivity activity = open(MyQRCodeDialogActivity.class);
        // Lets the fetch and the fragment transaction finish before the checks.
        idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.syralia.cca.module.mine.mvp.ui.fragment.MyQRCodeFragment);
        // The fetched code is kept under MY_QRCODE_DATA; the check only requires a /u/ path inside
        // it.
        assertTrue(com.syralia.cca.lib.base.logging.PreferenceUtil.getString(app(), "MY_QRCODE_DATA").contains("/u/"));
        // frameLayout is the area around the dialog.
        click(activity, R.id.frameLayout);
        assertTrue(activity.isFinishing());
    }
}
