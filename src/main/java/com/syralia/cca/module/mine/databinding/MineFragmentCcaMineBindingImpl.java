/*
 * Concrete binding for the profile screen layout. The static table maps each view id to a slot in
 * a bindings array. The public constructor lets mapBindings walk the view tree and fill that array
 * once, and the private constructor casts each slot into the parent's typed fields. A dirty-flag
 * word records whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. No binding expressions are
 * evaluated, so executeBindings changes no view.
 */
package com.syralia.cca.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.BindingIds;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvvm.ui.view.ProfessionTagLayout;
import com.syralia.cca.module.mine.mvvm.ui.view.ThreeClubView;
import com.syralia.cca.module.mine.mvvm.viewmodel.CcaMineViewModel;

public class MineFragmentCcaMineBindingImpl extends MineFragmentCcaMineBinding  {

    /**
     * sIncludes is null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its index in the bindings array; slot 0 is left for the
        // root, so indices run 1 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.clCardArea, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
        sViewsWithIds.put(R.id.ivGender, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvJobAndCompany, 6);
        sViewsWithIds.put(R.id.ivMore, 7);
        sViewsWithIds.put(R.id.businessTagLayout, 8);
        sViewsWithIds.put(R.id.lineOne, 9);
        sViewsWithIds.put(R.id.clCcaArea, 10);
        sViewsWithIds.put(R.id.threeClubView, 11);
        sViewsWithIds.put(R.id.tvCcaTips, 12);
        sViewsWithIds.put(R.id.tvCca, 13);
        sViewsWithIds.put(R.id.lineTwo, 14);
        sViewsWithIds.put(R.id.tvPersonalCenter, 15);
        sViewsWithIds.put(R.id.rvCenter, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MineFragmentCcaMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root at index 0 plus the sixteen id-bearing views in the table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The field initializer for mDirtyFlags runs before this body, so the value after construction
     * is the one invalidateAll writes at the end.
     */
    private MineFragmentCcaMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the table: for example toolbar is slot 1 and rvCenter slot 16. Changing
        // an entry in the table without changing the matching cast here would hand a field the
        // wrong view.
        super(bindingComponent, root, 0
            , (ProfessionTagLayout) bindings[8]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[10]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (View) bindings[9]
            , (View) bindings[14]
            , (RecyclerView) bindings[16]
            , (ThreeClubView) bindings[11]
            , (ToolbarView) bindings[1]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker the layout inflater stored on the root view;
        // setRootTag then links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings resets the
                // flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is synchronized with the writers in invalidateAll and executeBindings, so a
            // call from another thread sees their latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.layoutId is accepted. Any other id returns false and the value is ignored.
        if (BindingIds.layoutId == variableId) {
            setLayout((CcaMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayout(@Nullable CcaMineViewModel Layout) {
        // Only stores the reference; it neither sets a dirty flag nor requests a rebind.
        this.mLayout = Layout;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change notification from a tracked field never triggers a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, executing the bindings only marks them clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
