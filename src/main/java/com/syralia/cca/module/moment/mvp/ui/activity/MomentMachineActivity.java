/*
 * Hosts a single MomentMachineFragment for the current user and links the shake gesture to it.
 * onCreate2 blocks the back key, then reuses a restored fragment or adds a new one to the frame. A
 * shake action calls scrollAndReload on the fragment and a shake result is passed on through
 * EventCenter. An OK result for request code 116 also triggers scrollAndReload.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.base.mvp.list.contract.event.BaseEvent;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.ShakeActivity;
import com.syralia.cca.module.moment.mvp.ui.fragment.MomentMachineFragment;

@Route(path = "/Moment/MomentMachineActivity")
public class MomentMachineActivity extends ShakeActivity {

    private MomentMachineFragment fragment;

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        //禁止返回键
        setPreventBack(true);

        FragmentManager fm = getSupportFragmentManager();
        // Reusing the fragment restored by the FragmentManager keeps a recreated activity from
        // stacking a second one in the frame.
        Fragment restored = fm.findFragmentById(R.id.frameLayout);
        if (restored instanceof MomentMachineFragment) {
            fragment = (MomentMachineFragment) restored;
            return;
        }
        Fragment f = getFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frameLayout, f);
        ft.show(f);
        ft.commitAllowingStateLoss();
    }

    /**
     * Creates the fragment only once; later calls return the same instance kept in the field.
     */
    protected Fragment getFragment() {
        if (fragment == null) {
            fragment = MomentMachineFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public void onShakeResult(int moments) {
        super.onShakeResult(moments);
        // After the base handling, passes the moments value to EventCenter.post together with 33.
        EventCenter.post(33, moments);
    }

    @Override
    public void onShakeAction() {
        // A shake that arrives before a fragment exists is ignored.
        if (fragment != null) {
            fragment.scrollAndReload();
        }
    }

    /**
     * Takes the id from AppPreferences' current user rather than from an intent extra.
     */
    public String getMomentUserId() {
        return AppPreferences.getInstance().getCurrentUserId();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_single_fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the fragment, cancelled ones included; only the reload
        // below requires RESULT_OK.
        fragment.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 116:
                if (fragment != null) {
                    fragment.scrollAndReload();
                }
            break;
        }
    }
}
