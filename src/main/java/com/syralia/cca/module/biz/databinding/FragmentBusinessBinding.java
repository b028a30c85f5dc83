/*
 * Declares the data-binding contract for R.layout.fragment_business: the LinearLayout container,
 * the SimpleDataListComponentView dataComponentView, and a BusinessViewModel variable reached
 * through setVm and getVm. Unlike the plain view bindings, no lookup happens here. The inflate and
 * bind methods delegate to ViewDataBinding with a binding component, which is DataBindingUtil's
 * default unless one is passed in. The class is abstract, so every returned object is a subclass
 * that implements setVm.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.viewmodel.BusinessViewModel;

public abstract class FragmentBusinessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  /**
   * Read by getVm. The field is protected, so only a subclass or this package can assign it, and
   * getVm returns null while it is unassigned.
   */
  @Bindable
  protected BusinessViewModel mVm;

  /**
   * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding. The two view
   * fields are assigned after super returns.
   */
  protected FragmentBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, SimpleDataListComponentView dataComponentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.dataComponentView = dataComponentView;
  }

  public abstract void setVm(@Nullable BusinessViewModel vm);

  @Nullable
  public BusinessViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding both happen inside inflateInternal, so the instance returned is
    // already tied to the inflated views.
    return ViewDataBinding.<FragmentBusinessBinding>inflateInternal(inflater, R.layout.fragment_business, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBusinessBinding>inflateInternal(inflater, R.layout.fragment_business, null, false, component);
  }

  public static FragmentBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBusinessBinding)bind(component, view, R.layout.fragment_business);
  }
}
