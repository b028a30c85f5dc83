/*
 * Fills DeleteDialog's three view fields by looking up their ids under the dialog window's root
 * view, and clears them again on unbind. Each lookup requires the view to exist and have the
 * stated type.
 */
package com.syralia.cca.module.message.mvp.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class DeleteDialog_ViewBinding implements Unbinder {
  private DeleteDialog target;

  @UiThread
  public DeleteDialog_ViewBinding(DeleteDialog target) {
    // The dialog's window decor view is the search root, so the content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteDialog_ViewBinding(DeleteDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view is not of the given class.
    target.tipContentTv = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContentTv'", TextView.class);
    target.tipConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tip_confirm, "field 'tipConfirmBtn'", Button.class);
    target.tipCancel = Utils.findRequiredViewAsType(source, R.id.tip_cancel, "field 'tipCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteDialog target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipContentTv = null;
    target.tipConfirmBtn = null;
    target.tipCancel = null;
  }
}
