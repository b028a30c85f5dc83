/*
 * Shows and edits the profile of the user whose id AppPreferences holds: avatar, nickname, area,
 * gender, profession, enterprise and cca. refreshUserInfo fills the rows from the user row in
 * AppDatabase, and OnClickItem sends each row click to another screen or to a bottom picker. A
 * picker choice goes through UserHelper. Only a SUCCESS result updates the stored user and posts
 * event 51, and EventUpdateUser then reloads every row. The avatar goes from pick to crop to
 * editor through onActivityResult, and new avatar URLs come back through the view model's
 * avatarUrl.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.CcaInfo;
import com.syralia.cca.comp.database.bean.EnterpriseInfo;
import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.Gender;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageChooser;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.repository.CcaRepository;
import com.syralia.cca.module.base.repository.EnterpriseRepository;
import com.syralia.cca.module.base.repository.ProfessionRepository;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.util.user_update.ResultType;
import com.syralia.cca.module.base.util.user_update.UserHelper;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.pickview.PickerExt;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.model.MineInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Mine/MineInfoActivity")
public class MineInfoActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.nicknameSiv)
    SettingItemView nicknameSiv;
    @BindView(R2.id.areaSiv)
    SettingItemView areaSiv;
    @BindView(R2.id.sexSiv)
    SettingItemView sexSiv;

    @BindView(R2.id.avatarIv)
    ImageView avatarIv;
    @BindView(R2.id.avatarSiv)
    SettingItemView avatarSiv;

    @BindView(R2.id.professionSiv)
    SettingItemView professionSiv;
    @BindView(R2.id.enterpriseSiv)
    SettingItemView enterpriseSiv;
    @BindView(R2.id.commerceSiv)
    SettingItemView commerceSiv;

    /**
     * Request codes only need to differ from each other so onActivityResult can tell results
     * apart; PICK_MEDIA and CROP drive the avatar flow started from the avatar row.
     */
    private static final int REQUEST_CODE_SELECT_AVATAR = 0x01;
    private static final int REQUEST_CODE_UPLOAD_AVATAR = 0x02;
    private static final int REQUEST_CODE_PICK_MEDIA = 0x0A;
    private static final int REQUEST_CODE_CROP = 0x14;

    /**
     * Snapshot of the user row loaded by refreshUserInfo; the click handler reads nickname,
     * birthday, gender and gender edit count from it, so it is only as fresh as the last refresh.
     */
    private User currentUser;
    /**
     * Stays null until the profession repository callback runs; showProfessionPicker does nothing
     * while it is null or empty.
     */
    private List<ProfessionInfo> professionList;

    private ImageChooser mediaPicker;
    private boolean initialized = false;

    private MineInfoViewModel viewModel;
    private UserHelper userHelper;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_mine_info;
    }

    @Override
    public String getPageName() {

        return MineInfoActivity.class.getSimpleName();
    }

    /**
     * Order matters: the view model must exist before observeViewModel subscribes to it, and
     * refreshUserInfo fills the rows from the database before any async result arrives; UserHelper
     * is tied to this lifecycle.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        mediaPicker = new ImageChooser(this, null);
        viewModel = new ViewModelProvider(this).get(MineInfoViewModel.class);
        userHelper = new UserHelper(getLifecycle());
        refreshUserInfo();
        setupNicknameCopy();
        observeViewModel();
    }

    private void observeViewModel() {
        // Reloads the avatar with 4dp rounded corners each time the view model publishes a URL, so
        // uploads started in uploadAvatar or onActivityResult update the image here rather than
        // where they start.
        viewModel.avatarUrl.observe(this, url ->
                ImageLoader.loadRoundImage(MineInfoActivity.this, avatarIv, url, R.drawable.default_avatar,
                        DensityUtils.dp2px(this, 4.0F))
        );

        // Copies the delivered list so the picker works on its own list rather than the
        // repository's collection.
        ProfessionRepository.INSTANCE.loadProfessions(professions -> this.professionList = new ArrayList<>(professions));
        // Results of both fetches are ignored here; the cca and enterprise pickers read the
        // repository lists only when opened, and returning null satisfies the callback's return
        // type.
        CcaRepository.INSTANCE.fetchCcas(getLifecycle(), res -> null);
        EnterpriseRepository.INSTANCE.fetchEnterprises(getLifecycle(), res -> null);
    }

    /**
     * Opens a bottom picker over the non-admin ccas, or, if there are none, a dialog offering the
     * all-commerce screen.
     */
    private void showCcaPicker() {
        List<CcaInfo> ccas = CcaRepository.INSTANCE.getNonAdminCcaInfos();

        if (ccas != null && !ccas.isEmpty()) {
            // Start position of the picker: index of the user's current cca, else 0. Example: ids
            // [4, 9, 12] with user cca id 9 give 1; id 7 matches nothing and level stays 0.
            int level = 0;
            User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
            if (user != null && user.getCcaInfo() != null && user.getCcaInfo().getId() != 0) {
                for (int i = 0; i < ccas.size(); i++) {
                    if (ccas.get(i).getId() == user.getCcaInfo().getId()) {
                        level = i;
                        break;
                    }
                }
            }

            PickerExt.generateSingleBottomSelector(
                    this,
                    level,
                    () -> null,
                    ccaInfo -> {
                        updateCcaInfo(ccaInfo);
                        return null;
                    },
                    ccas,
                    ccaInfo -> shortenName(ccaInfo.getName())
            );
        } else {
            new CommonDialog(this)
                    .hideTitleBar()
                    .setContentText(ResourceUtils.getString(R.string.you_have_no_cca))
                    .setNegativeButtonRes(R.string.base_back)
                    .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
                    .setPositiveButtonResAndListener(R.string.go_get_in,
                            view -> RouteNavigator.openAllCommerce())
                    .show();
        }
    }

    /**
     * Same pattern as showCcaPicker over all enterprise infos; with none, the dialog offers the
     * add-enterprise screen.
     */
    private void showEnterprisePicker() {
        List<EnterpriseInfo> enterpriseInfos = EnterpriseRepository.INSTANCE.getEnterpriseInfos();

        if (enterpriseInfos != null && !enterpriseInfos.isEmpty()) {
            int level = 0;
            User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
            if (user != null && user.getEnterpriseInfo() != null && user.getEnterpriseInfo().getId() != 0) {
                for (int i = 0; i < enterpriseInfos.size(); i++) {
                    if (enterpriseInfos.get(i).getId() == user.getEnterpriseInfo().getId()) {
                        level = i;
                        break;
                    }
                }
            }

            PickerExt.generateSingleBottomSelector(
                    this,
                    level,
                    () -> null,
                    enterpriseInfo -> {
                        updateEnterpriseInfo(enterpriseInfo);
                        return null;
                    },
                    enterpriseInfos,
                    enterprise -> shortenName(enterprise.getName())
            );
        } else {
            new CommonDialog(this)
                    .hideTitleBar()
                    .setContentText(ResourceUtils.getString(R.string.you_have_no_enterprise))
                    .setNegativeButtonRes(R.string.base_back)
                    .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
                    .setPositiveButtonResAndListener(R.string.go_to_add,
                            view -> RouteNavigator.openAddEnterprise())
                    .show();
        }
    }


    private void showProfessionPicker() {
        if (this.professionList == null || this.professionList.isEmpty()) {
            return;
        }
        int i = 0;
        // This user object is captured by the selection callback below and is the one written back
        // on success, not a fresh read.
        User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        if (user != null && user.getProfessionInfo() != null && user.getProfessionInfo().getId() != 0) {
            while (i < professionList.size()) {
                if (professionList.get(i).getId() == user.getProfessionInfo().getId()) {
                    break;
                }
                i++;
            }
            // Current profession not in the list: start at the first entry
            if (i >= professionList.size()) {
                i = 0;
            }
        }

        PickerExt.generateSingleBottomSelector(
                this,
                i,
                () -> null,
                profession -> {
                    // Loading stays up until the result arrives; it is dismissed for any result
                    // type, but only SUCCESS changes the row and the stored user and posts event
                    // 51.
                    showLoading();
                    userHelper.updateProfession(profession).observe(this, result -> {
                        LoadingDialog.dismissLoading();
                        if (result.getType() == ResultType.SUCCESS) {
                            // The row shows the name returned in the result, not the name of the
                            // picked item.
                            professionSiv.setContentText(result.getResult().getName());
                            user.setProfessionInfo(profession);
                            AppDatabase.userDao().updateUser(user);
                            EventCenter.post(51);
                        }
                    });
                    return null;
                },
                professionList,
                profess -> shortenName(profess.getName())
        );
    }


    /**
     * The avatar view is not touched here; it changes only through the avatarUrl observer.
     */
    private void uploadAvatar(String path) {
        LoadingDialog.showDialog(this, false);
        viewModel.startAvatarUpload(path);
    }

    /**
     * Cuts names longer than 18 characters: a 20-character name becomes its first 18 characters
     * plus three dots, 21 in all. Names of 18 or fewer, empty or null come back unchanged.
     */
    private String shortenName(String ccaName) {
        if (!TextUtils.isEmpty(ccaName) && ccaName.length() > 18) {
            ccaName = ccaName.substring(0, 18) + "...";
        }

        return ccaName;
    }

    /**
     * Long-pressing the nickname text, not the whole row, opens a copy menu; a plain click on the
     * row still opens the nickname editor.
     */
    private void setupNicknameCopy() {
        nicknameSiv.getContentText().setOnLongClickListener(v -> TextCopyUtil.showCopyMenuDetailed(this, v,
                getString(R.string.base_already_copy), true));
    }

    /**
     * Rereads the user row and rewrites every row; it runs at creation and on each event 51, so
     * any screen that posts that event after saving the user gets its change shown here.
     */
    private void refreshUserInfo() {
        currentUser = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        ImageLoader.loadRoundImage(MineInfoActivity.this, avatarIv, currentUser.getAvatar(), R.drawable.default_avatar,
                DensityUtils.dp2px(this, 4.0F));
        nicknameSiv.setContentText(currentUser.getNickName());
        // Unknown gender shows the nul string; the arrow is shown only while fewer than 2 gender
        // edits were made, the same limit OnClickItem checks.
        sexSiv.setContentText(currentUser.getGender() == Gender.MALE ? R.string.mine_boy : currentUser.getGender() == Gender.FEMALE ? R.string.mine_girl : R.string.nul);
        sexSiv.setArrowVisible(currentUser.getEditedGenderCount() < 2);

        // Spaces become hyphens, so 'A B C' shows as 'A-B-C'; a null area leaves the row's current
        // text as it is.
        String area = currentUser.getArea();
        if (area != null) {
            areaSiv.setContentText(area.replace(" ", "-"));
        }

        // A missing profession, enterprise or cca sets the row to an empty string so text from an
        // earlier refresh doesn't linger.
        if (currentUser.getProfessionInfo() != null) {
            professionSiv.setContentText(currentUser.getProfessionInfo().getName());
        } else {
            professionSiv.setContentText("");
        }

        if (currentUser.getCcaInfo() != null) {
            commerceSiv.setContentText(currentUser.getCcaInfo().getName());
        } else {
            commerceSiv.setContentText("");
        }

        if (currentUser.getEnterpriseInfo() != null) {
            enterpriseSiv.setContentText(currentUser.getEnterpriseInfo().getName());
        } else {
            enterpriseSiv.setContentText("");
        }
    }


    /**
     * Runs on the main thread because it touches views; codes other than 51 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventUpdateUser(EventCenter.EventMessage eventMessage) {
        if (51 == eventMessage.code) {
            refreshUserInfo();
        }
    }

    /**
     * On SUCCESS the row is set at once, then the user is reread from the database, both the cca
     * object and its id are stored, and event 51 triggers a full refresh; any other result only
     * dismisses the loading dialog.
     */
    public void updateCcaInfo(CcaInfo cca) {
        showLoading();
        userHelper.updateCca(cca).observe(this, result -> {
            LoadingDialog.dismissLoading();
            if (result.getType() == ResultType.SUCCESS) {
                commerceSiv.setContentText(cca.getName());
                User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
                user.setCcaInfo(cca);
                user.setCcaId(cca.getId());
                AppDatabase.userDao().updateUser(user);
                EventCenter.post(51);
            }
        });
    }

    /**
     * Same steps as updateCcaInfo for the enterprise, storing both the enterprise object and its
     * id.
     */
    public void updateEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        showLoading();
        userHelper.updateEnterprise(enterpriseInfo).observe(this, result -> {
            LoadingDialog.dismissLoading();
            if (result.getType() == ResultType.SUCCESS) {
                enterpriseSiv.setContentText(enterpriseInfo.getName());

                User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
                user.setEnterpriseInfo(enterpriseInfo);
                user.setEnterpriseId(enterpriseInfo.getId());
                AppDatabase.userDao().updateUser(user);
                EventCenter.post(51);
            }
        });
    }

    /**
     * One handler for all bound rows; the binding class wraps each row in a debouncing listener,
     * so rapid repeated taps are filtered before reaching here.
     */
    @OnClick({R2.id.nicknameSiv, R2.id.areaSiv, R2.id.sexSiv,
            R2.id.avatarSiv, R2.id.professionSiv, R2.id.enterpriseSiv, R2.id.commerceSiv})
    public void OnClickItem(View view) {
        int id = view.getId();
        if (id == R.id.nicknameSiv) {
            ChangeNickActivity.start(this, currentUser.getNickName());
        } else if (id == R.id.areaSiv) {
            startActivity(new Intent(MineInfoActivity.this, SelectRegionActivity.class));
        } else if (id == R.id.birthdaySiv) {
            startActivity(new Intent(MineInfoActivity.this, SelectBirthdayActivity.class).putExtra("birthday", currentUser.getBirthday()));
        } else if (id == R.id.sexSiv) {
            // Gender can only be edited twice; afterwards offer to contact support instead
            if (currentUser.getEditedGenderCount() >= 2) {
                String content = ResourceUtils.getString(R.string.sex_change_tips_title) + "\n\n" + ResourceUtils.getString(R.string.sex_change_tips_no_times);
                String subContent = ResourceUtils.getString(R.string.sex_change_tips_no_times);
                SpannableString spannableString = new SpannableString(content);
                // 14sp converted to pixels for the current display, since AbsoluteSizeSpan is
                // given a pixel size here.
                int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

                // content ends with subContent, so the span covers only that trailing part.
                // Example: a 10-character title and 20-character tip make a 32-character content
                // and a span from 12 to 32.
                spannableString.setSpan(new AbsoluteSizeSpan(textSize), content.length() - subContent.length(), content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                new CommonDialog(activity)
                        .hideTitleBar()
                        .setContentText(spannableString)
                        .setNegativeButtonRes(R.string.base_cancel)
                        .setPositiveButtonResAndListener(R.string.notescontact, dialogView -> {
                            // Opens a chat with the service user stored in the database; if none
                            // is stored the button does nothing further.
                            User admin = AppDatabase.userDao().getServiceUser();
                            if (admin != null) {
                                RouteNavigator.openConversationBasic(admin.getUserId(), "", "", "", false);
                            }
                        })
                        .show();
            } else {
                ChangeSexActivity.start(MineInfoActivity.this, currentUser.getGender());
            }
        } else if (id == R.id.avatarSiv) {
            // Starts the avatar flow; the result returns in onActivityResult under
            // REQUEST_CODE_PICK_MEDIA.
            mediaPicker.pickImageWithCamera(this, REQUEST_CODE_PICK_MEDIA);
        } else if (id == R.id.professionSiv) {
            showProfessionPicker();
        } else if (id == R.id.enterpriseSiv) {
            showEnterprisePicker();
        } else if (id == R.id.commerceSiv) {
            showCcaPicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for every request code; path is read once and
        // used by the two upload cases.
        if (resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("path");

            switch (requestCode) {
                case REQUEST_CODE_PICK_MEDIA: {
                    // With the camera flag set the album is opened instead; otherwise the first
                    // returned media goes to crop, whose result comes back as REQUEST_CODE_CROP.
                    if (data.getBooleanExtra("camera", false)) {
                        RouteNavigator.openAlbumWithCount(this, 1, 3);
                    } else {
                        RouteNavigator.openCropPhotoNoGap(this, REQUEST_CODE_CROP, ((MediaBean) data.getParcelableArrayListExtra("medias").get(0)).getUri(), null);

                    }
                    break;
                }
                case REQUEST_CODE_CROP: {
                    // Passes the crop result's cropPath on to the photo editor.
                    RouteNavigator.openPhotoEditorWithTime(4, data.getStringExtra("cropPath"), null, null, this, 1, true, 2, 0L, 0L);
                    break;
                }
                case REQUEST_CODE_SELECT_AVATAR: {
                    uploadAvatar(path);
                    break;
                }
                case REQUEST_CODE_UPLOAD_AVATAR: {
                    // Unlike REQUEST_CODE_SELECT_AVATAR, this case queues the upload through
                    // enqueueProfilePictureUpload with the activity as context.
                    LoadingDialog.showDialog(this, false);
                    viewModel.enqueueProfilePictureUpload(this, path);
                    break;
                }
            }
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
