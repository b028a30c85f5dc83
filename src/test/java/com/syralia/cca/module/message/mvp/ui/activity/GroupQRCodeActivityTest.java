/*
 * Checks the group QR code screen with two tests that share openClimbersCode. That helper signs
 * in, makes a room with one contact on the server and locally, and opens the code screen through
 * the route navigator. It then waits until the code image has a drawable, since drawing happens in
 * the background. One test checks the drawn image and the group name; the other saves the code
 * through the more menu.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ImageView;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The group's QR code screen draws the code the server issues for the group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class GroupQRCodeActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    /** Signs in as Dara, makes the group "Climbers" with Sok and opens its code once it is drawn. */
    private GroupQRCodeActivity openClimbersCode(String myPhone, String memberPhone) throws Exception {
        // Each caller passes its own pair of numbers, for example 801 and 802 against 803 and 804,
        // so the two tests sign in as different users.
        String me = RemoteRig.signedIn(myPhone, "Dara");
        String member = RemoteRig.contact(memberPhone, "Sok");
        String roomId = MessageRig.roomOf(myPhone, "Climbers", member);
        MessageRig.localRoom(roomId, "Climbers", me, member);

        RouteNavigator.openGroupQrCode(roomId);
        GroupQRCodeActivity activity = MessageRig.opened(GroupQRCodeActivity.class);
        ImageView code = activity.findViewById(R.id.qrcode_iv);
        rig.idleUntil(() -> code.getDrawable() != null);
        return activity;
    }

    @Test
    public void theGroupsCodeIsShown() throws Exception {
        GroupQRCodeActivity activity = openClimbersCode("+85510000801", "+85510000802");
        ImageView code = activity.findViewById(R.id.qrcode_iv);

        assertNotNull("the code is drawn", code.getDrawable());
        assertEquals(true, rig.shows(activity, "Climbers"));
    }

    /** "Save QR code" in the more menu writes the shown code card to the camera folder. */
    @Test
    public void savingTheCodeWritesAPicture() throws Exception {
        GroupQRCodeActivity activity = openClimbersCode("+85510000803", "+85510000804");

        Touch.tap(activity, activity.findViewById(R.id.toolbar_r_img1));
        // The more menu shows as a dialog, so after the toolbar icon is tapped, the save item is
        // tapped inside ShadowDialog's latest dialog.
        Touch.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.base_save_qrcode));

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        // Exactly one non-empty file must be in the public DCIM folder; listFiles returns null
        // when the folder does not exist, and that also fails the check.
        assertTrue("a picture is saved", saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
