/*
 * When constructed, finds the message_list RecyclerView in the source view and stores it in the
 * fragment's mListRv field. unbind clears the field and throws IllegalStateException if it is
 * called a second time.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentFriendsMessageFragment_ViewBinding implements Unbinder {
    private MomentFriendsMessageFragment target;

    @UiThread
    public MomentFriendsMessageFragment_ViewBinding(MomentFriendsMessageFragment target, View source) {
        this.target = target;

        // Fails with an exception naming the field when source lacks this view or it is not a
        // RecyclerView.
        target.mListRv = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentFriendsMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListRv = null;
    }
}
