/*
 * Finds LabelItemFragment's RecyclerView under the given root by id and assigns it to the
 * fragment's field. The lookup throws if the view is missing or is not a RecyclerView. unbind
 * clears the field again.
 */
package com.syralia.cca.module.mine.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;

public class LabelItemFragment_ViewBinding implements Unbinder {
    private LabelItemFragment target;

    @UiThread
    public LabelItemFragment_ViewBinding(LabelItemFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mine_label_flow_item_rl, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LabelItemFragment target = this.target;
        // The target is nulled on the first call, so any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
