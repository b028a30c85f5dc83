/*
 * ButterKnife binding for BannerView. The constructor looks up three views by id in source and
 * assigns them to BannerView's package-private fields. unbind clears those fields and the stored
 * target.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  @UiThread
  public BannerView_ViewBinding(BannerView target) {
    // The single-argument form uses the view itself as the lookup root.
    this(target, target);
  }

  @UiThread
  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has the wrong type.
    target.mBannervp = Utils.findRequiredViewAsType(source, R.id.bannervp, "field 'mBannervp'", ViewPager2.class);
    target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicatorContainer, "field 'mIndicatorContainer'", LinearLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerView target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannervp = null;
    target.mIndicatorContainer = null;
    target.mBannerContainer = null;
  }
}
