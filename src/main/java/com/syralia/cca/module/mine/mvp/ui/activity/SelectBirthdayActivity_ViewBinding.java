/*
 * Binds the birthday screen's toolbar, setting item and date picker to the activity's fields and
 * clears them on unbind. It attaches no click listeners, so unbind only sets the three fields to
 * null. Any missing id or wrong view type throws while binding.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.pickview.TimePickerView;
import com.syralia.cca.module.mine.R;

public class SelectBirthdayActivity_ViewBinding implements Unbinder {
  private SelectBirthdayActivity target;

  @UiThread
  public SelectBirthdayActivity_ViewBinding(SelectBirthdayActivity target) {
    // Searches from the window's decor view, which holds the whole layout of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBirthdayActivity_ViewBinding(SelectBirthdayActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.birthdaySiv = Utils.findRequiredViewAsType(source, R.id.birthdaySiv, "field 'birthdaySiv'", SettingItemView.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.pickerView, "field 'pickerView'", TimePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBirthdayActivity target = this.target;
    // Each binding can be cleared only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.birthdaySiv = null;
    target.pickerView = null;

  }
}
