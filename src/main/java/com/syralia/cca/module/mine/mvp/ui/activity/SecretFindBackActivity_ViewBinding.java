/*
 * Binds SecretFindBackActivity's contact grid and sure button, and sends button clicks to
 * onViewClicked through a debouncing listener. unbind clears both fields and the listener, and
 * throws if called again.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;

public class SecretFindBackActivity_ViewBinding implements Unbinder {
    private SecretFindBackActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View sureButtonView;

    @UiThread
    public SecretFindBackActivity_ViewBinding(SecretFindBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecretFindBackActivity_ViewBinding(final SecretFindBackActivity target, View source) {
        this.target = target;

        View view;
        target.allUsers = Utils.findRequiredViewAsType(source, R.id.allUsers, "field 'allUsers'", RecyclerView.class);
        // One view serves as both the field and the click source, so it is found once and then
        // cast to Button.
        view = Utils.findRequiredView(source, R.id.sure_bt, "field 'sureBt' and method 'onViewClicked'");
        target.sureBt = Utils.castView(view, R.id.sure_bt, "field 'sureBt'", Button.class);
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecretFindBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allUsers = null;
        target.sureBt = null;

        // The listener is removed first, because it captures the activity.
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
    }
}
