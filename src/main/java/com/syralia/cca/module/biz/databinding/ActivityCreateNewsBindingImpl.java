/*
 * Concrete binding for activity_create_news. A static table maps fifteen view ids to slots 1 to 15
 * of a 16-entry array, and mapBindings fills that array from the view tree with slot 0 as the
 * root. The private constructor then hands the slots to the base class in its parameter order.
 * Dirty flags follow ViewDataBinding's cycle: invalidateAll sets them and requests a rebind,
 * hasPendingBindings reports them, and executeBindings clears them. setVm only stores the model,
 * and executeBindings writes nothing to the views.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.biz.R;

public class ActivityCreateNewsBindingImpl extends ActivityCreateNewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Key is a view id, value its slot in the bindings array; R.id.titleEdt maps to 9, so
        // bindings[9] is cast to EditText and passed as titleEdt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.checkIv, 2);
        sViewsWithIds.put(R.id.uploadTips, 3);
        sViewsWithIds.put(R.id.avatarMustFillTipsTv, 4);
        sViewsWithIds.put(R.id.coverIv, 5);
        sViewsWithIds.put(R.id.titleCl, 6);
        sViewsWithIds.put(R.id.titleTips, 7);
        sViewsWithIds.put(R.id.titleMustFillTipsTv, 8);
        sViewsWithIds.put(R.id.titleEdt, 9);
        sViewsWithIds.put(R.id.viceTitleCl, 10);
        sViewsWithIds.put(R.id.viceTitleTips, 11);
        sViewsWithIds.put(R.id.viceTitleMustFillTipsTv, 12);
        sViewsWithIds.put(R.id.viceTitleEdt, 13);
        sViewsWithIds.put(R.id.bodyEdt, 14);
        sViewsWithIds.put(R.id.infinityWordsTips, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityCreateNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen mapped views plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityCreateNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observed fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.syralia.cca.module.base.view.ToolbarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it
                // to 0.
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
        // Only ModuleCodes.TYPE_TWO is accepted, as the vm variable; any other id leaves state
        // unchanged and returns false.
        if (com.syralia.cca.module.biz.ModuleCodes.TYPE_TWO == variableId) {
            setVm((com.syralia.cca.module.biz.viewmodel.CreateNewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syralia.cca.module.biz.viewmodel.CreateNewsViewModel Vm) {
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
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
