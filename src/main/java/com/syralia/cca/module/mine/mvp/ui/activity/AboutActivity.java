/*
 * About screen. It shows the installed version, opens the agreement and privacy URLs held in
 * UserActionStore, and offers an update check on channels other than Google Play. After a burst of
 * fast taps on the version text it opens InvalidateDialogFragment. The update check never calls
 * the server. It compares the cached AppVersionNotice from AppPreferences with the installed
 * version name, and only a newer cached version leads to the update dialog.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.AppInfoUtils;
import com.syralia.cca.lib.base.logging.ReflectionUtil;
import com.syralia.cca.lib.message.bean.notice.AppVersionNotice;
import com.syralia.cca.lib.umeng.channel.ChannelUtil;
import com.syralia.cca.module.base.bean.response.ResponseAction;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel;
import com.syralia.cca.module.base.util.UserActionStore;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.ui.fragment.InvalidateDialogFragment;

public class AboutActivity extends BaseActivity {

    @BindView(R2.id.mine_about_function_detai2)
    SettingItemView mSettingItemFunctionDetai2;

    @BindView(R2.id.mine_about_function_detail)
    SettingItemView mSettingItemFunctionDetail;

    @BindView(R2.id.mine_about_update)
    SettingItemView mSettingItemUpdate;

    @BindView(R2.id.mine_about_version_text)
    TextView mVersionText;
    private BaseConfigViewModel configViewModel;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public String getPageName() {
        return AboutActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Appends to the layout's own text. For example, "Version" plus " 2.3.1" gives "Version
        // 2.3.1". Running this again on the same view would append the version a second time.
        mVersionText.setText(mVersionText.getText().toString() + " " + AppInfoUtils.getVersionName(activity));
        // The update row is hidden on Google Play. onCheckUpdateClick checks the channel again,
        // because the method can still be called directly.
        mSettingItemUpdate.setVisibility(ChannelUtil.isGooglePlay(activity) ? View.GONE : View.VISIBLE);
        configViewModel = new ViewModelProvider(this).get(BaseConfigViewModel.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_about;
    }

    @OnClick(R2.id.mine_about_update)
    public void onCheckUpdateClick() {
        if (ChannelUtil.isGooglePlay(activity)) return;

        AppVersionNotice notice = AppPreferences.getInstance().getVersionNotice();

        // A missing notice or empty cached version shows the same mine_about_item_new_version
        // message as the up-to-date case below.
        if (notice == null || TextUtils.isEmpty(notice.getVersion())) {
            showError(R.string.mine_about_item_new_version);
            return;
        }

        // A result above zero means the cached version is newer than the installed one. The dialog
        // is reached by class and method name strings, so these must match a static
        // showAVUDialog(AppVersionNotice) on that class.
        if (AppInfoUtils.compareVersion(notice.getVersion(), AppInfoUtils.getVersionName(activity)) > 0) {
            ReflectionUtil.invokeStatic("com.syralia.cca.comp.dynamic.manager.AVUManager", "showAVUDialog", AppVersionNotice.class, notice);
        } else {
            showError(R.string.mine_about_item_new_version);
        }
    }

    @OnClick(R2.id.mine_about_function_detail)
    public void onFunctionDetailClick() {
        // Does nothing when no user action is stored or its agreement URL is empty.
        // onFunctionDetailClick2 applies the same guard to the privacy agreement URL.
        ResponseAction action = UserActionStore.getUserAction();
        if (action != null && !TextUtils.isEmpty(action.getAgreement())) {
            RouteNavigator.openWebUrl(action.getAgreement());
        }
    }

    @OnClick(R2.id.mine_about_function_detai2)
    public void onFunctionDetailClick2() {
        ResponseAction action = UserActionStore.getUserAction();
        if (action != null && !TextUtils.isEmpty(action.getPrivacyAgreement())) {
            RouteNavigator.openWebUrl(action.getPrivacyAgreement());
        }
    }

    /**
     * Tap-burst state for onVersionQuickClick, kept only in memory, so it restarts whenever the
     * activity is recreated.
     */
    private long lastClickTime2 = 0L;
    private int clickCount = 0;
    @OnClick(R2.id.mine_about_version_text)
    public void onVersionQuickClick() {
        // A tap within 500 ms of the previous tap raises clickCount, and a slower tap resets it to
        // 0. The first tap of a burst leaves the count at 0, so the dialog opens on the 12th fast
        // tap, when the count reaches 11. The count then starts over.
        if (System.currentTimeMillis() - lastClickTime2 < 500) {
            clickCount ++;
            if (clickCount > 10) {
                clickCount = 0;
                InvalidateDialogFragment fragment = new InvalidateDialogFragment();
                fragment.show(getSupportFragmentManager(), "");
            }
        } else {
            clickCount = 0;
        }
        // Updated on every tap, so the 500 ms limit applies between consecutive taps, not from the
        // start of the burst.
        lastClickTime2 = System.currentTimeMillis();
    }

}
