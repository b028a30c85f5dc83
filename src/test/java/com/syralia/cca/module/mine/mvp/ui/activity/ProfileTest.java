/*
 * Tests the profile screens: nickname, gender, birthday, profession, region and hometown pickers
 * and their searches, personal tags, the avatar crop, ImageChooser's routing of results to a
 * fragment, and the voice intro. Most tests start from MineInfoActivity through myProfile, act
 * through taps and dialog buttons, then use idleUntil because the saves run off the main thread.
 * They then read the user row through me(). Two tests also check the record sent to the back-end
 * through PeopleRig.stored("user/info"). The profession, region and tag tests first put records on
 * the back-end so the pickers have rows.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.module.base.view.pickview.TimePickerView;
import com.syralia.cca.module.base.view.pickview.WheelView;
import com.syralia.cca.module.mine.components.CutImageView;

import java.io.File;
import java.io.FileOutputStream;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My profile, nickname, gender, birthday, region and
 * hometown pickers, personal tags, the voice intro, the
 * avatar crop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class ProfileTest {

    @Rule
    public final MineRig rig = new MineRig();

    /**
     * Rereads the user row on each call so assertions see stored values.
     */
    private User me() {
        return AppDatabase.userDao().getUser(rig.userId);
    }

    private static MineInfoActivity myProfile() {
        RouteNavigator.openMineInfo();
        return open(MineInfoActivity.class);
    }

    @Test
    public void aNewNicknameIsSavedFromMyProfile() {
        MineInfoActivity info = myProfile();
        // The rig's user starts with a known nickname, and the blank-name test relies on it
        // staying unchanged.
        assertEquals("Mina", ((SettingItemView) info.findViewById(R.id.nicknameSiv)).getContentText().getText().toString());

        click(info, R.id.nicknameSiv);
        ChangeNickActivity nick = open(ChangeNickActivity.class);
        ((EditText) nick.findViewById(R.id.mine_change_nick_edit_nick)).setText("Mira");
        click(nick, R.id.toolbar_r_txt);
        // The worker saves the name on its own thread before its result reaches the screen.
        idleUntil(nick::isFinishing);

        assertEquals("Mira", me().getNickName());
        assertTrue(nick.isFinishing());
    }

    @Test // A blank name is refused
    public void aBlankNicknameIsNotSent() {
        MineInfoActivity info = myProfile();
        click(info, R.id.nicknameSiv);
        ChangeNickActivity nick = open(ChangeNickActivity.class);
        ((EditText) nick.findViewById(R.id.mine_change_nick_edit_nick)).setText("   ");
        // The name is only spaces, so saving must neither close the screen nor change the stored
        // name.
        click(nick, R.id.toolbar_r_txt);

        assertFalse(nick.isFinishing());
        assertEquals("Mina", me().getNickName());
    }

    @Test // A full 8-letter nickname selected whole and replaced keeps all of the new one
    public void aFullNicknameReplacedWholeKeepsTheNewOne() {
        click(myProfile(), R.id.nicknameSiv);
        EditText field = open(ChangeNickActivity.class).findViewById(R.id.mine_change_nick_edit_nick);
        field.setText("Mirabell");

        // The replace spans indices 0 to 8, exactly the length of the text just set.
        field.getText().replace(0, 8, "Theodora");

        assertEquals("Theodora", field.getText().toString());
    }

    @Test
    public void aConfirmedGenderIsSavedAndCounted() {
        click(myProfile(), R.id.sexSiv);
        ChangeSexActivity sex = open(ChangeSexActivity.class);

        // Row index 1 stores gender 2 once the dialog is confirmed; the wait is on the stored
        // value because the save is asynchronous.
        tapRow(sex, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(() -> me().getGender() == 2);

        assertEquals(2, me().getGender());
        // One confirmed change leaves the edit count at 1.
        assertEquals(1, me().getEditedGenderCount());
    }

    @Test
    public void aPickedBirthdayIsSentAndTheScreenCloses() {
        RouteNavigator.openSelectBirthday("1990-05-20");
        SelectBirthdayActivity screen = open(SelectBirthdayActivity.class);
        // The third wheel of the picker is the day; index 20 is the 21st, so 1990-05-20 becomes
        // 1990-05-21.
        WheelView day = (WheelView) ((TimePickerView) screen.findViewById(R.id.pickerView)).getChildAt(2);
        day.setCurrentItem(20);
        // The selection listener is called directly, as a user's scroll would, so the row text
        // updates.
        day.getOnItemSelectedListener().onItemSelected(20);
        assertEquals("1990-05-21", ((SettingItemView) screen.findViewById(R.id.birthdaySiv)).getContentText().getText().toString());

        click(screen, R.id.toolbar_r_txt);
        idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("1990-05-21", me().getBirthday());
    }

    @Test // A profession picked in my profile is set on my own record
    public void aPickedProfessionIsSetOnMyRecord() {
        // A single profession on the back-end, so confirming the dialog without scrolling picks
        // it.
        BackendStandIn.put("basic/profession", "{\"name\":\"Engineer\"}");
        MineInfoActivity info = myProfile();
        idle();
        click(info, R.id.professionSiv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
        idleUntil(() -> me().getProfessionInfo() != null);

        // The back-end record for this user must carry the same professionId as the profession
        // saved locally.
        com.google.gson.JsonObject stored = com.syralia.cca.module.people.PeopleRig.stored("user/info").stream()
                .filter(u -> rig.userId.equals(u.get("id").getAsString())).findFirst().get();
        assertEquals(String.valueOf(me().getProfessionInfo().getId()), String.valueOf(stored.get("professionId")));
    }

    private static SelectRegionActivity regionPicker() {
        // Two leaf regions, so the search test can show France matched and Spain left out.
        BackendStandIn.put("basic/world/country/region", "{\"code\":\"FR\",\"name\":\"France\",\"hasChild\":false}");
        BackendStandIn.put("basic/world/country/region", "{\"code\":\"ES\",\"name\":\"Spain\",\"hasChild\":false}");
        click(myProfile(), R.id.areaSiv);
        SelectRegionActivity region = open(SelectRegionActivity.class);
        // Waits until Spain is listed, meaning the back-end list has arrived.
        idleUntil(() -> shows(region, "Spain"));
        return region;
    }

    @Test
    public void aRegionPickedFromMyProfileIsSaved() {
        SelectRegionActivity region = regionPicker();

        tapRowWith(region, "France");
        click(region, R.id.toolbar_r_txt);
        idleUntil(region::isFinishing);

        // The picked code goes to country and its name to area.
        assertEquals("FR", me().getCountry());
        assertEquals("France", me().getArea());
    }

    @Test
    public void aRegionFoundBySearchIsSaved() {
        click(regionPicker(), R.id.searchView);
        SearchRegionActivity search = open(SearchRegionActivity.class);
        EditText field = firstOf(search.getWindow().getDecorView(), EditText.class);
        field.setText("Fra");
        // The search is run by the editor's search action after the text is set.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> results(search) == 1); // France, not Spain

        tapResult(search, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(search::isFinishing);

        assertEquals("FR", me().getCountry());
    }

    private static SelectHometownActivity hometownPicker() {
        // Built straight from the class with no intent, unlike the pickers reached through a
        // screen.
        SelectHometownActivity picker = Robolectric.buildActivity(SelectHometownActivity.class).setup().get();
        idleUntil(() -> picker.findViewById(R.id.countryName) != null);
        return picker;
    }

    @Test
    public void aConfirmedHometownIsSentAndThePickerCloses() {
        SelectHometownActivity picker = hometownPicker();

        // Taps the first listed country, then confirms it in the dialog.
        tapRowWith(picker, ((TextView) picker.findViewById(R.id.countryName)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(picker::isFinishing);

        assertTrue(picker.isFinishing());
        assertNotNull(me().getHometown());
    }

    @Test
    public void aHometownFoundBySearchClosesTheSearchAndThePicker() {
        SelectHometownActivity picker = hometownPicker();
        String first = ((TextView) picker.findViewById(R.id.countryName)).getText().toString();
        click(picker, R.id.searchView);
        SearchHometownActivity search = open(SearchHometownActivity.class);

        idleUntil(() -> { // the search runs over the countries once they are loaded
            type(search.getWindow().getDecorView(), first);
            return results(search) > 0;
        });
        tapResult(search, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(search::isFinishing);

        assertTrue(search.isFinishing());
        // A pick in the search closes both the search and the picker behind it.
        assertTrue(picker.isFinishing());
        assertNotNull(me().getHometown());
    }

    @Test
    public void aTagPickedFromItsGroupIsSaved() {
        long group = BackendStandIn.put("user/taggroup", "{\"name\":\"Hobbies\"}");
        // The tag is tied to its group through the id the group's put returned.
        BackendStandIn.put("user/tag", "{\"name\":\"Hiking\",\"tagGroupId\":" + group + "}");
        RouteNavigator.openPersonalLabel(null, 0);
        PersonalLabelActivity screen = open(PersonalLabelActivity.class);
        idleUntil(() -> shows(screen, "Hiking"));

        tapRowWith(screen, "Hiking");
        click(screen, R.id.mine_label_confirm);
        idleUntil(screen::isFinishing);

        assertEquals("Hiking", me().getTags().get(0).getName());
    }

    @Test // ImageChooser's avatar crop: the cropped picture is uploaded and becomes my avatar
    public void aCroppedAvatarIsUploadedAndReturned() throws Exception {
        // A small 40 × 30 PNG in the cache is the picture to crop.
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity chooser = host();
        RouteNavigator.openTailorImage(chooser, Uri.fromFile(photo), TailorImageActivity.TYPE_AVATAR, 7);
        // The crop is started for a result from the host; that intent is read and built into the
        // crop activity.
        Intent started = shadowOf(chooser).getNextStartedActivityForResult().intent;
        TailorImageActivity crop = Robolectric.buildActivity(TailorImageActivity.class, started).setup().get();
        CutImageView image = crop.findViewById(R.id.mine_change_mine_bg_cutimageview);
        // The picture loads asynchronously, so the test waits for the drawable.
        idleUntil(() -> image.getDrawable() != null);

        click(crop, R.id.mine_change_mine_bg_complete);
        idleUntil(crop::isFinishing);

        String avatar = shadowOf(crop).getResultIntent().getStringExtra("avatar");
        // The returned avatar must differ from the plain file name avatar.jpg and equal the avatar
        // stored on the user.
        assertNotEquals("avatar.jpg", avatar);
        assertEquals(avatar, me().getAvatar());
    }

    /** A page that keeps the request code of the last result it got. */
    public static class ResultPage extends androidx.fragment.app.Fragment {
        /**
         * Only the request code is kept; resultCode and data are ignored.
         */
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test // ImageChooser made for a page: the crop of a taken picture comes back to that page
    public void theCropOfATakenPictureComesBackToThePage() {
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ResultPage page = new ResultPage();
        // A bare FragmentActivity hosts the page, added by tag with no view, and the chooser is
        // built for that page.
        screen.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        com.syralia.cca.module.base.manager.ImageChooser chooser = new com.syralia.cca.module.base.manager.ImageChooser(screen, page);
        // A camera result carrying a photo path makes the chooser start the next step for a
        // result.
        chooser.handleCameraResult(com.syralia.cca.module.base.manager.ImageChooser.REQUEST_CAMERA_FIRST, Activity.RESULT_OK,
                new Intent().putExtra("path", new File(app().getCacheDir(), "photo.png").getPath()));
        // That started intent is taken off the queue so the next read sees the one the album call
        // starts.
        shadowOf(screen).getNextStartedActivityForResult();

        chooser.handleAlbumResult(com.syralia.cca.module.base.manager.ImageChooser.REQUEST_CAMERA_FIRST, Activity.RESULT_OK, null);
        // The result is fed to the activity, so it reaching the page with the crop request code
        // shows the crop was started from the page.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(com.syralia.cca.module.base.manager.ImageChooser.CROP_REQUEST_FIRST, page.requestCode);
    }

    @Test // The take is encoded to mp3 by native LAME, which a JVM lacks; a press too short to keep is dropped
    public void aVoiceIntroPressTooShortToKeepIsDropped() {
        // Audio permission and mounted external storage are set before the screen opens.
        shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        RouteNavigator.openVoiceSignature();
        VoiceSignatureActivity screen = open(VoiceSignatureActivity.class);
        View record = screen.findViewById(R.id.recordIb);
        TextView status = screen.findViewById(R.id.statusTv);
        // Status text before any press, kept to compare against.
        String idle = status.getText().toString();
        // One second passes for the screen to settle before the press.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // prepared after 300 ms, recording 700 ms later (a layout pass may hold the posts for a frame)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // A changed status shows recording began before the release.
        assertNotEquals(idle, status.getText().toString());
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // Released after about 1.1 s, the status must return to its idle text.
        idleUntil(() -> idle.equals(status.getText().toString()));

        assertEquals(idle, status.getText().toString());

        // a saved intro is loaded into the screen, ready to play
        User user = me();
        // An intro url on the rig's host is saved on the user, then a new screen is built so it
        // loads that intro.
        user.setAudioSignature(rig.url() + "intro.mp3");
        AppDatabase.getUserRepo().insertOrReplaceUser(user);
        VoiceSignatureActivity again = Robolectric.buildActivity(VoiceSignatureActivity.class).setup().get();
        // audioPath is read straight from the screen's field once loading sets it.
        idleUntil(() -> again.audioPath != null);
        assertEquals(user.getAudioSignature(), again.audioPath);
        assertEquals(View.VISIBLE, again.findViewById(R.id.playGroup).getVisibility());
    }

    @Test // A deleted voice intro is cleared on the back-end, not only on the screen
    public void aDeletedVoiceIntroIsClearedOnTheBackend() {
        User user = me();
        user.setAudioSignature(rig.url() + "intro.mp3");
        user.setAudioSignatureDuration(9);
        AppDatabase.getUserRepo().insertOrReplaceUser(user);
        RouteNavigator.openVoiceSignature();
        VoiceSignatureActivity screen = open(VoiceSignatureActivity.class);
        idleUntil(() -> screen.audioPath != null);

        click(screen, R.id.reRecordIb);
        // The re-record button asks for confirmation; the positive button deletes the intro.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The stored signature becomes empty only after the delete has finished.
        idleUntil(() -> me().getAudioSignature().isEmpty());

        com.google.gson.JsonObject stored = com.syralia.cca.module.people.PeopleRig.stored("user/info").stream()
                .filter(u -> rig.userId.equals(u.get("id").getAsString())).findFirst().get();
        // The back-end record has an empty audioSignature and duration 0, and the local duration
        // is zeroed too.
        assertEquals("", stored.get("audioSignature").getAsString());
        assertEquals(0, stored.get("audioSignatureDuration").getAsLong());
        assertEquals(0, me().getAudioSignatureDuration());
    }
}
