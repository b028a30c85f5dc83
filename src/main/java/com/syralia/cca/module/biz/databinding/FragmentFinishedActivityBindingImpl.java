/*
 * Data binding for fragment_finished_activity. It takes the root LinearLayout and the
 * SimpleDataListComponentView from the array filled by mapBindings and passes the list view to the
 * abstract parent. The EventManagementViewModel is stored by setVm or by setVariable under
 * TYPE_TWO, while executeBindings only clears the dirty flags that invalidateAll sets and
 * hasPendingBindings reads.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.biz.R;

public class FragmentFinishedActivityBindingImpl extends FragmentFinishedActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the bindings array; slot 0 is the root LinearLayout, so the array has 2
        // entries.
        sViewsWithIds.put(R.id.dataComponentView, 1);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentFinishedActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentFinishedActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, and setRootTag links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set after the field initialiser has filled every bit; one bit stays pending
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only TYPE_TWO is accepted; for any other id the method returns false and nothing is
        // stored.
        if (com.syralia.cca.module.biz.ModuleCodes.TYPE_TWO == variableId) {
            setVm((com.syralia.cca.module.biz.viewmodel.EventManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syralia.cca.module.biz.viewmodel.EventManagementViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (local field count 0), so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the pending flags are cleared; the views are not touched.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
