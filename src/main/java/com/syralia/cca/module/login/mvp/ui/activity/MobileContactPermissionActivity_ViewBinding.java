/*
 * Binds MobileContactPermissionActivity's annotated view fields to views found under a root view,
 * and routes two of those views' clicks to its handler methods. Each required lookup throws if the
 * view is missing or has the wrong type, and the description string names the field in that error.
 * unbind reverses the work: it nulls the activity's fields, detaches the listeners and forgets the
 * target, and a second call throws.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.login.R;

public class MobileContactPermissionActivity_ViewBinding implements Unbinder {
    private MobileContactPermissionActivity target;

    /**
     * The clickable views are kept here so unbind can still detach their listeners after the
     * activity's fields have been nulled.
     */
    private View notSynView;
    private View synButtonView;

    @UiThread
    public MobileContactPermissionActivity_ViewBinding(MobileContactPermissionActivity target) {
        // With no root given, the activity window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileContactPermissionActivity_ViewBinding(final MobileContactPermissionActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        // One lookup serves both the button field and its click handler, so the message names
        // both.
        view = Utils.findRequiredView(source, R.id.permission_syn_mobile_contact, "field 'mSynButton' and method 'onSynButtonClick'");
        target.mSynButton = Utils.castView(view, R.id.permission_syn_mobile_contact, "field 'mSynButton'", Button.class);
        synButtonView = view;
        // Debouncing drops a rapid repeat click, so one tap triggers a single permission request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSynButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.permission_not_use, "field 'mNotSyn' and method 'onNotSynButtonClick'");
        target.mNotSyn = Utils.castView(view, R.id.permission_not_use, "field 'mNotSyn'", TextView.class);
        notSynView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotSynButtonClick();
            }
        });
        target.mProtocol = Utils.findRequiredViewAsType(source, R.id.permission_jump_to_secret, "field 'mProtocol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileContactPermissionActivity target = this.target;
        // The target reference doubles as the bound flag: once it is null, any further unbind call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
        target.mSynButton = null;
        target.mNotSyn = null;
        target.mProtocol = null;

        // Clearing the listeners stops the views from holding the anonymous classes, which
        // reference the activity.
        synButtonView.setOnClickListener(null);
        synButtonView = null;
        notSynView.setOnClickListener(null);
        notSynView = null;
    }
}
