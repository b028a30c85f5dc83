/*
 * Shows a static screen with a white-themed toolbar and a return button that simply finishes the
 * activity. It can be opened through its ARouter path or through start.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;

@Route(path = "/Moment/ShowNoSpecsShareActivity")
public class ShowNoSpecsShareActivity extends BaseActivity {

    /**
     * Sends a bare intent with no extras, so the screen depends on no input data.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context, ShowNoSpecsShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return ShowNoSpecsShareActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The builder's result is stored in the resumeTask field inherited from BaseActivity.
        resumeTask = new Toolbar2.Builder()
                .setTitleRes(R.string.base_close)
                .setSearchHint("Syralia")
                .useDefaultWhiteTheme()
                .buildForActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_show_no_specs;
    }

    /**
     * The generated binder wires this method to the return button; it does nothing beyond
     * finishing.
     */
    @OnClick(R2.id.show_no_specs_return_button)
    public void returnButtonClick() {
        this.finish();
    }
}
