/*
 * Declares the data-binding class for the activity_business_detail layout. Public fields expose
 * its eleven child views, and mVm holds the BusinessDetailViewModel the layout reads. The class is
 * abstract, and setVm has no body here. Every inflate and bind method delegates to ViewDataBinding
 * with this layout's id and a binding component, either the caller's or DataBindingUtil's default.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.view.DeleteView;
import com.syralia.cca.module.base.view.DrawableCenterTextView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.viewmodel.BusinessDetailViewModel;

public abstract class ActivityBusinessDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatTv;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final DrawableCenterTextView commentOwnerTv;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final DeleteView deleteView;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout menuView;

  @NonNull
  public final View menuViewLine;

  @NonNull
  public final ToolbarView toolbarTitle;

  @Bindable
  protected BusinessDetailViewModel mVm;

  /**
   * Protected, so only a subclass constructs it; each view argument is stored as is in its
   * matching final field, and the first three arguments go straight to ViewDataBinding.
   */
  protected ActivityBusinessDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatTv, ImageView collectIv, ImageView commentIv,
      DrawableCenterTextView commentOwnerTv, SimpleDataListComponentView dataComponentView,
      DeleteView deleteView, TextView editTv, View line1, LinearLayout menuView, View menuViewLine,
      ToolbarView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatTv = chatTv;
    this.collectIv = collectIv;
    this.commentIv = commentIv;
    this.commentOwnerTv = commentOwnerTv;
    this.dataComponentView = dataComponentView;
    this.deleteView = deleteView;
    this.editTv = editTv;
    this.line1 = line1;
    this.menuView = menuView;
    this.menuViewLine = menuViewLine;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setVm(@Nullable BusinessDetailViewModel vm);

  @Nullable
  public BusinessDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBusinessDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and resolves to the overload that inflates with no parent
    // and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but the default component replaces a caller-supplied
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, so attaching to root is
    // handled there rather than by an explicit addView as in the plain view-binding classes.
    return ViewDataBinding.<ActivityBusinessDetailBinding>inflateInternal(inflater, R.layout.activity_business_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBusinessDetailBinding>inflateInternal(inflater, R.layout.activity_business_detail, null, false, component);
  }

  public static ActivityBusinessDetailBinding bind(@NonNull View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusinessDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_business_detail, the layout
    // id passed to bind.
    return (ActivityBusinessDetailBinding)bind(component, view, R.layout.activity_business_detail);
  }
}
