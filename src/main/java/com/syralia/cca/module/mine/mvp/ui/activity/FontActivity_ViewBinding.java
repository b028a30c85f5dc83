/*
 * Finds FontActivity's toolbar, font list, two preview texts and two avatar images in the
 * activity's view tree and stores them in its fields. Unbind clears those fields once and detaches
 * this binding from the activity. No click listeners are attached here.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class FontActivity_ViewBinding implements Unbinder {
    private FontActivity target;

    @UiThread
    public FontActivity_ViewBinding(FontActivity target) {
        // The decor view is the search root, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FontActivity_ViewBinding(FontActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type. Every id must therefore exist in mine_activity_font.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.mine_font_item_list, "field 'mRecyclerViewList'", RecyclerView.class);
        target.mPreviewOne = Utils.findRequiredViewAsType(source, R.id.mine_font_preview_text_one, "field 'mPreviewOne'", TextView.class);
        target.mPreviewTwo = Utils.findRequiredViewAsType(source, R.id.mine_font_preview_text_two, "field 'mPreviewTwo'", TextView.class);
        target.mMyAvatarView = Utils.findRequiredViewAsType(source, R.id.font_my_avatar, "field 'mMyAvatarView'", ImageView.class);
        target.mOtherAvatarView = Utils.findRequiredViewAsType(source, R.id.font_other_avatar, "field 'mOtherAvatarView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FontActivity target = this.target;
        // A second call fails, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
        target.mRecyclerViewList = null;
        target.mPreviewOne = null;
        target.mPreviewTwo = null;
        target.mMyAvatarView = null;
        target.mOtherAvatarView = null;
    }
}
