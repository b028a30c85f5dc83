/*
 * Implements BaseFeedActivityBinding. The constructor maps the layout's views into a four-slot
 * array, passes slots 1 to 3 to the parent's fields and keeps slot 0 as the root ConstraintLayout.
 * The only variable is vm. mDirtyFlags tracks pending work under the object's lock: invalidateAll
 * sets it and executeBindings clears it, and executeBindings writes nothing to any view. The local
 * field count is 0, so no observable fields are registered and onFieldChange reports no change.
 */
package com.syralia.cca.module.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.lib.base.LibResIds;

public class BaseFeedActivityBindingImpl extends BaseFeedActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: toolbar to 1, outside_divider to 2,
        // dataComponentView to 3. Slot 0 is the root, so mapBindings is asked for 4 slots. A slot
        // changed here must match the index read in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.outside_divider, 2);
        sViewsWithIds.put(R.id.dataComponentView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BaseFeedActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree once and fills the array before the private
        // constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaseFeedActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView) bindings[3]
            , (android.view.View) bindings[2]
            , (com.syralia.cca.module.base.view.ToolbarView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to root so a later bind on
        // the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer sets mDirtyFlags to all ones before this body runs. invalidateAll
        // then overwrites it with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings resets it
                // to 0.
                mDirtyFlags = 0x2L;
        }
        // Asks the library to run executeBindings later rather than binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is done under the same lock that invalidateAll and executeBindings use for
            // their writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable id (LibResIds.layoutId, which BaseFeedViewModel hands in) is
        // accepted. Any other id returns false and leaves mVm unchanged.
        if (LibResIds.layoutId == variableId) {
            // A non-null object that is not a BaseFeedViewModel throws a ClassCastException here;
            // null is accepted and clears mVm.
            setVm((com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel Vm) {
        // Only stores the model; it neither sets mDirtyFlags nor calls requestRebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, there is nothing to observe, so a change is never
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole binding step; hasPendingBindings returns false
            // afterwards until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
