/*
 * Finds the three SettingItemView switches of CommunitySettingActivity in its view tree and stores
 * them in the activity's fields. Unbind clears those fields and detaches this binding from the
 * activity.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class CommunitySettingActivity_ViewBinding implements Unbinder {
    private CommunitySettingActivity target;

    @UiThread
    public CommunitySettingActivity_ViewBinding(CommunitySettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunitySettingActivity_ViewBinding(CommunitySettingActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is not a
        // SettingItemView.
        target.settingAutoPlayConversation = Utils.findRequiredViewAsType(source, R.id.setting_autoplay_conversation, "field 'settingAutoPlayConversation'", SettingItemView.class);
        target.settingAutoPlayCommunity = Utils.findRequiredViewAsType(source, R.id.setting_autoplay_community, "field 'settingAutoPlayCommunity'", SettingItemView.class);
        target.settingAutoPlayCallshow = Utils.findRequiredViewAsType(source, R.id.setting_autoplay_callshow, "field 'settingAutoPlayCallshow'", SettingItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunitySettingActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingAutoPlayConversation = null;
        target.settingAutoPlayCommunity = null;
        target.settingAutoPlayCallshow = null;
    }
}
