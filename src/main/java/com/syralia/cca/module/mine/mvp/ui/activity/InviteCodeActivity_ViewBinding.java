/*
 * Connects the activity's toolbar, edit text and button fields to the views found under a root
 * view. It routes button clicks to OnSubmitClick through a debouncing listener, and unbind later
 * clears those fields and the listener.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  private View buttonView;

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // The button is looked up once and then cast, so the same view object serves both as the field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'OnSubmitClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    // The button view is kept so unbind can detach its click listener.
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.editText = null;
    target.button = null;

    // Removing the listener stops later clicks from calling OnSubmitClick on an activity whose
    // fields are already null.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
