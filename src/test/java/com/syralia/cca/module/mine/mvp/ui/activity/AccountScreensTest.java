/*
 * Drives the account and security screens with Robolectric. Each test opens a screen through its
 * static start or launch method and then reads its views, or the next intent it starts. The
 * MineRig rule supplies the signed-in account, the host activity, PHONE and the helpers. When a
 * test needs another state, it edits the account stored in AppDatabase before the screen opens.
 * The country picker is reached only through the bind-phone screen by countryPickerOf. Its result
 * is handed back by hand with receiveResult, and one test swaps the device geocoder for
 * ShadowGeocoderHere.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.syralia.cca.module.login.components.MobileEditText2;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.base.view.SettingItemView;

/** Account & security, the bound phone, the phone prefix picked by country. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class AccountScreensTest {

    /**
     * Rule that prepares each test's environment; PHONE and the statically imported helpers come
     * from the same MineRig class.
     */
    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void accountShowsThePhoneAndWhetherAPasswordIsSet() {
        // The static start fires the intent from host(), and open returns the activity of that
        // class, so both calls are needed before any view is read.
        AccountActivity.start(host());
        AccountActivity activity = open(AccountActivity.class);

        SettingItemView phone = activity.findViewById(R.id.mine_account);
        SettingItemView password = activity.findViewById(R.id.mine_password);
        // The row shows the stored number in international form, so the expected text goes through
        // the same formatter instead of a literal.
        assertEquals(PhoneFormatter.formatInternational(PHONE), phone.getContentText().getText().toString());
        // With no hasPassword flag in the account's ext JSON, the password row shows the not-set
        // text; the test further down sets the flag for the opposite case.
        assertEquals(activity.getString(R.string.mine_no_setting), password.getContentText().getText().toString());
        click(activity, R.id.mine_password);
        // Each check follows its own tap, so each nextStarted read sees the intent that tap
        // started, in order.
        assertEquals(SettingPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, R.id.mine_account);
        assertEquals(ShowPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAccountWithoutAPhoneIsOfferedToBindOne() {
        // The mobile is cleared and written back before the screen opens, because the row's target
        // is taken from the stored account.
        Account account = AppDatabase.getReadSession().getCurrentAccount();
        account.setMobile(null);
        AppDatabase.getReadSession().updateAccount(account);
        AccountActivity.start(host());
        AccountActivity activity = open(AccountActivity.class);

        click(activity, R.id.mine_account);

        // Without a phone, the same row opens binding instead of ShowPhoneActivity.
        assertEquals(BindPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordRowOffersAChangeOnceOneIsSet() {
        Account account = AppDatabase.getReadSession().getCurrentAccount();
        // The ext JSON is where the password flag is kept; with hasPassword true, the row's
        // content text is empty.
        account.setExt("{\"hasPassword\":true}");
        AppDatabase.getReadSession().updateAccount(account);
        AccountActivity.start(host());
        AccountActivity activity = open(AccountActivity.class);

        SettingItemView password = activity.findViewById(R.id.mine_password);
        assertEquals("", password.getContentText().getText().toString());
    }

    @Test
    public void showPhoneShowsTheBoundNumberAndOpensTheChange() {
        ShowPhoneActivity.launch(host());
        ShowPhoneActivity activity = open(ShowPhoneActivity.class);

        // The number is searched for across the whole window rather than by view id.
        assertNotNull(findText(activity.getWindow().getDecorView(), PhoneFormatter.formatInternational(PHONE)));
        click(activity, R.id.mine_change_phone_button);
        assertEquals(ChangePhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The bind-phone screen opens the country picker for its phone prefix. */
    private static SelectCountryActivity countryPickerOf(BindPhoneActivity bind) {
        // the user's start: the main screen hands the location SDK the consent given at sign-in
        openMainScreen();
        // The prefix switch starts the picker for a result; its intent is taken from the bind
        // screen and built into a real activity so its result can later be fed back.
        click(bind, R.id.login_switch_mobile_code);
        Intent started = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), started.getComponent().getClassName());
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, started).setup().get();
        // The country list fills asynchronously, so the helper returns only once a row with a
        // countryName view exists.
        idleUntil(() -> picker.findViewById(R.id.countryName) != null);
        return picker;
    }

    @Test
    public void aCountryPickedGivesThePhonePrefix() {
        BindPhoneActivity.start(host());
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        SelectCountryActivity picker = countryPickerOf(bind);

        // The first row's code and name are read off the screen, so the assertion needs no
        // hard-coded country.
        String code = ((TextView) picker.findViewById(R.id.countryCode)).getText().toString();
        tapRowWith(picker, ((TextView) picker.findViewById(R.id.countryName)).getText().toString());
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver a result between separately built activities, so the
        // picker's result intent is passed to the bind screen by hand.
        shadowOf(bind).receiveResult(shadowOf(bind).peekNextStartedActivity(), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());

        // The bind screen's phone field must now carry the prefix read from the picked row.
        assertEquals(code, ((MobileEditText2) bind.findViewById(R.id.mine_mobile_edit_text)).getMobileCode());
    }

    /** The device's geocoder: whatever the position, it gives the addresses the test put there. */
    @Implements(Geocoder.class)
    public static class ShadowGeocoderHere {
        /**
         * Static so the test can set it before the activity exists; the shadow returns this list
         * for any coordinates and maxResults, and null if nothing was set.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test // The located country and its own dialling code, from an address with a locality but no sub-area
    @Config(shadows = ShadowGeocoderHere.class)
    public void theCurrentLocationGivesItsCountry() {
        // Only the country name and code are read back at the end; admin area, locality and an
        // address line make it a city address without a sub-locality.
        Address berlin = new Address(Locale.US);
        berlin.setCountryName("Germany");
        berlin.setCountryCode("DE");
        berlin.setAdminArea("Berlin");
        berlin.setLocality("Berlin");
        berlin.setAddressLine(0, "Unter den Linden 1, Berlin");
        ShadowGeocoderHere.addresses = Collections.singletonList(berlin);
        BindPhoneActivity.start(host());
        SelectCountryActivity picker = countryPickerOf(open(BindPhoneActivity.class));
        // a denied location leaves it unknown, and the next tap asks again
        Touch.tap(picker, picker.getString(R.string.login_country_get_location));
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // Both requested permissions are answered denied, so the location stays unknown and the
        // next tap must ask again.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Granting on the application shadow lets the second tap go on to request location
        // updates.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Touch.tap(picker, picker.getString(R.string.login_country_get_location));

        LocationManager manager = app().getSystemService(LocationManager.class);
        // simulateLocation only reaches listeners already registered, so the test waits until the
        // picker has requested GPS updates.
        idleUntil(() -> !shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // The coordinates do not matter to ShadowGeocoderHere, which returns the prepared address
        // for any position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.5170);
        here.setLongitude(13.3889);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        // The unknown-location text goes away once the geocoded country is shown.
        idleUntil(() -> !shows(picker, picker.getString(R.string.login_country_location_unknow)));
        Touch.tap(picker, picker.getString(R.string.login_country_location_lab_text));

        assertTrue(picker.isFinishing());
        assertEquals("Germany", shadowOf(picker).getResultIntent().getStringExtra("countryName"));
        // The address carries no dialling code, so +49 has to come from the picker's own country
        // data for Germany.
        assertEquals("+49", shadowOf(picker).getResultIntent().getStringExtra("countryNumber"));
    }

    @Test
    public void aCountryFoundBySearchIsReturned() {
        BindPhoneActivity.start(host());
        SelectCountryActivity picker = countryPickerOf(open(BindPhoneActivity.class));
        String name = ((TextView) picker.findViewById(R.id.countryName)).getText().toString();
        String code = ((TextView) picker.findViewById(R.id.countryCode)).getText().toString();
        // The search screen is also started for a result and built from that same intent.
        click(picker, R.id.searchView);
        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;
        SearchCountryActivity search = Robolectric.buildActivity(SearchCountryActivity.class, started).setup().get();

        // The name is re-typed on every round of the wait rather than once, since text typed
        // before loading finds nothing.
        idleUntil(() -> { // the search runs over the countries once they are loaded
            type(search.getWindow().getDecorView(), name);
            return results(search) > 0;
        });
        tapResult(search, 0);
        // Handing the search's result to the picker makes the picker finish with that country, so
        // its countryNumber must equal the code read from the first row.
        shadowOf(picker).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        assertTrue(picker.isFinishing());
        assertEquals(code, shadowOf(picker).getResultIntent().getStringExtra("countryNumber"));
    }

    @Test // Search text is matched as typed, an opening bracket too
    public void countriesFilterOnLiteralText() {
        // Country.filter is called directly, with no activity, on a name that contains brackets.
        com.syralia.cca.module.base.bean.Country congo =
                new com.syralia.cca.module.base.bean.Country("CD", "Congo (Kinshasa)", 243);

        // The text '(kin' must match 'Congo (Kinshasa)' case-insensitively, with the open bracket
        // taken as a plain character.
        assertEquals(Collections.singletonList(congo),
                com.syralia.cca.module.base.bean.Country.filter("(kin", Collections.singletonList(congo)));
    }
}
