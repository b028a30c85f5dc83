/*
 * Wires AboutActivity's four views to its fields and click handlers, and removes that wiring in
 * unbind. For each id, the constructor finds the view under the given root, casts it into the
 * matching field and sets a DebouncingOnClickListener that calls the activity method. It also
 * keeps each view in its own field so that unbind can remove listeners after the activity fields
 * are nulled. unbind may run only once.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View functionDetailView;

  private View functionDetail2View;

  private View updateView;

  private View versionTextView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if mine_about_function_detail is absent from source; the message
    // names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.mine_about_function_detail, "field 'mSettingItemFunctionDetail' and method 'onFunctionDetailClick'");
    target.mSettingItemFunctionDetail = Utils.castView(view, R.id.mine_about_function_detail, "field 'mSettingItemFunctionDetail'", SettingItemView.class);
    // Kept apart from the activity field so that unbind can still reach the view after
    // mSettingItemFunctionDetail is set to null.
    functionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFunctionDetailClick();
      }
    });
    // The same find, cast, keep and listen sequence follows for the privacy row, the update row
    // and the version text.
    view = Utils.findRequiredView(source, R.id.mine_about_function_detai2, "field 'mSettingItemFunctionDetai2' and method 'onFunctionDetailClick2'");
    target.mSettingItemFunctionDetai2 = Utils.castView(view, R.id.mine_about_function_detai2, "field 'mSettingItemFunctionDetai2'", SettingItemView.class);
    functionDetail2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFunctionDetailClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about_update, "field 'mSettingItemUpdate' and method 'onCheckUpdateClick'");
    target.mSettingItemUpdate = Utils.castView(view, R.id.mine_about_update, "field 'mSettingItemUpdate'", SettingItemView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCheckUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about_version_text, "field 'mVersionText' and method 'onVersionQuickClick'");
    target.mVersionText = Utils.castView(view, R.id.mine_about_version_text, "field 'mVersionText'", TextView.class);
    versionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onVersionQuickClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields first, then removes each listener and drops each view, so
    // no bound view keeps a listener that refers to the activity.
    target.mSettingItemFunctionDetail = null;
    target.mSettingItemFunctionDetai2 = null;
    target.mSettingItemUpdate = null;
    target.mVersionText = null;

    functionDetailView.setOnClickListener(null);
    functionDetailView = null;
    functionDetail2View.setOnClickListener(null);
    functionDetail2View = null;
    updateView.setOnClickListener(null);
    updateView = null;
    versionTextView.setOnClickListener(null);
    versionTextView = null;
  }
}
