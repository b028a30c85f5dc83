/*
 * Fills the fields of an ItemPreviewImageView with child views found by id under a source view,
 * and routes clicks on the look_tv and download_iv views to the target's onViewClicked. The
 * constructor does all lookups at once. unbind undoes the work by nulling the target's fields and
 * removing both click listeners. It may run only once per binding.
 */
package com.syralia.cca.module.message.components.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.message.R;

public class ItemPreviewImageView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to reject a second call.
   */
  private ItemPreviewImageView target;

  /**
   * The clickable views are kept here as well because unbind nulls the target's fields before it
   * removes the listeners.
   */
  private View lookTvView;

  private View downloadIvView;

  @UiThread
  public ItemPreviewImageView_ViewBinding(ItemPreviewImageView target) {
    // With no separate source, the target's own view tree is searched.
    this(target, target);
  }

  @UiThread
  public ItemPreviewImageView_ViewBinding(final ItemPreviewImageView target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", PhotoView.class);
    target.subImageIv = Utils.findRequiredViewAsType(source, R.id.sub_image_iv, "field 'subImageIv'", SubsamplingScaleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.look_tv, "field 'lookTv' and method 'onViewClicked'");
    target.lookTv = Utils.castView(view, R.id.look_tv, "field 'lookTv'", TextView.class);
    lookTvView = view;
    // The debouncing listener ignores further clicks until its reset runs, so a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_iv, "field 'downloadIv' and method 'onViewClicked'");
    target.downloadIv = Utils.castView(view, R.id.download_iv, "field 'downloadIv'", ImageView.class);
    downloadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.pbTv = Utils.findRequiredViewAsType(source, R.id.pb_tv, "field 'pbTv'", TextView.class);
    target.overdueTip = Utils.findRequiredViewAsType(source, R.id.overdue_tip, "field 'overdueTip'", TextView.class);
    target.debugId = Utils.findRequiredViewAsType(source, R.id.debug_id, "field 'debugId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPreviewImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.imageIv = null;
    target.subImageIv = null;
    target.lookTv = null;
    target.downloadIv = null;
    target.pb = null;
    target.pbTv = null;
    target.overdueTip = null;
    target.debugId = null;

    lookTvView.setOnClickListener(null);
    lookTvView = null;
    downloadIvView.setOnClickListener(null);
    downloadIvView = null;
  }
}
