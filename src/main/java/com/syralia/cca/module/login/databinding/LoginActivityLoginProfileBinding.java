/*
 * Declares the data-binding contract for the profile setup screen. It exposes fourteen typed views
 * and one bindable LoginProfileModel held in mLayout. Concrete subclasses supply setLayout and the
 * rebinding logic. Every static factory ends in a ViewDataBinding helper tied to
 * R.layout.login_activity_login_profile. The non-deprecated overloads fill in DataBindingUtil's
 * default component, and the deprecated ones accept an explicit component.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.view.ShadowContainer;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.mvvm.viewmodel.LoginProfileModel;

/**
 * Abstract, so the instances returned by the static factories are subclasses of this type.
 */
public abstract class LoginActivityLoginProfileBinding extends ViewDataBinding {
  @NonNull
  public final ShadowContainer boyShadow;

  @NonNull
  public final View centerHolder;

  @NonNull
  public final ConstraintLayout clBoy;

  @NonNull
  public final ConstraintLayout clGirl;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final LinearLayout edtWrap;

  @NonNull
  public final ShadowContainer girlShadow;

  @NonNull
  public final ImageView ivAddAvatar;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final TextView tvGirl;

  @NonNull
  public final TextView tvGoToCCA;

  @NonNull
  public final TextView uploadTips;

  @NonNull
  public final View vLine;

  @Bindable
  protected LoginProfileModel mLayout;

  /**
   * The subclass passes views already found in the inflated tree. _localFieldCount sizes the
   * superclass's table of observed fields.
   */
  protected LoginActivityLoginProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowContainer boyShadow, View centerHolder, ConstraintLayout clBoy,
      ConstraintLayout clGirl, EditText edtName, LinearLayout edtWrap, ShadowContainer girlShadow,
      ImageView ivAddAvatar, ToolbarView toolbar, TextView tvBoy, TextView tvGirl,
      TextView tvGoToCCA, TextView uploadTips, View vLine) {
    // Must run first so the superclass records the component and root before the view fields are
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.boyShadow = boyShadow;
    this.centerHolder = centerHolder;
    this.clBoy = clBoy;
    this.clGirl = clGirl;
    this.edtName = edtName;
    this.edtWrap = edtWrap;
    this.girlShadow = girlShadow;
    this.ivAddAvatar = ivAddAvatar;
    this.toolbar = toolbar;
    this.tvBoy = tvBoy;
    this.tvGirl = tvGirl;
    this.tvGoToCCA = tvGoToCCA;
    this.uploadTips = uploadTips;
    this.vLine = vLine;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model schedules a rebind.
   */
  public abstract void setLayout(@Nullable LoginProfileModel layout);

  @Nullable
  public LoginProfileModel getLayout() {
    // Returns null until setLayout has been called with a model.
    return mLayout;
  }

  @NonNull
  public static LoginActivityLoginProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the app-wide default component, which may be null
    // when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityLoginProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityLoginProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and hands the result to DataBindingUtil. That utility
    // creates the matching subclass instance, attaching it only when attachToRoot is true.
    return ViewDataBinding.<LoginActivityLoginProfileBinding>inflateInternal(inflater, R.layout.login_activity_login_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginActivityLoginProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload, but with no container and no attachment.
    return ViewDataBinding.<LoginActivityLoginProfileBinding>inflateInternal(inflater, R.layout.login_activity_login_profile, null, false, component);
  }

  public static LoginActivityLoginProfileBinding bind(@NonNull View view) {
    // Unlike inflate, this binds a view tree that already exists instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityLoginProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from login_activity_login_profile.
    // ViewDataBinding's static bind selects the binding class by that layout.
    return (LoginActivityLoginProfileBinding)bind(component, view, R.layout.login_activity_login_profile);
  }
}
