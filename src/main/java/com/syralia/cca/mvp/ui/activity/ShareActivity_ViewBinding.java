/*
 * Binds the views of a ShareActivity layout to the activity's fields and clears them again. The
 * constructor looks up each view by resource id and writes it straight into a field of the target.
 * unbind() then sets every one of those fields to null. The two calls must come in that order, and
 * each binding object can be unbound only once. Media preview, file, link and text areas, the
 * error and content containers, and the back, forward and share controls are all covered.
 */
package com.syralia.cca.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.R;
import com.syralia.cca.module.base.view.SettingItemView;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null, and that null marks the binding as
     * spent.
     */
    private ShareActivity target;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // With no source view given, the search runs over the window's decor view, so the
        // activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        // The target is kept so that unbind() can later clear the same fields it fills here.
        this.target = target;
        // Each lookup is required: if the id is missing from the source, or the view has another
        // type, ButterKnife throws at once, and the error names the field given in the string.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.videoFlagIv = Utils.findRequiredViewAsType(source, R.id.video_flag_iv, "field 'videoFlagIv'", ImageView.class);
        target.videoTimeTv = Utils.findRequiredViewAsType(source, R.id.video_time_tv, "field 'videoTimeTv'", TextView.class);
        target.multiImageRv = Utils.findRequiredViewAsType(source, R.id.multi_image_rv, "field 'multiImageRv'", RecyclerView.class);
        target.fileTypeTv = Utils.findRequiredViewAsType(source, R.id.file_type_tv, "field 'fileTypeTv'", TextView.class);
        target.fileTypeIv = Utils.findRequiredViewAsType(source, R.id.file_type_iv, "field 'fileTypeIv'", ImageView.class);
        target.fileSizeTv = Utils.findRequiredViewAsType(source, R.id.file_size_tv, "field 'fileSizeTv'", TextView.class);
        target.fileContentTv = Utils.findRequiredViewAsType(source, R.id.file_content_tv, "field 'fileContentTv'", TextView.class);
        target.fileWrap = Utils.findRequiredViewAsType(source, R.id.file_wrap, "field 'fileWrap'", ConstraintLayout.class);
        // These background views and separator lines are kept as plain View, so no cast is done
        // for them.
        target.linkBackgroundView = Utils.findRequiredView(source, R.id.link_background_view, "field 'linkBackgroundView'");
        target.linkIconIv = Utils.findRequiredViewAsType(source, R.id.link_icon_iv, "field 'linkIconIv'", ImageView.class);
        target.linkTitleTv = Utils.findRequiredViewAsType(source, R.id.link_title_tv, "field 'linkTitleTv'", TextView.class);
        target.linkTitleDesc = Utils.findRequiredViewAsType(source, R.id.link_title_desc, "field 'linkTitleDesc'", TextView.class);
        target.linkWrap = Utils.findRequiredViewAsType(source, R.id.link_wrap, "field 'linkWrap'", ConstraintLayout.class);
        target.textBackgroundView = Utils.findRequiredView(source, R.id.text_background_view, "field 'textBackgroundView'");
        target.textWrap = Utils.findRequiredViewAsType(source, R.id.text_wrap, "field 'textWrap'", ConstraintLayout.class);
        target.textContentTv = Utils.findRequiredViewAsType(source, R.id.text_content_tv, "field 'textContentTv'", TextView.class);
        target.textLengthTv = Utils.findRequiredViewAsType(source, R.id.text_length_tv, "field 'textLengthTv'", TextView.class);
        target.errorWrap = Utils.findRequiredViewAsType(source, R.id.error_wrap, "field 'errorWrap'", ConstraintLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ConstraintLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        // The forward and share entries are cast to the module's SettingItemView, so the layout
        // must use that class at these ids.
        target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forwardBtn'", SettingItemView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", SettingItemView.class);
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared before the views are released.
        ShareActivity target = this.target;
        // A second unbind() on the same binding lands here and throws rather than quietly doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind() call fail at the check above.
        this.target = null;
        // Every bound field is reset so the activity no longer holds its views after unbinding.
        target.coverIv = null;
        target.videoFlagIv = null;
        target.videoTimeTv = null;
        target.multiImageRv = null;
        target.fileTypeTv = null;
        target.fileTypeIv = null;
        target.fileSizeTv = null;
        target.fileContentTv = null;
        target.fileWrap = null;
        target.linkBackgroundView = null;
        target.linkIconIv = null;
        target.linkTitleTv = null;
        target.linkTitleDesc = null;
        target.linkWrap = null;
        target.textBackgroundView = null;
        target.textWrap = null;
        target.textContentTv = null;
        target.textLengthTv = null;
        target.errorWrap = null;
        target.content = null;
        target.backBtn = null;
        target.line1 = null;
        target.forwardBtn = null;
        target.line2 = null;
        target.shareBtn = null;
        target.line3 = null;
    }
}
