/*
 * Checks the map screens reached from a chat. The first test places this device at a known
 * position, has the peer send a LOCATION message and opens it from the chat. It then checks the
 * place name, the distance and address line, and the geo URI handed on by the navigate button. The
 * second test opens the map for result, goes to place search, and carries the chosen place back by
 * hand, since screens built separately with Robolectric do not deliver results to each other.
 * locatedAt sets the device position for both tests.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MapActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    /** A location in the chat opens the map with its place, address and my distance; "navigate" hands it to a maps app. */
    @Test
    public void aSharedLocationShowsItsPlaceAndDistanceAndNavigates() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510000901", "+85510000902");
        // My position is set before the message arrives, so the distance to the shared place can
        // be worked out once the map opens.
        locatedAt(11.5564, 104.9282);
        long seq = MessageRig.sendChat(sok, rig.me, ChatMessages.ChatMessage.Type.LOCATION, ChatMessages.LocationMessage.newBuilder()
                .setLatitude(11.5696).setLongitude(104.9212).setTitle(ByteString.copyFromUtf8("Central Market"))
                .setLocation(ByteString.copyFromUtf8("Street 130")).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        ConversationActivity chat = rig.openChat();
        assertTrue(rig.shows(chat, "Central Market"));
        rig.tap(chat.getWindow().getDecorView(), "Central Market");
        MapActivity map = MessageRig.opened(MapActivity.class);
        TextView address = map.findViewById(R.id.peer_addr_tv);
        // The distance is filled in after the map opens, so the test waits for km to appear in the
        // address line.
        rig.idleUntil(() -> address.getText().toString().contains("km"));

        assertEquals("Central Market", ((TextView) map.findViewById(R.id.peer_name_tv)).getText().toString());
        // From (11.5564, 104.9282) to (11.5696, 104.9212) is 0.0132 degrees of latitude, about
        // 1.46 km, and 0.007 degrees of longitude, about 0.76 km at this latitude, so roughly 1.65
        // km in all. The screen shows this as 1.6km, followed by the address from the message.
        assertEquals("1.6km | Street 130", address.getText().toString());
        map.findViewById(R.id.navigation_btn).performClick();
        // The navigate intent carries the shared place's coordinates, not mine, as a geo URI.
        assertEquals("geo:11.5696,104.9212", MessageRig.nextStarted().getDataString());
    }

    /** A place searched from the chat's map comes back to the map as the selected place. */
    @Test
    public void aSearchedPlaceBecomesTheMapsSelection() throws Exception {
        RemoteRig.signedIn("+85510001001", "Dara");
        locatedAt(11.5564, 104.9282);
        // Two places are put under the google/poi key, and the list below is awaited until it has
        // more than one row.
        BackendStandIn.put("google/poi", "{\"name\":\"Central Market\",\"vicinity\":\"Street 130\",\"place_id\":\"p1\","
                + "\"geometry\":{\"location\":{\"lat\":11.5696,\"lng\":104.9212}}}");
        BackendStandIn.put("google/poi", "{\"name\":\"Riverside Park\",\"vicinity\":\"Sisowath Quay\",\"place_id\":\"p2\","
                + "\"geometry\":{\"location\":{\"lat\":11.5700,\"lng\":104.9300}}}");

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RouteNavigator.openMap(chat, 13);
        // openMap starts the map for result from the plain activity; that intent is taken from the
        // activity's shadow and used to build the real MapActivity.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        rig.idle();
        ((android.view.View) map.findViewById(R.id.search_card).getParent()).performClick();
        rig.idle();
        // The map starts the search for result as well, so its intent is kept and later handed
        // back together with the result.
        Intent searchIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(SearchMapActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchMapActivity search = Robolectric.buildActivity(SearchMapActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.toolbar_search_et)).setText("market");
        // The screen's list lies under the full-height backdrop over the map: the row is tapped in the list itself.
        android.view.View list = search.findViewById(R.id.listRv);
        rig.idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount() > 1);
        rig.tap(list, "Central Market");
        assertNull("not a match", MessageRig.findText(list, "Riverside Park"));

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search screen's own result code is checked, and then its result intent is delivered
        // to the map by hand with receiveResult.
        shadowOf(map).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        rig.idle();
        assertEquals("Central Market", ((TextView) map.findViewById(R.id.sel_name_tv)).getText().toString());
    }

    /** This device's last known position, with location allowed. */
    private static void locatedAt(double lat, double lng) {
        // Fine and coarse location are granted before the position is set, so the app's permission
        // checks pass when it reads the location.
        shadowOf(RemoteRig.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = RemoteRig.app().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The position is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled first; simulateLocation then makes this the manager's last
        // known position for that provider.
        shadowOf(manager).simulateLocation(here);
    }
}
