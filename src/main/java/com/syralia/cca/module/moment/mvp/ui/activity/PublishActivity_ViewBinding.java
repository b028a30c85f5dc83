/*
 * Binds PublishActivity's views in the ButterKnife manner. The constructor looks up each view by
 * id under a root view, casts it, and stores it in the activity's package-visible fields. It
 * attaches debounced click listeners that all forward to the activity's single onViewClicked. It
 * keeps its own references to the clickable views so that unbind can later null the activity
 * fields and detach every listener. Construct it once after the layout is inflated, and call
 * unbind exactly once.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.syralia.cca.module.base.view.EmojiPagerGridView;
import com.syralia.cca.module.base.view.HalfCircleView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.moment.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses a null value here to detect a second call.
   */
  private PublishActivity target;

  /**
   * This and the following View fields hold the raw clickable views, so unbind can remove their
   * listeners after the activity fields have been nulled.
   */
  private View albumButton;

  private View keyboardButton;

  private View emojiButton;

  private View locationButton;

  private View visibleButton;

  private View emptyBackgroundView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong type; the quoted text only names the field in that error.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.emojiWrap = Utils.findRequiredViewAsType(source, R.id.emojiWrap, "field 'emojiWrap'", EmojiPagerGridView.class);
    target.recentPhotoFl = Utils.findRequiredViewAsType(source, R.id.recentPhotoFl, "field 'recentPhotoFl'", FrameLayout.class);
    target.inputWrap = Utils.findRequiredViewAsType(source, R.id.inputWrap, "field 'inputWrap'", ConstraintLayout.class);
    // The view is found once and then used twice: castView gives the typed field, and the untyped
    // reference carries the listener.
    view = Utils.findRequiredView(source, R.id.albumBt, "field 'albumBt' and method 'onViewClicked'");
    target.albumBt = Utils.castView(view, R.id.albumBt, "field 'albumBt'", ImageButton.class);
    albumButton = view;
    // ButterKnife's debouncing gate is shared by every DebouncingOnClickListener. After one click,
    // further clicks on any bound button are dropped until the main looper runs the posted reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every handler here calls the same method, so onViewClicked has to tell the sources apart
        // by view id.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboardBt, "field 'keyboardBt' and method 'onViewClicked'");
    target.keyboardBt = Utils.castView(view, R.id.keyboardBt, "field 'keyboardBt'", ImageButton.class);
    keyboardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojiBt, "field 'emojiBt' and method 'onViewClicked'");
    target.emojiBt = Utils.castView(view, R.id.emojiBt, "field 'emojiBt'", ImageButton.class);
    emojiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // spline is bound only as a field; no listener is attached to it.
    target.spline = Utils.findRequiredView(source, R.id.spline, "field 'spline'");
    view = Utils.findRequiredView(source, R.id.locationBt, "field 'locationBt' and method 'onViewClicked'");
    target.locationBt = Utils.castView(view, R.id.locationBt, "field 'locationBt'", HalfCircleView.class);
    locationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.visibleBt, "field 'visibleBt' and method 'onViewClicked'");
    target.visibleBt = Utils.castView(view, R.id.visibleBt, "field 'visibleBt'", HalfCircleView.class);
    visibleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.selectedListRv = Utils.findRequiredViewAsType(source, R.id.selectedListRv, "field 'selectedListRv'", RecyclerView.class);
    target.topicFl = Utils.findRequiredViewAsType(source, R.id.topicFl, "field 'topicFl'", FlexboxLayout.class);
    // The activity has no field for this view, only the click handler, so its reference lives
    // solely in this binder.
    view = Utils.findRequiredView(source, R.id.emptyBackgroundView, "method 'onViewClicked'");
    emptyBackgroundView = view;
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
    // Reads target into a local and then clears the field first, so a repeated unbind throws
    // instead of clearing twice.
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.contentEt = null;
    target.emojiWrap = null;
    target.recentPhotoFl = null;
    target.inputWrap = null;
    target.albumBt = null;
    target.keyboardBt = null;
    target.emojiBt = null;
    target.spline = null;
    target.locationBt = null;
    target.visibleBt = null;
    target.selectedListRv = null;
    target.topicFl = null;

    // Detaching the listeners matters because each anonymous listener captures target; left
    // attached, the views would keep the activity reachable.
    albumButton.setOnClickListener(null);
    albumButton = null;
    keyboardButton.setOnClickListener(null);
    keyboardButton = null;
    emojiButton.setOnClickListener(null);
    emojiButton = null;
    locationButton.setOnClickListener(null);
    locationButton = null;
    visibleButton.setOnClickListener(null);
    visibleButton = null;
    emptyBackgroundView.setOnClickListener(null);
    emptyBackgroundView = null;
  }
}
