/*
 * Looks up the rotate button, hint text and CutImageView of TailorImageActivity and wires the
 * rotate, restore, cancel and complete buttons to its click methods. The constructor does every
 * lookup and listener setup at once; unbind() clears the activity's fields and removes the four
 * listeners, and it can run only once.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.components.CutImageView;

/**
 * Binds three fields and four click handlers of TailorImageActivity. The four view fields hold the
 * clicked views so that unbind() can remove their listeners.
 */
public class TailorImageActivity_ViewBinding implements Unbinder {
    private TailorImageActivity target;

    private View viewRotateButton;
    private View viewReBack;
    private View viewCancel;
    private View viewComplete;

    @UiThread
    public TailorImageActivity_ViewBinding(TailorImageActivity target) {
        // The decor view is the search root, so the activity's layout must be inflated before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TailorImageActivity_ViewBinding(final TailorImageActivity target, View source) {
        this.target = target;

        View view;
        // The rotate button is both a field and a click target, so it is found once as a plain
        // View, then cast to ImageView for the field while the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.mine_change_mine_bg_rotate_button, "field 'mRotateButton' and method 'clickRotateButton'");
        target.mRotateButton = Utils.castView(view, R.id.mine_change_mine_bg_rotate_button, "field 'mRotateButton'", ImageView.class);
        viewRotateButton = view;
        // DebouncingOnClickListener drops taps that follow another one too quickly and forwards
        // the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickRotateButton();
            }
        });

        // These two views only become fields and get no listener, so they are not kept in the view
        // fields below.
        target.mCutImageHitText = Utils.findRequiredViewAsType(source, R.id.mine_change_hint_text, "field 'mCutImageHitText'", TextView.class);
        target.mCutImageView = Utils.findRequiredViewAsType(source, R.id.mine_change_mine_bg_cutimageview, "field 'mCutImageView'", CutImageView.class);

        // The restore, cancel and complete buttons are only click targets, so they are found
        // without a cast and no activity field is set.
        view = Utils.findRequiredView(source, R.id.mine_change_mine_bg_reback, "method 'clickReBack'");
        viewReBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickReBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_change_mine_bg_cancel, "method 'clickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickCancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_change_mine_bg_complete, "method 'clickComplete'");
        viewComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TailorImageActivity target = this.target;
        // Nulling target first makes a second unbind() fail here instead of reaching viewRotateButton, which
        // is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRotateButton = null;
        target.mCutImageHitText = null;
        target.mCutImageView = null;

        // Removing the listeners stops the buttons from calling into the activity after its
        // bindings are gone; the views are then released too.
        viewRotateButton.setOnClickListener(null);
        viewRotateButton = null;
        viewReBack.setOnClickListener(null);
        viewReBack = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewComplete.setOnClickListener(null);
        viewComplete = null;
    }
}
