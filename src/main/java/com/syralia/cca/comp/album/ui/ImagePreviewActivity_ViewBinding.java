/*
 * Looks up the toolbar, the ViewPager2 and the container layout of ImagePreviewActivity by id and
 * stores them in its fields. Each lookup fails if the view is missing or of another type. unbind
 * clears the fields and may run only once. No click listeners are attached here.
 */
package com.syralia.cca.comp.album.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.ToolbarView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        // The window's decor view is the search root, so all three ids must be in the activity's
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.mediaListVp = Utils.findRequiredViewAsType(source, R.id.mediaListVp, "field 'mediaListVp'", ViewPager2.class);
        target.parentContainerRl = Utils.findRequiredViewAsType(source, R.id.parentContainerRl, "field 'parentContainerRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
        target.mediaListVp = null;
        target.parentContainerRl = null;
    }
}
