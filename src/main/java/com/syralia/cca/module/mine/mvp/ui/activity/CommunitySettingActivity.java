/*
 * Settings screen with three switches for the AppPreferences autoplay-on-4G flags: conversation,
 * community and call show. Each switch is read from AppPreferences when the screen opens. Each
 * toggle writes its new state back at once, so there is no separate save step.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

public class CommunitySettingActivity extends BaseActivity {

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, CommunitySettingActivity.class));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @BindView(R2.id.setting_autoplay_conversation)
    SettingItemView settingAutoPlayConversation;
    @BindView(R2.id.setting_autoplay_community)
    SettingItemView settingAutoPlayCommunity;
    @BindView(R2.id.setting_autoplay_callshow)
    SettingItemView settingAutoPlayCallshow;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The checked state is set before the listener is attached, so loading the stored value
        // does not trigger a write back to AppPreferences.
        settingAutoPlayConversation.getSwitchButton().setChecked(AppPreferences.getInstance().isAutoplayConversationVideoIn4g());
        // Each toggle goes straight to AppPreferences. The two switches below follow the same
        // read-then-listen order.
        settingAutoPlayConversation.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) ->
                AppPreferences.getInstance().setAutoplayConversationVideoIn4g(isChecked)
        );

        settingAutoPlayCommunity.getSwitchButton().setChecked(AppPreferences.getInstance().isAutoplayCommunityIn4g());
        settingAutoPlayCommunity.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) ->
                AppPreferences.getInstance().setAutoplayCommunityIn4g(isChecked)
        );

        settingAutoPlayCallshow.getSwitchButton().setChecked(AppPreferences.getInstance().isAutoplayCallShowIn4g());
        settingAutoPlayCallshow.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) ->
                AppPreferences.getInstance().setAutoplayCallShowIn4g(isChecked)
        );
    }

    /**
     * This layout must contain all three setting_autoplay ids, because the binding requires each
     * of them.
     */
    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_community_setting;
    }
}
