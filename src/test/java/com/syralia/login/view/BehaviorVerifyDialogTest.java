package com.syralia.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.bean.VerifyFrame;
import com.syralia.cca.module.login.view.BehaviorVerifyBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** LIB-06: the captcha page's verdict reaches the screen that showed the dialog, and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class BehaviorVerifyDialogTest {

    private final List<String> results = new ArrayList<>();

    private BehaviorVerifyDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BehaviorVerifyDialog dialog = new BehaviorVerifyDialog(activity, "ticket-1", "+12015550123", "login",
                new VerifyFrame("https://verify.example/page", 200, 300),
                new BehaviorVerifyDialog.BehaviorVerifyCallback() {
                    @Override
                    public void onError(int errorCode) {
                        results.add("error " + errorCode);
                    }

                    @Override
                    public void onSuccess() {
                        results.add("success");
                    }
                });
        dialog.show();
        return dialog;
    }

    private static BehaviorVerifyBridge bridge(BehaviorVerifyDialog dialog) {
        WebView webView = dialog.findViewById(R.id.webview);
        return (BehaviorVerifyBridge) shadowOf(webView).getJavascriptInterface(BehaviorVerifyBridge.NAME);
    }

    @Test
    public void passedCheckCallsOnSuccessAndCloses() {
        BehaviorVerifyDialog dialog = show();
        BehaviorVerifyBridge bridge = bridge(dialog);
        assertEquals("ticket-1", bridge.getTicket());
        assertEquals("login", bridge.getScene());

        bridge.behaviorVeify(true, "", 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedCheckReportsItsCode() {
        BehaviorVerifyDialog dialog = show();

        bridge(dialog).behaviorVeify(false, "timeout", 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error 1"), results);
        assertFalse(dialog.isShowing());
    }
}
