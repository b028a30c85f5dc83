/*
 * Exercises the general-settings screens: navigation from CurrencyActivity, cache size and
 * cleaning, the autoplay switch, font size, language and skin download. Each test opens its screen
 * with a static launch or start method or RouteNavigator, and acts through Touch and the MineRig
 * helpers. Assertions read stored state, such as AppPreferences, the account's ext JSON, the user
 * row and LocaleManager, not only views. The skin test serves a zip from the rig and puts a
 * matching record on the back-end, then waits for the list, the download and the choice in turn.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;

import java.io.File;
import java.io.FileOutputStream;

/** General settings, skins, cache, language, autoplay, extra functions, font size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class GeneralSettingsTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void generalSettingsOpenCacheLanguageAndAutoplay() {
        CurrencyActivity.launch(host());
        CurrencyActivity activity = open(CurrencyActivity.class);

        // Rows are found by their label text, and those strings come from the app-level R rather
        // than this module's R.
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.mine_currency_cache));
        assertEquals(CacheActivity.class.getName(), nextStarted().getComponent().getClassName());
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.mine_currency_language));
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.mine_currency_community));
        assertEquals(CommunitySettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cacheShowsItsSizeAndCleansIt() throws Exception {
        // A 3 × 1024 = 3072-byte file in the cache folder is expected to show as 3K.
        File cached = new File(StorageManager.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        CacheActivity.start(host());
        CacheActivity activity = open(CacheActivity.class);
        TextView size = activity.findViewById(R.id.mine_cache_space_text);
        assertEquals("3K", size.getText().toString());

        // Cleaning both refreshes the shown size to 0K and deletes the file itself.
        click(activity, R.id.mine_cache_clean_button);

        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void autoplaySwitchIsSaved() {
        // Starting from false makes the tap a real change, so true afterwards can only come from
        // the switch.
        AppPreferences.getInstance().setAutoplayCommunityIn4g(false);
        CommunitySettingActivity.launch(host());
        CommunitySettingActivity activity = open(CommunitySettingActivity.class);

        Touch.tapSwitch(activity, activity.getString(com.syralia.cca.R.string.mine_community_setting_community));

        assertTrue(AppPreferences.getInstance().isAutoplayCommunityIn4g());
    }

    @Test
    public void fontSizePickedFromExtraFunctionsIsSaved() {
        AdditionalFunctionActivity.start(host());
        AdditionalFunctionActivity extra = open(AdditionalFunctionActivity.class);
        Touch.tap(extra, extra.getString(com.syralia.cca.R.string.mine_additional_function_font));
        FontActivity font = open(FontActivity.class);

        // Row index 2 is the choice that stores font size 20; saving writes it into the account's
        // ext JSON and closes the screen.
        tapRow(font, 2);
        Touch.tap(font, font.getString(com.syralia.cca.R.string.base_save));

        AccountExt ext = JsonUtil.fromJson(AppDatabase.getReadSession().getCurrentAccount().getExt(), AccountExt.class);
        assertEquals(20, ext.fontSize);
        assertTrue(font.isFinishing());
    }

    @Test
    public void aConfirmedLanguageIsAppliedAndKept() {
        CurrencyActivity.launch(host());
        CurrencyActivity general = open(CurrencyActivity.class);
        Touch.tap(general, general.getString(com.syralia.cca.R.string.mine_currency_language));
        LanguageActivity activity = open(LanguageActivity.class);

        // The push service is hosted before the language is confirmed.
        new com.syralia.cca.comp.remote.RemoteRig().hostPushService();
        // Row index 3 is expected to give th_TH; the choice takes effect only after the dialog's
        // positive button.
        tapRow(activity, 3);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Lets the work posted by the confirm run before the locale is read.
        idle();

        assertEquals(new java.util.Locale("th", "TH"), com.syralia.cca.module.base.manager.LocaleManager.getCurrentLocale());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSkinListedByTheServerIsDownloadedAndUsed() throws Exception {
        // A minimal zip with one skin.json entry holding empty JSON is built in memory, so the
        // same bytes can be both served and hashed.
        java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(zipped)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("skin.json"));
            zip.write("{}".getBytes());
        }
        String url = rig.putFile("sea.zip", zipped.toByteArray());
        // The record's androidFileUrl points at the served zip, and androidfileMd5 is the MD5 of
        // those exact bytes; put returns the record id that the user's skin id is checked against
        // at the end.
        long sea = com.syralia.backend.BackendStandIn.put("basic/skin", "{\"name\":\"Sea\",\"androidFileUrl\":\"" + url
                + "\",\"androidfileMd5\":\"" + com.syralia.cca.lib.base.logging.Md5Utils.md5(zipped.toByteArray()) + "\"}");
        // Switched online before the screen opens so the skin list is fetched from the back-end.
        online();
        com.syralia.cca.comp.router.navigation.RouteNavigator.openSyraliaSkin();
        SyraliaSkinActivity screen = open(SyraliaSkinActivity.class);
        TextView use = screen.findViewById(R.id.toolbar_r_txt);
        // Two rows are expected: the built-in default followed by the single server skin.
        idleUntil(() -> firstOf(screen.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class)
                .getAdapter().getItemCount() == 2);
        // With nothing picked yet, the use action is not clickable.
        assertFalse(use.isClickable());

        tapRow(screen, 1); // the default skin, then the server's: downloaded, then chosen
        // The tap waits for the action to become clickable, which happens only after the picked
        // skin is ready.
        idleUntil(use::isClickable);
        Touch.tap(screen, use);

        // The choice is kept on the user row as the id the back-end record got.
        assertEquals(sea, com.syralia.cca.comp.database.AppDatabase.userDao().getUser(rig.userId).getMySkinId());
    }
}
