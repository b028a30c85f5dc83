/*
 * Settings hub whose rows open the language, community, cache, chat background and skin screens.
 * The skin row shows a red dot while the HAS_SYRALIA_SKIN preference is true. Opening the skin
 * screen clears that flag, so the dot stays hidden on later visits until the flag is set again.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

public class CurrencyActivity extends BaseActivity {

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, CurrencyActivity.class));
    }

    @Override
    public String getPageName() {
        return CurrencyActivity.class.getSimpleName();
    }

    @BindView(R2.id.mine_secret_item_language)
    SettingItemView mSettingItemLanguage;

    @BindView(R2.id.mine_secret_item_community)
    SettingItemView mSettingItemCommunity;

    @BindView(R2.id.mine_secret_item_cache)
    SettingItemView mSettingItemCache;

    @BindView(R2.id.mine_syralia_skin)
    SettingItemView mSyraliaSkin;

    @Override
    public void onCreate2(Bundle bundle) {
        // Defaults to false, so with no stored flag the dot is hidden.
        boolean hasSyraliaSkin = PreferenceUtil.getBoolean(this, "HAS_SYRALIA_SKIN", false);
        mSyraliaSkin.setRedDotVisible(hasSyraliaSkin);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_currency;
    }

    @OnClick(R2.id.mine_secret_item_cache)
    public void startCacheActivity() {
        CacheActivity.start(this);
    }

    @OnClick(R2.id.mine_chat_background)
    public void startChatBackgroundActivity() {
        // Starts no activity here. The chat background row instead calls
        // RouteNavigator.onSettingsResult with code 0 and no data.
        RouteNavigator.onSettingsResult(0, null);
    }

    @OnClick(R2.id.mine_secret_item_community)
    public void startCommunitySettingActivity() {
        CommunitySettingActivity.launch(this);
    }

    @OnClick(R2.id.mine_secret_item_language)
    public void startLanguageActivity() {
        LanguageActivity.start(this);
    }

    @OnClick(R2.id.mine_syralia_skin)
    public void startSyraliaSkin() {
        // The flag is cleared and the dot hidden before navigating. Returning to this screen shows
        // the updated state whether or not the activity is recreated.
        PreferenceUtil.putBoolean(this, "HAS_SYRALIA_SKIN", false);
        mSyraliaSkin.setRedDotVisible(false);
        startActivity(new Intent(this, SyraliaSkinActivity.class));
    }

    /**
     * Binary size steps: 1 MB = 1024² = 1,048,576 bytes and 1 GB = 1024³ = 1,073,741,824 bytes,
     * held as float.
     */
    private static final float BYTES_PER_KB = 1024;
    private static final float BYTES_PER_MB = (float) Math.pow(BYTES_PER_KB, 2);
    private static final float BYTES_PER_GB = (float) Math.pow(BYTES_PER_KB, 3);

}
