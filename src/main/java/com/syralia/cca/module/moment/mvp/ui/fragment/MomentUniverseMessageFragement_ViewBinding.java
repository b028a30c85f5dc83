/*
 * ButterKnife binding for MomentUniverseMessageFragement. The constructor looks up the message
 * list RecyclerView in the given root view and stores it in the fragment's mListRv. unbind clears
 * that field and the target reference.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentUniverseMessageFragement_ViewBinding implements Unbinder {
  private MomentUniverseMessageFragement target;

  @UiThread
  public MomentUniverseMessageFragement_ViewBinding(MomentUniverseMessageFragement target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view is not a RecyclerView.
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentUniverseMessageFragement target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRv = null;
  }
}
