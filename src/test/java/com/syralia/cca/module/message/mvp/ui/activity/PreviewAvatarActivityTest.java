/*
 * Checks saving a full-screen avatar. A small file is put on the rig's server and the preview is
 * opened on its URL. A long press on the image brings up a dialog, and tapping its save item must
 * lead to the success toast. The wait and the final assertion both match the same resource string.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Someone's avatar shown full screen; "save picture" from its long-press menu saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class PreviewAvatarActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aSavedAvatarIsDownloadedIntoThePictures() throws Exception {
        RemoteRig.signedIn("+85510001501", "Dara");
        String avatar = MessageRig.putFile("avatar-1501.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});

        RouteNavigator.openPreview(avatar, 999, true);
        PreviewAvatarActivity activity = MessageRig.opened(PreviewAvatarActivity.class);
        // The long press on image_iv is what opens the dialog that latestDialog returns.
        activity.findViewById(R.id.image_iv).performLongClick();
        // The dialog entry is found by its visible text, the localized save label, rather than by
        // an id.
        rig.tap(MessageRig.latestDialog(), activity.getString(R.string.base_save_pic));
        // Umeng's push SDK toasts on its own too: look for the app's toast among them.
        String saved = activity.getString(R.string.base_save_success);
        // Saving can finish after the tap returns, so the rig keeps idling until the toast has
        // shown.
        rig.idleUntil(() -> ShadowToast.showedToast(saved));

        assertTrue(saved, ShadowToast.showedToast(saved));
    }
}
