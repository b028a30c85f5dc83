/*
 * Fills ItemServicesCategory's title and list fields from a source view, and clears them again on
 * unbind. With the one-argument constructor, the target is also used as the source. Each lookup
 * throws if the id is missing or the view is of the wrong type.
 */
package com.syralia.cca.module.mine.mvp.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;

public class ItemServicesCategory_ViewBinding implements Unbinder {
  private ItemServicesCategory target;

  @UiThread
  public ItemServicesCategory_ViewBinding(ItemServicesCategory target) {
    this(target, target);
  }

  @UiThread
  public ItemServicesCategory_ViewBinding(ItemServicesCategory target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemServicesCategory target = this.target;
    // unbind works only once. The target is set to null before the fields are cleared, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listRv = null;
  }
}
