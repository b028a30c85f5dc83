/*
 * Finds each child view of a ToolbarView by id, assigns it to the matching package-private field,
 * and clears all of them on unbind. The findRequiredView helpers throw if an id is missing or a
 * view has the wrong type, naming the quoted field in the message, so the layout must contain
 * every id used.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class ToolbarView_ViewBinding implements Unbinder {
  /**
   * Non-null while the fields are bound; unbind sets it to null and uses that as its
   * already-cleared check.
   */
  private ToolbarView target;

  @UiThread
  public ToolbarView_ViewBinding(ToolbarView target) {
    // Uses the toolbar both as the object whose fields are set and as the root searched for the
    // ids.
    this(target, target);
  }

  @UiThread
  public ToolbarView_ViewBinding(ToolbarView target, View source) {
    this.target = target;

    // Every lookup searches under source, so these ids must belong to the layout inflated into
    // that view.
    target.toolbarStatusView = Utils.findRequiredView(source, R.id.toolbar_status_view, "field 'toolbarStatusView'");
    target.toolbarLImg = Utils.findRequiredViewAsType(source, R.id.toolbar_l_img, "field 'toolbarLImg'", ImageView.class);
    target.toolbarLTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_l_txt, "field 'toolbarLTxt'", TextView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbarLoading = Utils.findRequiredViewAsType(source, R.id.toolbar_loading, "field 'toolbarLoading'", LoadingSmallView.class);
    target.toolbarRTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_r_txt, "field 'toolbarRTxt'", TextView.class);
    target.toolbarRImg2 = Utils.findRequiredViewAsType(source, R.id.toolbar_r_img2, "field 'toolbarRImg2'", ImageView.class);
    target.toolbarRImg1 = Utils.findRequiredViewAsType(source, R.id.toolbar_r_img1, "field 'toolbarRImg1'", ImageView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.toolbarRedDot = Utils.findRequiredView(source, R.id.toolbar_red_dot, "field 'toolbarRedDot'");
    target.toolbarRedDot2 = Utils.findRequiredView(source, R.id.toolbar_red_dot2, "field 'toolbarRedDot2'");
    target.toolbarRCustom = Utils.findRequiredViewAsType(source, R.id.toolbar_r_custom, "field 'toolbarRCustom'", LinearLayout.class);
    target.toolbarLCustom = Utils.findRequiredViewAsType(source, R.id.toolbar_l_custom, "field 'toolbarLCustom'", LinearLayout.class);
    target.toolbarTitleCustom = Utils.findRequiredViewAsType(source, R.id.toolbar_title_custom, "field 'toolbarTitleCustom'", LinearLayout.class);
    target.toolbarLSplit = Utils.findRequiredView(source, R.id.toolbar_l_split, "field 'toolbarLSplit'");
    target.toolbarRSplit = Utils.findRequiredView(source, R.id.toolbar_r_split, "field 'toolbarRSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarView target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any toolbar method that uses these views throws NullPointerException.
    target.toolbarStatusView = null;
    target.toolbarLImg = null;
    target.toolbarLTxt = null;
    target.toolbarTitleTv = null;
    target.toolbarLoading = null;
    target.toolbarRTxt = null;
    target.toolbarRImg2 = null;
    target.toolbarRImg1 = null;
    target.toolbarShadow = null;
    target.toolbarRedDot = null;
    target.toolbarRedDot2 = null;
    target.toolbarRCustom = null;
    target.toolbarLCustom = null;
    target.toolbarTitleCustom = null;
    target.toolbarLSplit = null;
    target.toolbarRSplit = null;
  }
}
