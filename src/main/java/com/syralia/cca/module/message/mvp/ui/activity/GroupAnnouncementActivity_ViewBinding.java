/*
 * Assigns the six view fields of GroupAnnouncementActivity from views found by id under a root
 * view, and clears them again on unbind. The single-argument constructor searches the activity's
 * decor view. Unbind works once and throws IllegalStateException if it is called again.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;

public class GroupAnnouncementActivity_ViewBinding implements Unbinder {
    private GroupAnnouncementActivity target;

    @UiThread
    public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted field name appears in that error.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.editIv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'editIv'", ImageView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupAnnouncementActivity target = this.target;
        // Clearing target first turns a second unbind into an immediate exception rather than a
        // silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once they are released.
        target.toolbarView = null;
        target.contentTv = null;
        target.editIv = null;
        target.timeTv = null;
        target.nameTv = null;
        target.avatarIv = null;
    }
}
