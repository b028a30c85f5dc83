/*
 * Settings page for extra features that currently has one row, which opens FontActivity when
 * tapped. The layout is mine_activity_additional_function, and onCreate2 does no setup of its own.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

public class AdditionalFunctionActivity extends BaseActivity {

    @BindView(R2.id.mine_additional_function_font)
    SettingItemView mSettingItemFont;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AdditionalFunctionActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public String getPageName() {
        return AdditionalFunctionActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_additional_function;
    }

    @OnClick(R2.id.mine_additional_function_font)
    public void startFontActivity() {
        FontActivity.launch(this);
    }
}
