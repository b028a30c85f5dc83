/*
 * Holds typed references to the views of the people-detail layout,
 * mine_activity_cca_people_detail, plus a bindable PeopleViewModel slot. Every static factory ends
 * in ViewDataBinding's inflateInternal or bind for that layout. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads that take one. A
 * concrete subclass supplies the view references through the constructor and implements setVm, and
 * getVm reads the shared mVm field that setVm writes.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvvm.ui.view.BusinessCardView;
import com.syralia.cca.module.mine.mvvm.ui.view.CommerceAreaView;
import com.syralia.cca.module.mine.mvvm.ui.view.CompanyAreaView;
import com.syralia.cca.module.mine.mvvm.ui.viewmodel.PeopleViewModel;

/**
 * Abstract because setVm has no body here, so callers always receive a subclass instance from the
 * inflate or bind factories.
 */
public abstract class MineActivityCcaPeopleDetailBinding extends ViewDataBinding {
  @NonNull
  public final ShadowBackgroundView addToBeFriendContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomContaner;

  @NonNull
  public final BusinessCardView businessCardView;

  @NonNull
  public final ShadowBackgroundView chatWithFriendContainer;

  @NonNull
  public final ShadowBackgroundView chatWithMemberContainer;

  @NonNull
  public final CommerceAreaView commerceAreaView;

  @NonNull
  public final CompanyAreaView companyAreaView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ShadowBackgroundView publishContainer;

  @NonNull
  public final TextView publishTv;

  @NonNull
  public final ShadowBackgroundView quickChatContainer;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final LinearLayout twoBtnContainer;

  @NonNull
  public final TextView userBannedTv;

  /**
   * Read by getVm; in the shown code it is written only by the subclass's setVm, so it stays null
   * until a view model is set.
   */
  @Bindable
  protected PeopleViewModel mVm;

  /**
   * The super call records the binding component, the root view and how many observable local
   * fields the binding watches; each view is stored once in a final field and never reassigned.
   */
  protected MineActivityCcaPeopleDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowBackgroundView addToBeFriendContainer, AppBarLayout appBarLayout,
      ConstraintLayout bottomContaner, BusinessCardView businessCardView,
      ShadowBackgroundView chatWithFriendContainer, ShadowBackgroundView chatWithMemberContainer,
      CommerceAreaView commerceAreaView, CompanyAreaView companyAreaView,
      FrameLayout contentFrame, ShadowBackgroundView publishContainer, TextView publishTv,
      ShadowBackgroundView quickChatContainer, Toolbar tb, ToolbarView toolbar,
      CollapsingToolbarLayout toolbarLayout, LinearLayout twoBtnContainer, TextView userBannedTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToBeFriendContainer = addToBeFriendContainer;
    this.appBarLayout = appBarLayout;
    this.bottomContaner = bottomContaner;
    this.businessCardView = businessCardView;
    this.chatWithFriendContainer = chatWithFriendContainer;
    this.chatWithMemberContainer = chatWithMemberContainer;
    this.commerceAreaView = commerceAreaView;
    this.companyAreaView = companyAreaView;
    this.contentFrame = contentFrame;
    this.publishContainer = publishContainer;
    this.publishTv = publishTv;
    this.quickChatContainer = quickChatContainer;
    this.tb = tb;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.twoBtnContainer = twoBtnContainer;
    this.userBannedTv = userBannedTv;
  }

  /**
   * Implemented by the subclass, which owns how a new view model is stored and whether it triggers
   * a rebind.
   */
  public abstract void setVm(@Nullable PeopleViewModel vm);

  @Nullable
  public PeopleViewModel getVm() {
    return mVm;
  }

  /**
   * Delegates to the four-argument overload with the default component; with attachToRoot true the
   * inflated layout is added to root.
   */
  @NonNull
  public static MineActivityCcaPeopleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineActivityCcaPeopleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineActivityCcaPeopleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineActivityCcaPeopleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root as attachToRoot directs and returns the
    // binding created for it, typed through the explicit type argument.
    return ViewDataBinding.<MineActivityCcaPeopleDetailBinding>inflateInternal(inflater, R.layout.mine_activity_cca_people_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MineActivityCcaPeopleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view gets no parent layout params and is not attached
    // anywhere.
    return ViewDataBinding.<MineActivityCcaPeopleDetailBinding>inflateInternal(inflater, R.layout.mine_activity_cca_people_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MineActivityCcaPeopleDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the cast narrows it to this
    // layout's binding class.
    return (MineActivityCcaPeopleDetailBinding)bind(component, view, R.layout.mine_activity_cca_people_detail);
  }
}
