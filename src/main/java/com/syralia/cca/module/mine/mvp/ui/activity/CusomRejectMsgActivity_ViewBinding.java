/*
 * Binds CusomRejectMsgActivity's toolbar, text field and length label into its fields. It also
 * attaches debounced click listeners for the clear button and the surrounding card. Unbind clears
 * the fields, removes both listeners and drops the held views, so they no longer reach the
 * activity.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class CusomRejectMsgActivity_ViewBinding implements Unbinder {
    private CusomRejectMsgActivity target;

    /**
     * Kept only so unbind can remove the listeners attached to these two views.
     */
    private View cleanView;
    private View forceEditView;

    @UiThread
    public CusomRejectMsgActivity_ViewBinding(CusomRejectMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CusomRejectMsgActivity_ViewBinding(CusomRejectMsgActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view has a
        // different type.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.mSignEditText = Utils.findRequiredViewAsType(source, R.id.mine_change_signature_edit, "field 'mSignEditText'", EditText.class);
        target.mTextLength = Utils.findRequiredViewAsType(source, R.id.mine_change_signature_edit_length, "field 'mTextLength'", TextView.class);
        // The clear and card views carry only a method binding, so no activity field is set for
        // them.
        View view = Utils.findRequiredView(source, R.id.mine_change_signature_clean, "method 'clickCleanText'");
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCleanText();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.mine_change_signature_edit_card, "method 'clickForceEditText'");
        forceEditView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickForceEditText();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CusomRejectMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a repeated unbind throws, because target is already null.
        this.target = null;

        target.toolbarView = null;
        target.mSignEditText = null;
        target.mTextLength = null;

        // The listeners capture target, so removing them keeps the views from holding the
        // activity.
        cleanView.setOnClickListener(null);
        cleanView = null;
        forceEditView.setOnClickListener(null);
        forceEditView = null;
    }
}
