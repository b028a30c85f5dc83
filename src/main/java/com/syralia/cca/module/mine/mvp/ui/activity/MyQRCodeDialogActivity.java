/*
 * Shows MyQRCodeFragment without scanning enabled inside a dialog-style frame layout and closes on
 * taps outside the content. Both a click on the frameLayout view and any touch whose lift reaches
 * the activity call finish. The fragment is added only on first creation, but the click listener
 * is set on every creation because the views are rebuilt each time.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.ui.fragment.MyQRCodeFragment;

/**
 *
 * 我的二维码
 */
@Route(path = "/Mine/MyQRCodeDialogActivity")
public class MyQRCodeDialogActivity extends BaseActivity {

    @Override
    public boolean shouldCheckDuplicateLaunch() {
        return false;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // A recreated screen already holds the restored fragment.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, MyQRCodeFragment.newInstance());
            transaction.commitAllowingStateLoss();
        }
        // A click on the frameLayout view finishes the activity.
        findViewById(R.id.frameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_dialog_framelayout;
    }

    @Override
    public String getPageName() {
        return MyQRCodeDialogActivity.class.getSimpleName();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP finishes, so a touch closes the screen once on lift; this method only
        // sees touches no view consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return super.onTouchEvent(event);
    }
}
