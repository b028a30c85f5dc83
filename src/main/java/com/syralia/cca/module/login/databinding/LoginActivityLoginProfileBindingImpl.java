/*
 * Concrete binding for the profile setup layout. A static id-to-slot table lets mapBindings fill a
 * 15-slot array from the view tree, with the root in slot 0 and each id in its listed slot. The
 * constructor passes those slots to the superclass as typed views and marks the binding dirty.
 * Dirty state lives in mDirtyFlags, guarded by this object's lock. Since no view expression reads
 * the model here, executeBindings only clears the flags.
 */
package com.syralia.cca.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.module.login.BR;
import com.syralia.cca.module.login.R;

public class LoginActivityLoginProfileBindingImpl extends LoginActivityLoginProfileBinding {

  /**
   * Null because the layout has no included layouts that need their own bindings.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Keys are view ids and values are array indexes. The largest index is 14, which is why
    // mapBindings is asked for 15 slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ivAddAvatar, 2);
    sViewsWithIds.put(R.id.uploadTips, 3);
    sViewsWithIds.put(R.id.center_holder, 4);
    sViewsWithIds.put(R.id.clBoy, 5);
    sViewsWithIds.put(R.id.boyShadow, 6);
    sViewsWithIds.put(R.id.tvBoy, 7);
    sViewsWithIds.put(R.id.clGirl, 8);
    sViewsWithIds.put(R.id.girlShadow, 9);
    sViewsWithIds.put(R.id.tvGirl, 10);
    sViewsWithIds.put(R.id.edtWrap, 11);
    sViewsWithIds.put(R.id.edtName, 12);
    sViewsWithIds.put(R.id.vLine, 13);
    sViewsWithIds.put(R.id.tvGoToCCA, 14);
  }
  /**
   * Slot 0, the layout root, which is not exposed as a public field.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts with all bits set, then invalidateAll overwrites it during construction.
   */
  private long mDirtyFlags = -1L;

  public LoginActivityLoginProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and places each view in the slot listed in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private LoginActivityLoginProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The index order must match sViewsWithIds. For example, boyShadow is slot 6 because
    // R.id.boyShadow was registered as 6.
    super(bindingComponent, root, 0
        , (com.syralia.cca.module.base.view.ShadowContainer) bindings[6]
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.EditText) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        , (com.syralia.cca.module.base.view.ShadowContainer) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (com.syralia.cca.module.base.view.ToolbarView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[13]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag on the root so it no longer carries the layout marker that mapBindings reads.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can later be retrieved from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2, a nonzero value that makes hasPendingBindings true until
        // executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings instead of running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind is still pending. Reads happen under the same lock the writers
      // use.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The only variable this layout declares is BR.layout. Any other id returns false and is
    // ignored.
    if (BR.layout == variableId) {
      // The cast throws ClassCastException when the object is not a LoginProfileModel.
      setLayout((com.syralia.cca.module.login.mvvm.viewmodel.LoginProfileModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLayout(@Nullable com.syralia.cca.module.login.mvvm.viewmodel.LoginProfileModel Layout) {
    // Only stores the model. No dirty bit is set and no rebind is requested.
    this.mLayout = Layout;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because this binding observes no fields (local field count 0).
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind, since no view takes a value from the model.
      mDirtyFlags = 0;
    }
  }
}
