/*
 * Concrete binding for the people-detail layout: mapBindings fills an 18-slot array with the root
 * and the listed views, and the private constructor hands each slot to the base class. A single
 * dirty-flag word, guarded by synchronizing on this, decides whether a rebind is pending. The view
 * model arrives through setVariable or setVm, and setVm only stores it; executeBindings just
 * clears the flags, so no view is updated from the model here. Construction ends with
 * invalidateAll, which marks the binding dirty and schedules one pass.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.module.mine.BindingIds;
import com.syralia.cca.module.mine.R;

public class MineActivityCcaPeopleDetailBindingImpl extends MineActivityCcaPeopleDetailBinding  {

    /**
     * Null because the layout has no included layouts whose bindings need mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slot 0 is the root and is not
        // listed. For example R.id.tb maps to 6, so bindings[6] becomes the tb field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.businessCardView, 3);
        sViewsWithIds.put(R.id.companyAreaView, 4);
        sViewsWithIds.put(R.id.commerceAreaView, 5);
        sViewsWithIds.put(R.id.tb, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.contentFrame, 8);
        sViewsWithIds.put(R.id.bottomContaner, 9);
        sViewsWithIds.put(R.id.twoBtnContainer, 10);
        sViewsWithIds.put(R.id.quickChatContainer, 11);
        sViewsWithIds.put(R.id.chatWithMemberContainer, 12);
        sViewsWithIds.put(R.id.addToBeFriendContainer, 13);
        sViewsWithIds.put(R.id.chatWithFriendContainer, 14);
        sViewsWithIds.put(R.id.publishContainer, 15);
        sViewsWithIds.put(R.id.publishTv, 16);
        sViewsWithIds.put(R.id.userBannedTv, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public MineActivityCcaPeopleDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots cover index 0 for the root plus the 17 IDs numbered 1 to 17 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MineActivityCcaPeopleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are watched; each cast index must match
        // sViewsWithIds, e.g. bindings[13] for addToBeFriendContainer.
        super(bindingComponent, root, 0
            , (com.syralia.cca.module.base.view.ShadowBackgroundView) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.syralia.cca.module.mine.mvvm.ui.view.BusinessCardView) bindings[3]
            , (com.syralia.cca.module.base.view.ShadowBackgroundView) bindings[14]
            , (com.syralia.cca.module.base.view.ShadowBackgroundView) bindings[12]
            , (com.syralia.cca.module.mine.mvvm.ui.view.CommerceAreaView) bindings[5]
            , (com.syralia.cca.module.mine.mvvm.ui.view.CompanyAreaView) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (com.syralia.cca.module.base.view.ShadowBackgroundView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.syralia.cca.module.base.view.ShadowBackgroundView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.syralia.cca.module.base.view.ToolbarView) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[17]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root, so the binding can
        // later be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, the only flag this class uses; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use when
            // writing them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable ID is accepted; any other ID returns false so the caller knows the
        // variable is not part of this layout.
        if (BindingIds.vmId == variableId) {
            setVm((com.syralia.cca.module.mine.mvvm.ui.viewmodel.PeopleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syralia.cca.module.mine.mvvm.ui.viewmodel.PeopleViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero watched fields no observable change is ever reported, so a change never causes
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings false until invalidateAll sets a bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
