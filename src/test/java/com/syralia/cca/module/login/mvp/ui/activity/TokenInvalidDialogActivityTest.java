/*
 * Feeds error code 99998 to RequestException.handError for a signed-in user, then checks that the
 * token is no longer valid and that TokenInvalidDialogActivity was started. The dialog is built
 * from that intent; its text must end with the code, and its confirm button must start
 * SignInActivity and finish the dialog.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.login.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A request answered "token invalid" (99998) signs the user out and the dialog leads to sign-in. */
public class TokenInvalidDialogActivityTest extends LoginCase {

    @Test
    public void tokenInvalidShowsTheDialogAndItsButtonOpensSignIn() {
        signedIn(PHONE, "Dara");
        assertTrue(SessionManager.hasValidToken());

        // One call both clears the session and starts the dialog, as the next two asserts check.
        RequestException.handError(99998);
        Intent intent = nextStarted();
        assertEquals(TokenInvalidDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(SessionManager.hasValidToken());

        ActivityController<TokenInvalidDialogActivity> controller =
                Robolectric.buildActivity(TokenInvalidDialogActivity.class, intent).setup();
        TokenInvalidDialogActivity activity = controller.get();
        String text = ((TextView) activity.findViewById(R.id.tip_content)).getText().toString();
        // The message must end with "(h99998)"; the text itself is passed as the failure message.
        assertTrue(text, text.endsWith("(h99998)"));

        activity.findViewById(R.id.tip_sure).performClick();
        idle();
        Intent next;
        boolean signIn = false;
        // The button may start several screens, so all starts are drained and only one of them
        // needs to be SignInActivity.
        while ((next = nextStarted()) != null) {
            signIn |= SignInActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(signIn);
        assertTrue(activity.isFinishing());
    }
}
