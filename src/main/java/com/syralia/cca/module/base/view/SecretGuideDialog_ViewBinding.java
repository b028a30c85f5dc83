/*
 * Binds SecretGuideDialog's image and three captions and routes taps on the image to
 * onViewClicked. unbind clears the fields and removes the click listener.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class SecretGuideDialog_ViewBinding implements Unbinder {
  private SecretGuideDialog target;

  private View guideView;

  @UiThread
  public SecretGuideDialog_ViewBinding(SecretGuideDialog target) {
    // Searches the dialog window's decor view, so the window must already hold the content, as it
    // does after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretGuideDialog_ViewBinding(final SecretGuideDialog target, View source) {
    this.target = target;

    View view;
    // The image is both a bound field and the click source, so it is looked up once and kept in
    // guideView for unbind.
    view = Utils.findRequiredView(source, R.id.guide_iv, "field 'guideIv' and method 'onViewClicked'");
    target.guideIv = Utils.castView(view, R.id.guide_iv, "field 'guideIv'", ImageView.class);
    guideView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not skip a
    // guide step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretGuideDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideIv = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;

    // Removing the listener stops taps from reaching a target whose fields are now null.
    guideView.setOnClickListener(null);
    guideView = null;
  }
}
