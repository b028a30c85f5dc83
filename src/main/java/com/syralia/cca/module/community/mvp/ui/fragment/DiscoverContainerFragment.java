/*
 * A fragment that only supplies the community_fragment_discover_container layout id. Every
 * lifecycle and event hook it overrides is empty, so it adds no behaviour beyond what BaseFragment
 * does with that layout.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syralia.cca.comp.base.arch.mvp.contract.BaseEventHolder;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.community.R;

public class DiscoverContainerFragment extends BaseFragment {
    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_discover_container;
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onDestroy2() {
    }

    @Override
    public String providePageName() {
        // No page name is supplied, so callers of providePageName get null.
        return null;
    }


    @Override
    public void onBaseEvent(BaseEventHolder.BaseEvent event) {

    }

}
