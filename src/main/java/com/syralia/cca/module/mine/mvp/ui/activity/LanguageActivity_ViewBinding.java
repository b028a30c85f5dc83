/*
 * Looks up the toolbar and the language list under a root view and assigns them to the activity's
 * fields. unbind sets those fields back to null and fails if it is called a second time.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // The activity window's decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, so the
    // layout must contain both views.
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.mine_language_item_list, "field 'mRecyclerViewList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // The first unbind sets target to null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.mRecyclerViewList = null;
  }
}
