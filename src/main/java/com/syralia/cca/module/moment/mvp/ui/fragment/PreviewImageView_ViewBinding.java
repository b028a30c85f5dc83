/*
 * ButterKnife binding for PreviewImageView. It finds the pager, the progress bar and the index
 * TextView under a source view and assigns them to the view's package-private fields. unbind
 * clears them.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class PreviewImageView_ViewBinding implements Unbinder {
  private PreviewImageView target;

  @UiThread
  public PreviewImageView_ViewBinding(PreviewImageView target) {
    // A custom view is its own root, so the view is used both as the target and as the place to
    // search.
    this(target, target);
  }

  @UiThread
  public PreviewImageView_ViewBinding(PreviewImageView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.moment_preview_image_viewpager, "field 'mViewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.moment_preview_image_loading, "field 'progressBar'", ProgressBar.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewImageView target = this.target;
    // unbind may run only once; a repeat throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.progressBar = null;
    target.indexTv = null;
  }
}
