/*
 * Connects SettingItemView's bound fields to the child views with matching ids, and later releases
 * them. The constructor looks up each id under a source view and assigns the field; unbind nulls
 * every field and works once per binding.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class SettingItemView_ViewBinding implements Unbinder {
  private SettingItemView target;

  /**
   * Uses the item itself as the lookup root, which fits the layout having been inflated directly
   * into it.
   */
  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target) {
    this(target, target);
  }

  /**
   * Every lookup is required: a missing id, or a view that is not of the expected class, throws
   * with the quoted field name in the message, so the layout must contain all fifteen ids.
   */
  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target, View source) {
    this.target = target;

    target.indent = Utils.findRequiredView(source, R.id.indent, "field 'indent'");
    target.labelAvatarIv = Utils.findRequiredViewAsType(source, R.id.labelAvatarIv, "field 'labelAvatarIv'", CircleImageView.class);
    target.labelIv = Utils.findRequiredViewAsType(source, R.id.labelIv, "field 'labelIv'", ImageView.class);
    target.labelWrap = Utils.findRequiredViewAsType(source, R.id.labelWrap, "field 'labelWrap'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.arrowDownIv = Utils.findRequiredViewAsType(source, R.id.arrowDownIv, "field 'arrowDownIv'", ImageView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.redDotView = Utils.findRequiredView(source, R.id.redDotView, "field 'redDotView'");
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
    target.switchSb = Utils.findRequiredViewAsType(source, R.id.switchSb, "field 'switchSb'", SwitchButton.class);
    target.topLineView = Utils.findRequiredView(source, R.id.topLineView, "field 'topLineView'");
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  /**
   * Clearing target first makes a second unbind throw rather than succeed silently. The fields are
   * then nulled so the item stops referencing its children, and the item's setters must not be
   * called after that.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indent = null;
    target.labelAvatarIv = null;
    target.labelIv = null;
    target.labelWrap = null;
    target.titleTv = null;
    target.arrowDownIv = null;
    target.subTitleTv = null;
    target.contentTv = null;
    target.iconIv = null;
    target.redDotView = null;
    target.arrowIv = null;
    target.switchSb = null;
    target.topLineView = null;
    target.bottomLineView = null;
    target.rootView = null;
  }
}
