/*
 * Finds the PhotoView and the SubsamplingScaleImageView in the fragment's view by id and assigns
 * them to its fields, failing if either is missing or of another type. unbind nulls both fields
 * and throws if called a second time.
 */
package com.syralia.cca.comp.album.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.PhotoView;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
    private ImagePreviewFragment target;

    /**
     * There is only a root-view constructor, so the fragment passes its own inflated view.
     */
    @UiThread
    public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
        this.target = target;

        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", PhotoView.class);
        target.subImageIv = Utils.findRequiredViewAsType(source, R.id.sub_image_iv, "field 'subImageIv'", SubsamplingScaleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIv = null;
        target.subImageIv = null;
    }
}
