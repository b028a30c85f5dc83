/*
 * Declares the binding for the fragment_publishing_activity layout: it holds the layout's two id'd
 * child views as final fields and the bindable vm slot, while
 * FragmentPublishingActivityBindingImpl supplies setVm and the dirty-flag handling. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's id, and both bind overloads
 * end in ViewDataBinding.bind. Where the caller gives no component,
 * DataBindingUtil.getDefaultComponent() is filled in.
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
 * Data-binding form of fragment_publishing_activity, carrying the EventManagementViewModel variable.
 */
public abstract class FragmentPublishingActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.syralia.cca.module.biz.view.ActivityFilterView activityFilterView;

  @NonNull
  public final com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView dataComponentView;

  /**
   * Holds the model last passed to setVm; it is null until then, and getVm returns it unchanged.
   */
  @Bindable
  protected com.syralia.cca.module.biz.viewmodel.EventManagementViewModel mVm;

  /**
   * The two views arrive already resolved from the inflated hierarchy; _localFieldCount is the
   * number of observable fields this binding watches, and the Impl passes 0.
   */
  protected FragmentPublishingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.syralia.cca.module.biz.view.ActivityFilterView activityFilterView,
      com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView dataComponentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityFilterView = activityFilterView;
    this.dataComponentView = dataComponentView;
  }

  public abstract void setVm(@Nullable com.syralia.cca.module.biz.viewmodel.EventManagementViewModel vm);

  @Nullable
  public com.syralia.cca.module.biz.viewmodel.EventManagementViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPublishingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublishingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with root null the layout's own
    // root layout params are not resolved against a parent.
    return ViewDataBinding.<FragmentPublishingActivityBinding>inflateInternal(inflater, R.layout.fragment_publishing_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPublishingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the caller adds the
    // returned root view itself.
    return ViewDataBinding.<FragmentPublishingActivityBinding>inflateInternal(inflater, R.layout.fragment_publishing_activity, null, false, component);
  }

  public static FragmentPublishingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublishingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already-inflated view by this layout's id and casts the result
    // to this type.
    return (FragmentPublishingActivityBinding)bind(component, view, R.layout.fragment_publishing_activity);
  }
}
