/*
 * Binds AlbumActivity's views with ButterKnife. The constructor finds each required view by id in
 * the source view, which defaults to the window's decor view, and stores toolbarView, originCb,
 * previewBt and mask on the activity. It also attaches debounced click listeners that call
 * onPreviewBtClicked, onMaskClicked and onFolderBtClicked. The clickable views are kept so unbind
 * can detach their listeners and null the activity's fields. A missing or wrongly typed view makes
 * the Utils lookups throw during binding.
 */
package com.syralia.cca.comp.album.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.ToolbarView;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View previewBtView;

  private View maskView;

  private View folderBtView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.originCb = Utils.findRequiredViewAsType(source, R.id.origin_cb, "field 'originCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.preview_bt, "field 'previewBt' and method 'onPreviewBtClicked'");
    target.previewBt = Utils.castView(view, R.id.preview_bt, "field 'previewBt'", Button.class);
    previewBtView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open the
    // preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviewBtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mask, "field 'mask' and method 'onMaskClicked'");
    target.mask = view;
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClicked();
      }
    });
    // folder_bt only gets a click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.folder_bt, "method 'onFolderBtClicked'");
    folderBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFolderBtClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.originCb = null;
    target.previewBt = null;
    target.mask = null;

    // Listeners are removed because they capture target; the stored views are dropped afterwards.
    previewBtView.setOnClickListener(null);
    previewBtView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    folderBtView.setOnClickListener(null);
    folderBtView = null;
  }
}
