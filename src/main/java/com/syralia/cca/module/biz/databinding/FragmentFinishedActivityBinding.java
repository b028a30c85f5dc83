/*
 * Abstract data-binding class for fragment_finished_activity. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with that layout id, and
 * FragmentFinishedActivityBindingImpl provides the concrete view wiring and setVm. The overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.biz.R;

/**
 * Data-binding form of fragment_finished_activity, carrying the EventManagementViewModel variable.
 */
public abstract class FragmentFinishedActivityBinding extends ViewDataBinding {
  /**
   * The list view found in the layout, passed in by the subclass constructor.
   */
  @NonNull
  public final com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView dataComponentView;

  /**
   * Set only through setVm, and null until then.
   */
  @Bindable
  protected com.syralia.cca.module.biz.viewmodel.EventManagementViewModel mVm;

  protected FragmentFinishedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView dataComponentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataComponentView = dataComponentView;
  }

  public abstract void setVm(@Nullable com.syralia.cca.module.biz.viewmodel.EventManagementViewModel vm);

  @Nullable
  public com.syralia.cca.module.biz.viewmodel.EventManagementViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentFinishedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is not attached and takes no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFinishedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; root also supplies its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFinishedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding attached to the inflated layout's root.
    return ViewDataBinding.<FragmentFinishedActivityBinding>inflateInternal(inflater, R.layout.fragment_finished_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFinishedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFinishedActivityBinding>inflateInternal(inflater, R.layout.fragment_finished_activity, null, false, component);
  }

  public static FragmentFinishedActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFinishedActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from fragment_finished_activity, casting the result
    // to this type.
    return (FragmentFinishedActivityBinding)bind(component, view, R.layout.fragment_finished_activity);
  }
}
