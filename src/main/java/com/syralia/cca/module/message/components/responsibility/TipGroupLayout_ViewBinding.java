/*
 * Resolves TipGroupLayout's four child tips by id, casts each to its tip class and stores it on
 * the target. initView relies on these fields being set before it installs the back-references. No
 * listeners are attached, so unbind just clears the four fields, and it throws if called a second
 * time.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class TipGroupLayout_ViewBinding implements Unbinder {
    private TipGroupLayout target;

    @UiThread
    public TipGroupLayout_ViewBinding(TipGroupLayout target) {
        this(target, target);
    }

    @UiThread
    public TipGroupLayout_ViewBinding(TipGroupLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // lacking any of the tips fails at bind time.
        target.pcLoginTipLayout = Utils.findRequiredViewAsType(source, R.id.pcLoginTipLayout, "field 'pcLoginTipLayout'", PcLoginTipLayout.class);
        target.mNetWorkErrorLayout = Utils.findRequiredViewAsType(source, R.id.networkErrorTipLayout, "field 'mNetWorkErrorLayout'", NetworkErrorTipLayout.class);
        target.mDozeTipLayout = Utils.findRequiredViewAsType(source, R.id.dozeTipLayout, "field 'mDozeTipLayout'", DozeTipLayout.class);
        target.mPermissionTipLayout = Utils.findRequiredViewAsType(source, R.id.permissionTipLayout, "field 'mPermissionTipLayout'", PermissionTipLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TipGroupLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind reaches the throw.
        this.target = null;

        target.pcLoginTipLayout = null;
        target.mNetWorkErrorLayout = null;
        target.mDozeTipLayout = null;
        target.mPermissionTipLayout = null;
    }
}
