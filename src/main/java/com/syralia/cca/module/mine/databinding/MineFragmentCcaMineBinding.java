/*
 * Declares the data-binding holder for the profile screen layout: sixteen typed views plus a
 * bindable view-model variable. The concrete subclass fills the fields and implements setLayout.
 * All the static inflate and bind overloads funnel into ViewDataBinding's internal entry points
 * with the layout id, so the data-binding framework chooses and constructs the implementation. The
 * non-deprecated overloads supply DataBindingUtil's default component; the deprecated ones accept
 * an explicit component.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvvm.ui.view.ProfessionTagLayout;
import com.syralia.cca.module.mine.mvvm.ui.view.ThreeClubView;
import com.syralia.cca.module.mine.mvvm.viewmodel.CcaMineViewModel;

public abstract class MineFragmentCcaMineBinding extends ViewDataBinding {
  @NonNull
  public final ProfessionTagLayout businessTagLayout;

  @NonNull
  public final ConstraintLayout clCardArea;

  @NonNull
  public final ConstraintLayout clCcaArea;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final RecyclerView rvCenter;

  @NonNull
  public final ThreeClubView threeClubView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvCca;

  @NonNull
  public final TextView tvCcaTips;

  @NonNull
  public final TextView tvJobAndCompany;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPersonalCenter;

  /**
   * Holds the last value given to setLayout; getLayout returns it, and it stays null until a value
   * is set.
   */
  @Bindable
  protected CcaMineViewModel mLayout;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The view arguments
   * arrive already resolved and are stored unchanged in the public fields.
   */
  protected MineFragmentCcaMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfessionTagLayout businessTagLayout, ConstraintLayout clCardArea,
      ConstraintLayout clCcaArea, ImageView ivAvatar, ImageView ivGender, ImageView ivMore,
      View lineOne, View lineTwo, RecyclerView rvCenter, ThreeClubView threeClubView,
      ToolbarView toolbar, TextView tvCca, TextView tvCcaTips, TextView tvJobAndCompany,
      TextView tvName, TextView tvPersonalCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessTagLayout = businessTagLayout;
    this.clCardArea = clCardArea;
    this.clCcaArea = clCcaArea;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivMore = ivMore;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.rvCenter = rvCenter;
    this.threeClubView = threeClubView;
    this.toolbar = toolbar;
    this.tvCca = tvCca;
    this.tvCcaTips = tvCcaTips;
    this.tvJobAndCompany = tvJobAndCompany;
    this.tvName = tvName;
    this.tvPersonalCenter = tvPersonalCenter;
  }

  /**
   * Implemented by the generated subclass, which is also where setVariable routes the matching
   * variable id.
   */
  public abstract void setLayout(@Nullable CcaMineViewModel layout);

  @Nullable
  public CcaMineViewModel getLayout() {
    return mLayout;
  }

  @NonNull
  public static MineFragmentCcaMineBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes null parent and attach false through the component overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFragmentCcaMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentCcaMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the framework builds for it;
    // with attachToRoot true the view is added to root.
    return ViewDataBinding.<MineFragmentCcaMineBinding>inflateInternal(inflater, R.layout.mine_fragment_cca_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineFragmentCcaMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFragmentCcaMineBinding>inflateInternal(inflater, R.layout.mine_fragment_cca_mine, null, false, component);
  }

  public static MineFragmentCcaMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentCcaMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the framework check that the view was inflated from this layout
    // before creating the binding.
    return (MineFragmentCcaMineBinding)bind(component, view, R.layout.mine_fragment_cca_mine);
  }
}
