/*
 * Opens CaptureActivity through its route and feeds it a QR picture as the answer to its album
 * picker. Then it checks what the screen starts next. picture() writes ZXing's encoded matrix as a
 * 300 by 300 black and white PNG in a temporary folder, and readable() decodes the same pixels
 * with ZXing to check the code can be read back. pick() taps the album button, checks that the
 * picker intent uses ACTION_PICK and returns the file's URI as the result. The user-code case
 * follows the started AddFriendByQRCodeService by running it by hand.
 */
package com.syralia.cca.module.qrcode.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.web.WebRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.mvvm.ui.activity.OthersDetailActivity;
import com.syralia.cca.module.mine.service.AddFriendByQRCodeService;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.web.WebRig;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.web.ui.activity.BrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The scan screen, opened by its route, decodes a QR code in a picture the user picks from
 * the album; a web address found there opens in the in-app browser, a user's code their profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class CaptureActivityTest {

    @Rule
    public final WebRig rig = new WebRig();

    /**
     * Gives each test a fresh directory; the fixed name qr.png works because newFile fails if the
     * same name is asked for twice in one folder.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private File picture(String text) throws Exception {
        // The matrix is asked for at exactly 300 by 300, so each x, y below maps one to one onto
        // an image pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black and all others white, giving the binarizer full
                // contrast to work with.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile("qr.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Whether ZXing's reader finds the code in its picture (drawn as picture() draws it). */
    private static boolean readable(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // RGBLuminanceSource takes pixels in row order, so index i is column i % 300 and row i /
        // 300; for example, i = 301 is x 1, y 1.
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        }
        try {
            // A ReaderException, such as a code not found or a failed checksum, counts as
            // unreadable; any other exception propagates out of the test.
            new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(new RGBLuminanceSource(300, 300, pixels))),
                    java.util.Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            return true;
        } catch (com.google.zxing.ReaderException e) {
            return false;
        }
    }

    private CaptureActivity openScanner() {
        // The screen is requested through its route, as the app opens it, and open() hands back
        // the CaptureActivity that this start produced.
        RouteNavigator.openCapture();
        return open(CaptureActivity.class);
    }

    /** Taps "album" on the scan screen and answers the picker with that picture. */
    private static void pick(CaptureActivity activity, File picture) {
        activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_right_ll).performClick();
        // Taking the for-result record first shows the picker was started for a result, which
        // receiveResult needs in order to route the answer back to this request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Draining it as well keeps the later getNextStartedActivity checks from seeing the picker
        // instead of the screen opened by the scan.
        shadowOf(activity).getNextStartedActivity(); // the same start, as the plain list holds it
        // The result carries a file URI, so the screen reads the PNG straight from the temporary
        // folder.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aWebAddressInAPickedPictureOpensInTheBrowser() throws Exception {
        CaptureActivity activity = openScanner();
        String url = "http://127.0.0.1:8080/event/42";

        pick(activity, picture(url));

        BrowserActivity browser = open(BrowserActivity.class);
        assertEquals(url, browser.getIntent().getStringExtra("URL"));
    }

    @Test // Another user's code, as their "my QR code" shows it
    public void aUsersCodeInAPickedPictureOpensThatUsersProfile() throws Exception {
        String token = BackendStandIn.signIn("+12015550177");
        String code;
        do { // ZXing's reader misses about one in twenty of its writer's own pictures: the user makes a new code then
            // Each PUT asks the back-end for a new code string for this token; the PeopleRig here
            // serves only to make the HTTP call.
            code = new PeopleRig().call(token, "PUT", "/v1/user/qrcode/data", null).getAsString();
        } while (!readable(code));
        CaptureActivity activity = openScanner();

        pick(activity, picture(code));

        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda hand back the intent it found, since a lambda can
        // only write into an effectively final reference's contents.
        idleUntil(() -> (started[0] = startedService(AddFriendByQRCodeService.class)) != null);
        Intent added = started[0];
        assertNotNull("the add-friend service was not started", added);
        assertEquals(code, added.getStringExtra("CONTENT"));
        // The service is created and started by hand with the captured intent, using flags 0 and
        // startId 1, so that its work actually runs.
        Robolectric.buildService(AddFriendByQRCodeService.class, added).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(OthersDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The profile must be for the user id the back-end assigned to the token that made the
        // code.
        assertEquals(String.valueOf(BackendStandIn.userOf(token)), profile.getStringExtra("userId"));
    }

    @Test
    public void aPictureWithoutACodeOpensNothing() throws Exception {
        CaptureActivity activity = openScanner();
        File blank = folder.newFile("blank.png");
        // A new TYPE_INT_RGB image is all black, so the picture holds no code at all.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", blank);

        pick(activity, blank);
        // Lets any posted decode work finish before checking that nothing was started.
        idle();

        assertNull(shadowOf(app()).getNextStartedActivity());
        // A failed decode leaves the scan screen open.
        assertFalse(activity.isFinishing());
    }
}
