/*
 * Shows a dialog whose content is a frame layout that hosts a MyQRCodeFragment as a child
 * fragment. The child is added once, when the dialog's view is first created. After recreation,
 * the child fragment manager already holds a fragment in the container, so the check finds it and
 * no second copy is added.
 */
package com.syralia.cca.module.mine.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.ui.fragment.MyQRCodeFragment;

public class MyQRCodeDialogFragment extends DialogFragment {

    /**
     * {@link MyQRCodeFragment} added flag
     */
    protected boolean fragmentAdded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout attributes on its root view are
        // not applied.
        return inflater.inflate(R.layout.base_fragment_framelayout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!fragmentAdded && getChildFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.container, MyQRCodeFragment.newInstance());
            // Allows the commit even after the host's state has been saved, at the cost that this
            // add can be lost if that state is later restored.
            transaction.commitAllowingStateLoss();
            fragmentAdded = true;
        }
    }

}
