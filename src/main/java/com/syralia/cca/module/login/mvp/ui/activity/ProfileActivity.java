/*
 * Walks the user through a profile setup carousel: a non-swipeable pager of ProfileCarAdapter
 * pages, with a seek bar showing the 1-based step. Nickname, avatar and gender are seeded from
 * intent extras, and initCurrentPage jumps to page 0, 1 or 2 for the first missing one among
 * nickname, gender and avatar. The avatar comes through a chain of activity results: album pick,
 * then crop, then photo editor, then the path is handed to the adapter. Back on the first page, or
 * on the avatar page when that step is required, asks for confirmation and exits through
 * LogoutController.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.manager.LogoutController;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.NoScrollViewPager;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.syralia.cca.module.login.api.PersonalModel;
import com.syralia.cca.module.login.openapi.AuthUrlFetcher;
import com.syralia.cca.module.login.presenter2.ProfilePresenter;
import com.syralia.cca.module.login.mvp.ui.adapter.ProfileCarAdapter;

import java.util.ArrayList;

public class ProfileActivity extends BaseActivity<ProfilePresenter> {

    /**
     * The three request codes form one chain: REQUEST_PICK_MEDIA leads to REQUEST_CROP_AVATAR,
     * which leads to REQUEST_PICK_AVATAR.
     */
    private static final int REQUEST_PICK_AVATAR = 1;
    private static final int REQUEST_PICK_MEDIA = 10;
    private static final int REQUEST_CROP_AVATAR = 20;

    private String nickName;
    private String avatar;
    private int gender;
    /**
     * Read from the "isNeedTips" extra; it decides whether a toast is shown at start and which
     * main page finishLogin opens.
     */
    private boolean needTips;
    /**
     * True when the intent supplied a non-empty avatar, or once the photo editor has returned a
     * path.
     */
    private boolean hasAvatar = false;
    /**
     * Set only when nickname and gender exist but the avatar does not; it removes the toolbar back
     * arrow and limits back presses to the exit dialog.
     */
    private boolean avatarRequired = false;

    private boolean passTextShown = false;

    @BindView(R2.id.login_profile_car_container)
    NoScrollViewPager mViewPage;

    @BindView(R2.id.login_profile_seek)
    SeekBar mSeekBar;

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    private ProfileCarAdapter carAdapter;

    LogoutController logoutManager = new LogoutController();

    @Override
    public String getPageName() {
        return ProfileActivity.class.getSimpleName();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Page 0 offers to exit, and later pages step back; initCurrentPage may remove this
        // listener afterwards.
        toolbarView.setLeftClickListener(v -> {
            if (mViewPage.getCurrentItem() == 0) {
                showExitDialog();
            } else {
                goBack();
            }
        });

        FullScreenKeyboardFix.assist(this);

        adjustSeekBarWidth();
        initData();

        // This must follow initData, because carAdapter is created there; the seek bar maximum
        // becomes the page count, so step n reads as n of count.
        presenter = new ProfilePresenter(new PersonalModel(), this);
        mSeekBar.setMax(carAdapter.getCount());
        initCurrentPage();
        needTips = getIntent().getBooleanExtra("isNeedTips", false);
        if (needTips) {
            ToastUtils.show(this, R.string.nack_of_message_or_forbidden);
        }
    }

    private void initData() {
        nickName = getIntent().getStringExtra("nick_name");
        avatar = getIntent().getStringExtra("avatar");
        gender = getIntent().getIntExtra("gender", 0);
        hasAvatar = !TextUtils.isEmpty(avatar);
        carAdapter = new ProfileCarAdapter(this, nickName, avatar, gender);
        mViewPage.setAdapter(carAdapter);
        mViewPage.setOffscreenPageLimit(3);

        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setProgressStep(1);
    }

    private void initCurrentPage() {

        // For example, nickname "a" with gender 0 lands on page 1 at step 2. When all three values
        // are present, no branch runs and page 0 keeps step 1 from initData.
        if (TextUtils.isEmpty(nickName)) {
            mViewPage.setCurrentItem(0, false);
            setProgressStep(1);
        } else if (gender <= 0) {
            mViewPage.setCurrentItem(1, false);
            setProgressStep(2);
        } else if (TextUtils.isEmpty(avatar)) {
            avatarRequired = true;
            mViewPage.setCurrentItem(2, false);
            setProgressStep(3);
            toolbarView.setLeftImage(null).setLeftClickListener(null);
        }
    }

    /**
     * Widens the seek bar by its own left padding and then zeroes the padding; for example, a 1080
     * px screen with 24 px padding gives a width of 1104 px.
     */
    private void adjustSeekBarWidth() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int xPadding = mSeekBar.getPaddingLeft();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSeekBar.getLayoutParams();
        layoutParams.width = width + xPadding;
        mSeekBar.setLayoutParams(layoutParams);

        mSeekBar.setPadding(0, 0, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_profile;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; the branches below assume data is non-null.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_MEDIA) {
            // A camera flag in the result reopens album picking instead of cropping.
            if (data.getBooleanExtra("camera", false)) {
                RouteNavigator.openAlbumPick(this, 1, 0);
                return;
            }
            ArrayList<MediaBean> medias = data.getParcelableArrayListExtra("medias");
            // Only the first item is used; openMediaPicker asks for a single picture.
            MediaBean media = medias.get(0);
            RouteNavigator.openCropPhotoWithData(this,
                    REQUEST_CROP_AVATAR,
                    media.getUri(),
                    null);
        } else if (REQUEST_PICK_AVATAR == requestCode) {
            hasAvatar = true;
            String avatarPath = data.getStringExtra("path");
            carAdapter.setAvatarUrl(avatarPath);
        } else if (requestCode == REQUEST_CROP_AVATAR) {
            // The editor is launched with REQUEST_PICK_AVATAR, so its result reaches the avatar
            // branch above.
            RouteNavigator.openPhotoEditorWithTime(3, data.getStringExtra("cropPath"), null, null, this,
                    REQUEST_PICK_AVATAR,
                            true, 2, 0L, 0L);
        }
    }

    @Override
    public void onBackPressed() {
        // Page 0 always asks to exit. Otherwise back steps one page back unless the avatar is
        // required, in which case only page 2 asks to exit and other pages ignore back.
        if (mViewPage.getCurrentItem() == 0) {
            showExitDialog();
        } else if (!avatarRequired) {
            goBack();
        } else {
            if (mViewPage.getCurrentItem() == 2) {
                // 弹框询问
                showExitDialog();
            }
        }
    }

    private void goBack() {
        goToPreviousPage();
    }

    private void showExitDialog() {
        // Confirming shows a loading state and hands a ProfileActivityListener to the logout
        // controller, which ends the session.
        new BottomMenuDialog(this)
                .setTitleText(R.string.mine_setting_tip_exit)
                .hideList()
                .setDeleteButton(R.string.base_sure, v -> {
                    showLoading();
                    ProfileActivityListener listener = new ProfileActivityListener(this);
                    logoutManager.exit(listener);
                })
                .show();
    }

    public void submitProfile() {
        JsonObject object = presenter.buildNickNameJson(carAdapter.getSelectedGender(),
                carAdapter.getNickname());
        presenter.uploadAvatar(carAdapter.getAvatarUrl(), object);
    }

    public void submitAvatar() {
        presenter.submitInput(carAdapter.getNickname());
    }

    public void resetCarousel() {
        carAdapter.showInvalidNameHint();
    }

    public void goToNextPage() {
        // For example, with 3 pages and current page 2, nextIndex 3 reaches the bound and nothing
        // changes.
        int nextIndex = mViewPage.getCurrentItem() + 1;
        if (nextIndex >= carAdapter.getCount()) {
            return;
        }
        mViewPage.setCurrentItem(nextIndex, true);
        setProgressStep(nextIndex + 1);
    }

    public void goToPreviousPage() {
        int index = mViewPage.getCurrentItem();
        int nextIndex = index - 1;
        // On page 0, nextIndex is -1 and the call returns without moving.
        if (nextIndex >= carAdapter.getCount() || nextIndex < 0) {
            return;
        }
        mViewPage.setCurrentItem(nextIndex, true);
        setProgressStep(nextIndex + 1);
    }

    public void showLoginOptions() {
        AuthUrlFetcher fetcher = new AuthUrlFetcher(this, this);
        // Whatever result the fetcher reports, the activity finishes with a delay.
        fetcher.fetchAuthUrl(result -> {
            finishDelayed();
        });
    }

    public void checkAvatar() {
        if (TextUtils.isEmpty(carAdapter.getNickname())) {
        }
    }

    public void checkNickName() {
        if (carAdapter.getSelectedGender() <= 0) {
        }
    }

    public boolean isAvatarSet() {
        return hasAvatar;
    }

    /**
     * The step is 1-based, so page index i is shown as step i + 1.
     */
    public void setProgressStep(int step) {
        mSeekBar.setProgress(step);
    }

    public void openMediaPicker() {
        // These options ask the album for one picture, with a camera entry and no preview or
        // original choice.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOne", true);
        bundle.putBoolean("onlyPicture", true);
        bundle.putBoolean("withCamera", true);
        bundle.putBoolean("noPreview", true);
        bundle.putBoolean("noOriginal", true);
        RouteNavigator.openAlbumWithOptions(this, REQUEST_PICK_MEDIA, bundle);
    }

    public void showPassTextAction() {
        passTextShown = true;
        // The right-hand toolbar text skips the remaining steps by going straight to finishLogin.
        toolbarView.setRightTextRes(R.string.login_pass_text).setRightTextClickListener(v -> finishLogin());
    }

    public void finishLogin() {
        // Without tips the nearby main page opens; with tips the main screen opens at index 0.
        // Both then clear people work.
        if (!needTips) {
            RouteNavigator.openMainNearby();
        } else {
            RouteNavigator.openMainWithIndexes(0);
        }
        AgencyWorkerRouter.clearPeopleWork();
        finish();
    }

    /**
     * Every finish of this activity, including finishLogin's and the logout path's, plays the
     * slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_none, R.anim.slide_left_out);
    }
}
