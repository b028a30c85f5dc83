/*
 * Wires CurrencyActivity to its layout. Four SettingItemView rows are stored in the activity's
 * fields. Those four rows and the chat background row each get a click listener that calls the
 * matching activity method. Every view given a listener is also kept here, so unbind can remove
 * the listener and drop the reference. That breaks the link from the views back to the activity.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class CurrencyActivity_ViewBinding implements Unbinder {
    private CurrencyActivity target;

    /**
     * These references exist only so unbind can detach the listeners. Each is set once in the
     * constructor.
     */
    private View languageView;
    private View communityView;
    private View cacheView;
    private View skinView;
    private View chatBackgroundView;

    @UiThread
    public CurrencyActivity_ViewBinding(CurrencyActivity target) {
        // Searches from the window's decor view, so this must run after the activity's layout is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurrencyActivity_ViewBinding(CurrencyActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent. The description names both the field and
        // the click method, so the error shows which binding failed. castView then checks the type
        // as a separate step.
        View language = Utils.findRequiredView(source, R.id.mine_secret_item_language, "field 'mSettingItemLanguage' and method 'startLanguageActivity'");
        target.mSettingItemLanguage = Utils.castView(language, R.id.mine_secret_item_language, "field 'mSettingItemLanguage'", SettingItemView.class);
        languageView = language;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks, so a quick double
        // tap does not run startLanguageActivity twice.
        languageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startLanguageActivity();
            }
        });
        View community = Utils.findRequiredView(source, R.id.mine_secret_item_community, "field 'mSettingItemCommunity' and method 'startCommunitySettingActivity'");
        target.mSettingItemCommunity = Utils.castView(community, R.id.mine_secret_item_community, "field 'mSettingItemCommunity'", SettingItemView.class);
        communityView = community;
        communityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startCommunitySettingActivity();
            }
        });
        View cache = Utils.findRequiredView(source, R.id.mine_secret_item_cache, "field 'mSettingItemCache' and method 'startCacheActivity'");
        target.mSettingItemCache = Utils.castView(cache, R.id.mine_secret_item_cache, "field 'mSettingItemCache'", SettingItemView.class);
        cacheView = cache;
        cacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startCacheActivity();
            }
        });
        View skin = Utils.findRequiredView(source, R.id.mine_syralia_skin, "field 'mSyraliaSkin' and method 'startSyraliaSkin'");
        target.mSyraliaSkin = Utils.castView(skin, R.id.mine_syralia_skin, "field 'mSyraliaSkin'", SettingItemView.class);
        skinView = skin;
        skinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startSyraliaSkin();
            }
        });
        // This row has a click handler but no field in the activity, so only the listener is
        // bound.
        View view = Utils.findRequiredView(source, R.id.mine_chat_background, "method 'startChatBackgroundActivity'");
        chatBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startChatBackgroundActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CurrencyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw, instead of clearing the fields twice.
        this.target = null;

        target.mSettingItemLanguage = null;
        target.mSettingItemCommunity = null;
        target.mSettingItemCache = null;
        target.mSyraliaSkin = null;

        // The anonymous listeners capture target. A view that outlived the activity would keep the
        // activity reachable if its listener were not cleared.
        languageView.setOnClickListener(null);
        languageView = null;
        communityView.setOnClickListener(null);
        communityView = null;
        cacheView.setOnClickListener(null);
        cacheView = null;
        skinView.setOnClickListener(null);
        skinView = null;
        chatBackgroundView.setOnClickListener(null);
        chatBackgroundView = null;
    }
}
