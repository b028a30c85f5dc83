/*
 * Assigns the six view fields of GroupInviteActivity from views found by id and routes clicks on
 * the accept button to onViewClicked. Unbind clears the fields, removes the click listener and
 * then refuses a second call.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class GroupInviteActivity_ViewBinding implements Unbinder {
    private GroupInviteActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View acceptButtonView;

    @UiThread
    public GroupInviteActivity_ViewBinding(GroupInviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupInviteActivity_ViewBinding(GroupInviteActivity target, View source) {
        this.target = target;

        target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.room_name_tv, "field 'roomNameTv'", TextView.class);
        target.roomTotalTv = Utils.findRequiredViewAsType(source, R.id.room_total_tv, "field 'roomTotalTv'", TextView.class);
        target.inviteUserTv = Utils.findRequiredViewAsType(source, R.id.invite_user_tv, "field 'inviteUserTv'", TextView.class);
        target.roomAvatarIv = Utils.findRequiredViewAsType(source, R.id.room_avatar_iv, "field 'roomAvatarIv'", ImageView.class);
        target.errInviteTv = Utils.findRequiredViewAsType(source, R.id.err_invite_tv, "field 'errInviteTv'", TextView.class);
        // The button is looked up once as a plain View so that the same instance can receive both
        // the field assignment and the listener. The error label names both the field and the
        // method.
        View view = Utils.findRequiredView(source, R.id.accept_invite_bt, "field 'acceptInviteBt' and method 'onViewClicked'");
        // castView fails if the view under this id is not a Button.
        target.acceptInviteBt = Utils.castView(view, R.id.accept_invite_bt, "field 'acceptInviteBt'", Button.class);
        acceptButtonView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a
        // double tap produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupInviteActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roomNameTv = null;
        target.roomTotalTv = null;
        target.inviteUserTv = null;
        target.roomAvatarIv = null;
        target.errInviteTv = null;
        target.acceptInviteBt = null;

        // Removing the listener stops a late click from calling into an activity whose fields are
        // already null.
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
    }
}
