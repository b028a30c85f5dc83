/*
 * Declares the data-binding view holder for the activity_create_news layout: fifteen child views
 * as public final fields plus a bindable CreateNewsViewModel. The static inflate and bind
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. Those overloads hand the layout id to ViewDataBinding so that the data
 * binding library creates the concrete subclass. That subclass supplies the views through the
 * protected constructor and implements setVm, which is where the mVm field is written.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.viewmodel.CreateNewsViewModel;

/**
 * Abstract, so callers obtain instances only through inflate or bind, never by construction.
 */
public abstract class ActivityCreateNewsBinding extends ViewDataBinding {
  @NonNull
  public final TextView avatarMustFillTipsTv;

  @NonNull
  public final EditText bodyEdt;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView infinityWordsTips;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final EditText titleEdt;

  @NonNull
  public final TextView titleMustFillTipsTv;

  @NonNull
  public final TextView titleTips;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView uploadTips;

  @NonNull
  public final ConstraintLayout viceTitleCl;

  @NonNull
  public final EditText viceTitleEdt;

  @NonNull
  public final TextView viceTitleMustFillTipsTv;

  @NonNull
  public final TextView viceTitleTips;

  /**
   * Null until setVm stores a model; getVm returns it as is, so readers must handle null.
   */
  @Bindable
  protected CreateNewsViewModel mVm;

  /**
   * Subclasses must pass views in exactly this parameter order; the first three arguments go
   * unchanged to ViewDataBinding.
   */
  protected ActivityCreateNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatarMustFillTipsTv, EditText bodyEdt, ImageView checkIv, ImageView coverIv,
      TextView infinityWordsTips, ConstraintLayout titleCl, EditText titleEdt,
      TextView titleMustFillTipsTv, TextView titleTips, ToolbarView toolbar, TextView uploadTips,
      ConstraintLayout viceTitleCl, EditText viceTitleEdt, TextView viceTitleMustFillTipsTv,
      TextView viceTitleTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarMustFillTipsTv = avatarMustFillTipsTv;
    this.bodyEdt = bodyEdt;
    this.checkIv = checkIv;
    this.coverIv = coverIv;
    this.infinityWordsTips = infinityWordsTips;
    this.titleCl = titleCl;
    this.titleEdt = titleEdt;
    this.titleMustFillTipsTv = titleMustFillTipsTv;
    this.titleTips = titleTips;
    this.toolbar = toolbar;
    this.uploadTips = uploadTips;
    this.viceTitleCl = viceTitleCl;
    this.viceTitleEdt = viceTitleEdt;
    this.viceTitleMustFillTipsTv = viceTitleMustFillTipsTv;
    this.viceTitleTips = viceTitleTips;
  }

  /**
   * Implementations decide what setting the model does; getVm only reads back mVm.
   */
  public abstract void setVm(@Nullable CreateNewsViewModel vm);

  @Nullable
  public CreateNewsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCreateNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so whether the root is
    // attached depends solely on attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCreateNewsBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_create_news, attaching it to root when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityCreateNewsBinding>inflateInternal(inflater, R.layout.activity_create_news, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCreateNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attach to false, so the new view tree has no parent.
    return ViewDataBinding.<ActivityCreateNewsBinding>inflateInternal(inflater, R.layout.activity_create_news, null, false, component);
  }

  @Deprecated
  public static ActivityCreateNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind returns the base type; the cast relies on the layout id
    // selecting this class's implementation.
    return (ActivityCreateNewsBinding)bind(component, view, R.layout.activity_create_news);
  }
}
