/*
 * Shows the user's QR code by adding MyQRCodeFragment, with scanning switched on, to the container
 * of a framed layout on first creation; start is the launch helper.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.ui.fragment.MyQRCodeFragment;

/**
 *
 * 我的二维码
 */
@Route(path = "/Mine/MyQRCodeActivity")
public class MyQRCodeActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    /**
     * Assigned only on first creation; after a recreate it stays null while the restored fragment
     * lives in the fragment manager.
     */
    private MyQRCodeFragment qrCodeFragment;

    /**
     * Launches from any activity with a plain intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyQRCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // A recreated screen already holds the restored fragment.
        if (savedInstanceState != null) return;
        qrCodeFragment = MyQRCodeFragment.newInstance();
        // Set before the transaction so the fragment is configured when added;
        // MyQRCodeDialogActivity adds the same fragment without this call.
        qrCodeFragment.setEnableScan(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, qrCodeFragment);
        // Allowing state loss means the commit doesn't throw if state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_framelayout;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
