/*
 * Abstract data-binding class for the base_activity_frag_manager layout. It exposes the layout's
 * FrameLayout container, line1 view and ToolbarView, plus a bindable EmptyViewModel variable whose
 * setter subclasses implement. Every inflate overload funnels into ViewDataBinding.inflateInternal
 * with this layout ID, and the bind overloads funnel into ViewDataBinding.bind. The shorter
 * overloads supply DataBindingUtil's default component.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvvm.viewmodel.EmptyViewModel;
import com.syralia.cca.module.base.view.ToolbarView;

public abstract class BaseActivityFragManagerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View line1;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Assigned by setVm in the implementation and returned by getVm; it stays null until a view
   * model is set.
   */
  @Bindable
  protected EmptyViewModel mVm;

  protected BaseActivityFragManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, View line1, ToolbarView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.line1 = line1;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable EmptyViewModel vm);

  @Nullable
  public EmptyViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static BaseActivityFragManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityFragManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseActivityFragManagerBinding>inflateInternal(inflater, R.layout.base_activity_frag_manager, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityFragManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, again using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityFragManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseActivityFragManagerBinding>inflateInternal(inflater, R.layout.base_activity_frag_manager, null, false, component);
  }

  public static BaseActivityFragManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityFragManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from base_activity_frag_manager; passing the layout ID lets the
    // data-binding mapper pick the matching implementation class.
    return (BaseActivityFragManagerBinding)bind(component, view, R.layout.base_activity_frag_manager);
  }
}
