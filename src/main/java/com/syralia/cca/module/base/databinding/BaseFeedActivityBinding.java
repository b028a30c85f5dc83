/*
 * Declares the data-binding class for the base_feed_activity layout. It holds the toolbar, a
 * divider view, the SimpleDataListComponentView and a bindable BaseFeedViewModel slot that a
 * subclass fills through setVm. Every static factory ends in the binding library's inflateInternal
 * or bind with this layout's id. When no component is given, DataBindingUtil's default component
 * is used. The library returns the concrete subclass for the layout, which the casts rely on.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;

public abstract class BaseFeedActivityBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final View outsideDivider;

  @NonNull
  public final ToolbarView toolbar;

  @Bindable
  protected BaseFeedViewModel mVm;

  protected BaseFeedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDataListComponentView dataComponentView, View outsideDivider,
      ToolbarView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataComponentView = dataComponentView;
    this.outsideDivider = outsideDivider;
    this.toolbar = toolbar;
  }

  /**
   * Subclasses must store the model in mVm so that getVm returns it.
   */
  public abstract void setVm(@Nullable BaseFeedViewModel vm);

  @Nullable
  public BaseFeedViewModel getVm() {
    // Returns null until setVm has been called with a model.
    return mVm;
  }

  @NonNull
  public static BaseFeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it forwards the parent and attach flag unchanged, adding only
    // the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseFeedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form inflates with a null root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static BaseFeedActivityBinding bind(@NonNull View view) {
    // Binds a view already inflated from base_feed_activity, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFeedActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library creates or reuses the binding for this view under base_feed_activity's layout
    // id; the cast assumes it is this layout's subclass.
    return (BaseFeedActivityBinding)bind(component, view, R.layout.base_feed_activity);
  }

  @Deprecated
  @NonNull
  public static BaseFeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach, so the result's root is left detached.
    return (BaseFeedActivityBinding)inflateInternal(inflater, R.layout.base_feed_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BaseFeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards root and attachToRoot unchanged to inflateInternal along with the caller's
    // component.
    return (BaseFeedActivityBinding)inflateInternal(inflater, R.layout.base_feed_activity, root, attachToRoot, component);
  }
}
