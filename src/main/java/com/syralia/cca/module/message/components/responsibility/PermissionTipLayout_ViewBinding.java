/*
 * Attaches debounced click listeners to PermissionTipLayout's two clickable views. The tip text
 * forwards to onToPermissionSetting and the cancel control forwards to dismissPermissionTip. No
 * target fields are assigned, so unbind only removes the listeners and drops the stored views, and
 * it throws if called again.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class PermissionTipLayout_ViewBinding implements Unbinder {
    private PermissionTipLayout target;

    /**
     * Stored solely so unbind can detach the listeners set in the constructor.
     */
    private View permissionTipTextClickView;
    private View permissionTipCancelClickView;

    @UiThread
    public PermissionTipLayout_ViewBinding(PermissionTipLayout target) {
        this(target, target);
    }

    @UiThread
    public PermissionTipLayout_ViewBinding(final PermissionTipLayout target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if the layout lacks the id; the description string names the handler
        // for the error message.
        view = Utils.findRequiredView(source, R.id.permission_tip_tv, "method 'onToPermissionSetting'");
        permissionTipTextClickView = view;
        // The debounced listener ignores a click that arrives before the previous click's
        // re-enable has run on the main thread, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToPermissionSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.permission_tip_cancel, "method 'dismissPermissionTip'");
        permissionTipCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissPermissionTip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionTipLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the cleanup makes a repeated unbind fail at the check.
        this.target = null;

        permissionTipTextClickView.setOnClickListener(null);
        permissionTipTextClickView = null;
        permissionTipCancelClickView.setOnClickListener(null);
        permissionTipCancelClickView = null;
    }
}
