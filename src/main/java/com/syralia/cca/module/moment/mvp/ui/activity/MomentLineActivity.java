/*
 * Hosts a single MomentLineFragment for the moment timeline of the user id given in the intent.
 * onCreate2 reads the user id, the mine-timeline flag and the IS_NULL flag. It then either reuses
 * a fragment the FragmentManager already holds in the frame or adds a new one, passing the flag to
 * setLoaded on both paths. getMomentUserId and isMineTimeLine expose the id and the flag to
 * callers, and activity results are forwarded to the fragment.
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
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvp.ui.activity.ShakeActivity;
import com.syralia.cca.module.moment.mvp.ui.fragment.MomentLineFragment;

@Route(path = "/Moment/MomentLineActivity")
public class MomentLineActivity extends ShakeActivity {

    public static final String EXTRA_USER_ID = "USER_Id_EXTRA";
    public static final String EXTRA_IS_MINE_TIME_LINE = "IS_MINE_TIME_LINE_EXTRA";

    public static final String EXTRA_IS_NULL = "IS_NULL";

    // 是否是我的时间线
    private boolean isMineTimeLine;

    private boolean isNull;

    private String userId;

    private MomentLineFragment fragment;

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        isMineTimeLine = getIntent().getBooleanExtra(EXTRA_IS_MINE_TIME_LINE, false);
        isNull = getIntent().getBooleanExtra(EXTRA_IS_NULL, false);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the old fragment into the
        // frame, and reusing it avoids stacking a second copy on top. The frame id comes from the
        // base module's R, which matches the base_activity_single_fragment layout.
        Fragment existing = fm.findFragmentById(R.id.frameLayout);
        if (existing instanceof MomentLineFragment) {
            fragment = (MomentLineFragment) existing;
            fragment.setLoaded(isNull);
            return;
        }
        Fragment f = getFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frameLayout, f);
        ft.show(f);
        // commitAllowingStateLoss lets the add go through even after state has been saved, instead
        // of throwing.
        ft.commitAllowingStateLoss();
    }

    /**
     * Stores the new fragment in the field so onActivityResult can reach it. isNull must already
     * be read from the intent when this is called.
     */
    protected Fragment getFragment() {
        fragment = (MomentLineFragment) MomentLineFragment.newInstance();
        fragment.setLoaded(isNull);
        return fragment;
    }

    public String getMomentUserId() {
        return userId;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_single_fragment;
    }

    public boolean isMineTimeLine(){
        return isMineTimeLine;
    }

    @Override
    public boolean isShakeDisabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on onCreate2 having set fragment, which happens on both of its paths.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
