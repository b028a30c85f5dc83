/*
 * Binding object that attaches debounced click listeners to the save and close buttons, each
 * routing to the same onViewClicked method, and detaches them on unbind. The button references are
 * kept only so unbind can remove the listeners.
 */
package com.syralia.cca.module.message.components.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class TipGroupSaveView_ViewBinding implements Unbinder {
  private TipGroupSaveView target;

  private View saveButton;
  private View closeButton;

  @UiThread
  public TipGroupSaveView_ViewBinding(TipGroupSaveView target) {
    this(target, target);
  }

  @UiThread
  public TipGroupSaveView_ViewBinding(final TipGroupSaveView target, View source) {
    this.target = target;

    View view;
    // A missing view throws, and the message names the method its listener would call.
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    saveButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBt, "method 'onViewClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
