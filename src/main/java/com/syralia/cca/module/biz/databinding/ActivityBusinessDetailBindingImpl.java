/*
 * Connects the business detail layout to ViewDataBinding: a static table gives eleven view ids
 * their slots in the array that mapBindings fills, and the private constructor unpacks that array
 * into the superclass's typed fields plus the RelativeLayout root. The one bindable variable is
 * the view model, and executeBindings does not read it, so a binding pass only clears mDirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings each touch mDirtyFlags only while holding
 * the lock on this object.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.biz.ModuleCodes;
import com.syralia.cca.module.biz.R;

public class ActivityBusinessDetailBindingImpl extends ActivityBusinessDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots in the bindings array; slot 0 is left for the root, which is why
        // mapBindings is asked for 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 1);
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.dataComponentView, 3);
        sViewsWithIds.put(R.id.menu_view, 4);
        sViewsWithIds.put(R.id.comment_owner_tv, 5);
        sViewsWithIds.put(R.id.comment_iv, 6);
        sViewsWithIds.put(R.id.collect_iv, 7);
        sViewsWithIds.put(R.id.chat_tv, 8);
        sViewsWithIds.put(R.id.menu_view_line, 9);
        sViewsWithIds.put(R.id.edit_tv, 10);
        sViewsWithIds.put(R.id.delete_view, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityBusinessDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example the view with R.id.chat_tv is stored in slot 8 and becomes the first
        // TextView passed to super.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityBusinessDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, consistent with onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.syralia.cca.module.base.view.DrawableCenterTextView) bindings[5]
            , (com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView) bindings[3]
            , (com.syralia.cca.module.base.view.DeleteView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[9]
            , (com.syralia.cca.module.base.view.ToolbarView) bindings[1]
            );
        // The layout's top view must be a RelativeLayout or this cast throws ClassCastException.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings zeroes it.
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
        // Any other id returns false, and a value that is not a BusinessDetailViewModel throws
        // ClassCastException at the cast.
        if (ModuleCodes.TYPE_TWO == variableId) {
            setVm((com.syralia.cca.module.biz.viewmodel.BusinessDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syralia.cca.module.biz.viewmodel.BusinessDetailViewModel Vm) {
        // Only stores the reference; no dirty flag is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
