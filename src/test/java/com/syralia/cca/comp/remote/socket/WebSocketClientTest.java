/*
 * Checks that a socket closed with the account-offline code is reported to the main process and is
 * not opened again. The stored server address has its token replaced, the push service is hosted
 * and set up, and the test waits for a closed notice with that code. It then idles four more
 * seconds and counts the open notices. closedWith and count both scan the envelopes the rig
 * collected for notices of type 50.
 */
package com.syralia.cca.comp.remote.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.remote.api.ServerApiHolder;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.util.AppPreferences;
import com.syralia.cca.lib.message.bean.notice.WebSocketAvailabilityNotice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The socket's error path: an address whose token the server no longer knows is closed as "account
 * offline" (4010); the main process hears the socket closed with that code and it stays closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class WebSocketClientTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void accountOfflineCloseIsReportedAndNotRetried() {
        RemoteRig.signedIn("+85510000061", "Dara");
        // The real address is fetched first so only its token differs. The regex replaces the
        // token value up to the next ampersand or the end, so "a?token=abc&x=1" becomes
        // "a?token=expired&x=1".
        String address = ServerApiHolder.getApi().fetchServerAddress().blockingFirst().getData();
        new AppPreferences(RemoteRig.app()).putString("CONFIG_WEBSOCKET_SERVER",
                address.replaceAll("token=[^&]*", "token=expired"));
        rig.hostPushService();

        // This setup action starts the connection attempt that the server then closes with the
        // account-offline code.
        PushServiceManager.getInstance().setupService("ACTION_INIT_WEB_SOCKET_CONNECTION");
        rig.idleUntil(() -> closedWith(SocketErrorCodes.ACCOUNT_OFFLINE) != null);

        assertNotNull("closed as account offline", closedWith(SocketErrorCodes.ACCOUNT_OFFLINE));
        assertFalse(SocketErrorCodes.isReconnectable(SocketErrorCodes.ACCOUNT_OFFLINE));
        // Four seconds of wall time give any reconnect scheduled after the close a chance to
        // happen before counting.
        long end = System.currentTimeMillis() + 4_000;
        rig.idleUntil(() -> System.currentTimeMillis() > end);
        // Availability type 0 is what the test counts as an open, so a count above one would mean
        // the socket was opened again.
        assertEquals("opened once, not reconnected", 1, count(0));
    }

    /**
     * Counts collected availability notices whose own type equals availability; each matching
     * notice adds one, duplicates included.
     */
    private int count(int availability) {
        int n = 0;
        for (Object o : rig.mainProcessEnvelopes) {
            Envelope e = (Envelope) o;
            if (e.isNotice() && e.getNotice().getType() == 50
                    && ((WebSocketAvailabilityNotice) e.getNotice().getData()).getType() == availability) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the first availability notice of type 3 with the given close code, or null when none
     * has arrived; type 3 is what the test reads as closed.
     */
    private WebSocketAvailabilityNotice closedWith(int code) {
        for (Object o : rig.mainProcessEnvelopes) {
            Envelope e = (Envelope) o;
            if (e.isNotice() && e.getNotice().getType() == 50) {
                WebSocketAvailabilityNotice n = (WebSocketAvailabilityNotice) e.getNotice().getData();
                if (n.getType() == 3 && n.getCode() == code) {
                    return n;
                }
            }
        }
        return null;
    }
}
