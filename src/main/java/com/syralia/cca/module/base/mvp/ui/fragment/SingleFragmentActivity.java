/*
 * Activity that hosts a single fragment, taken from getFragment, in the frameLayout of the
 * base_activity_single_fragment layout.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;

public abstract class SingleFragmentActivity<P extends ListContract.BasePresenter2> extends BaseActivity<P> {

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onCreate2(@Nullable Bundle savedInstanceState) {
        // On recreation the FragmentManager restores the fragment it already holds, so adding
        // another here would stack two copies.
        if(savedInstanceState == null){
            Fragment fragment=getFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragment);
            fragmentTransaction.show(fragment);
            // Allows the commit even after state is saved, at the cost of losing this transaction
            // if the activity is then restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Called only on first creation and added directly, so it has to return a new instance.
     */
    public abstract Fragment getFragment();



    @Override
    public int getLayoutId() {
        return R.layout.base_activity_single_fragment;
    }

}
