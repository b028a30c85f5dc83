package com.syralia.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.mvp.ui.activity.SingOutActivity;
import com.syralia.cca.module.login.bean.VerifyFrame;
import com.syralia.cca.module.login.view.BehaviorVerifyBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The back-end's behaviour check shows in the dialog; the page's verdict reaches the screen that showed it, and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class BehaviorVerifyDialogTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Holds one entry per callback call, either "success" or "error " plus the code. JUnit makes a
     * new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    private BehaviorVerifyDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ticket, phone, scene and frame are fixed inputs. Only the callback's outcome and
        // whether the dialog is still showing are checked.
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
        // The cast expects a BehaviorVerifyBridge registered under BehaviorVerifyBridge.NAME. If
        // nothing is registered under that name the result is null, and the next call on it
        // throws.
        return (BehaviorVerifyBridge) shadowOf(webView).getJavascriptInterface(BehaviorVerifyBridge.NAME);
    }

    /** Where the back-end asks for a behaviour check, its page shows in the dialog; passing it gets the code sent. */
    @Test
    public void theBackendsCheckPageGetsTheCodeSent() throws Exception {
        BackendRule.signedIn("+12015550123", "Dara");
        // Makes the guard answer call for a check, so the get-code click shows the dialog rather
        // than issuing a code straight away.
        BackendStandIn.put("vcode/guard", "{\"downMode\":3,\"verify\":true}");
        SingOutActivity signIn = Robolectric.buildActivity(SingOutActivity.class,
                new Intent(BackendRule.app(), SingOutActivity.class)).setup().get();
        signIn.findViewById(R.id.login_sing_out_get_code).performClick();
        BackendRule.idle();

        BehaviorVerifyDialog dialog = (BehaviorVerifyDialog) ShadowDialog.getLatestDialog();
        // No code exists for the number yet; one should appear only after the page is passed.
        assertNull(BackendStandIn.codeFor("+12015550123"));
        BackendRule.press(dialog.findViewById(R.id.webview), "Verify");
        BackendRule.idle();

        assertFalse(dialog.isShowing());
        assertNotNull(BackendStandIn.codeFor("+12015550123"));
    }

    @Test
    public void failedCheckReportsItsCode() {
        BehaviorVerifyDialog dialog = show();

        // Passes a failed verdict with reason "timeout" and code 1. The expected "error 1" shows
        // the code reaches onError unchanged.
        bridge(dialog).behaviorVeify(false, "timeout", 1);
        // Runs the queued main-thread work, so the callback and the dismissal have happened before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error 1"), results);
        assertFalse(dialog.isShowing());
    }
}
