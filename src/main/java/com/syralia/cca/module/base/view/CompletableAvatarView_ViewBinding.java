/*
 * Connects each @BindView field of CompletableAvatarView to the child with the matching id under
 * the given source, and clears those fields again on unbind. ButterKnife.bind finds this class by
 * its name, so the class name must stay in step with the view class.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class CompletableAvatarView_ViewBinding implements Unbinder {
    private CompletableAvatarView target;

    @UiThread
    public CompletableAvatarView_ViewBinding(CompletableAvatarView target) {
        // When the view binds itself, it serves as both the target and the root searched for
        // children.
        this(target, target);
    }

    @UiThread
    public CompletableAvatarView_ViewBinding(CompletableAvatarView target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a child of another type makes the binding fail
        // here instead of leaving the field null.
        target.realAvatarIv = Utils.findRequiredViewAsType(source, R.id.realAvatarIv, "field 'realAvatarIv'", CircleImageView.class);
        target.secretCircleView = Utils.findRequiredViewAsType(source, R.id.secretCircleView, "field 'secretCircleView'", ImageView.class);
        target.avatarFrameIv = Utils.findRequiredViewAsType(source, R.id.avatarFrameIv, "field 'avatarFrameIv'", ImageView.class);
        target.flagIcon = Utils.findRequiredViewAsType(source, R.id.flagIcon, "field 'flagIcon'", ImageView.class);
        target.messageCountTv = Utils.findRequiredViewAsType(source, R.id.messageCountTv, "field 'messageCountTv'", TextView.class);
        // The message dot and the age wrapper are kept as plain View, so no type check is made for
        // them.
        target.messageTipTv = Utils.findRequiredView(source, R.id.messageTipTv, "field 'messageTipTv'");

        target.ageWrap = Utils.findRequiredView(source, R.id.ageWrap, "field 'ageWrap'");
        target.genderIv = Utils.findRequiredViewAsType(source, R.id.genderIv, "field 'genderIv'", ImageView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletableAvatarView target = this.target;
        if (target == null) {
            // unbind may run once. A second call finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.realAvatarIv = null;
        target.secretCircleView = null;

        target.avatarFrameIv = null;
        target.flagIcon = null;
        target.messageCountTv = null;
        target.messageTipTv = null;

        target.ageWrap = null;
        target.genderIv = null;
        target.ageTv = null;
    }
}
