/*
 * Connects CommonDialog's view fields to the views in its content. The constructor finds each id
 * under a root view, checks its type and writes it straight into the dialog's package-visible
 * fields, and unbind later sets those fields back to null. ButterKnife.bind in CommonDialog's
 * constructor creates this binding after setContentView has inflated the layout.
 */
package com.syralia.cca.module.base.mvp.ui.component;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target) {
    // Uses the dialog window's decor view as the root, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up here at bind time and never as a later null field.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", FrameLayout.class);
    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", CardView.class);
    target.mBottomButtonLayout = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mBottomButtonLayout'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'mPositiveBtn'", Button.class);
    target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'mNegativeBtn'", Button.class);
    // The divider lines are bound as plain View, so any view type is accepted for them.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mDialogLayout = null;
    target.mBottomButtonLayout = null;
    target.titleLayout = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mPositiveBtn = null;
    target.mNegativeBtn = null;
    target.topLine = null;
    target.bottomLine = null;
    target.closeIv = null;
  }
}
