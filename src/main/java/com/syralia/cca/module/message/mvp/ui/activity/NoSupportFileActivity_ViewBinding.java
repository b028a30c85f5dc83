/*
 * Butter Knife binding for NoSupportFileActivity: it looks up each bound view by id in the
 * activity's window, or in a given root, and writes it into the activity's fields. unbind sets
 * those fields back to null.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;

public class NoSupportFileActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as used up.
   */
  private NoSupportFileActivity target;

  @UiThread
  public NoSupportFileActivity_ViewBinding(NoSupportFileActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoSupportFileActivity_ViewBinding(NoSupportFileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, naming the
    // field in the message, so the layout must contain all seven ids.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.noSupportWrap = Utils.findRequiredViewAsType(source, R.id.noSupportWrap, "field 'noSupportWrap'", Group.class);
    target.fileTypeTv = Utils.findRequiredViewAsType(source, R.id.file_type_tv, "field 'fileTypeTv'", TextView.class);
    target.fileTypeIv = Utils.findRequiredViewAsType(source, R.id.file_type_iv, "field 'fileTypeIv'", ImageView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileNameTv'", TextView.class);
    target.fileOpenButton = Utils.findRequiredViewAsType(source, R.id.file_open_button, "field 'fileOpenButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoSupportFileActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, NoSupportFileActivity's poller sees the views are gone and stops.
    target.toolbarView = null;
    target.webView = null;
    target.noSupportWrap = null;
    target.fileTypeTv = null;
    target.fileTypeIv = null;
    target.fileNameTv = null;
    target.fileOpenButton = null;
  }
}
