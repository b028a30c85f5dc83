/*
 * Connects CacheActivity's clean button and size label to its layout and routes clean-button taps
 * to clickClean. unbind clears the fields and the listener so the activity's null checks see a
 * cleared binding.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  private View cleanButtonView;

  @UiThread
  public CacheActivity_ViewBinding(CacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheActivity_ViewBinding(final CacheActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the clean button id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.mine_cache_clean_button, "field 'mCleanButton' and method 'clickClean'");
    target.mCleanButton = Utils.castView(view, R.id.mine_cache_clean_button, "field 'mCleanButton'", Button.class);
    cleanButtonView = view;
    // The debouncing listener ignores repeat taps until the first has been handled, which keeps
    // one tap from starting two cleanups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClean();
      }
    });
    target.mSpaceTextView = Utils.findRequiredViewAsType(source, R.id.mine_cache_space_text, "field 'mSpaceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanButton = null;
    // After this the asynchronous callbacks in CacheActivity find null views and return early.
    target.mSpaceTextView = null;

    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
