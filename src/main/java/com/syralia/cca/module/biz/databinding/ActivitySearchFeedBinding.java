/*
 * Holds direct references to the views of the search feed layout, so callers reach the search box,
 * result segments, empty and error panels and toolbar without repeated lookups. The static inflate
 * methods build R.layout.activity_search_feed and pass its root to bind. bind resolves every
 * required child by id, then either constructs the binding or throws, naming the first view it
 * could not find. After construction an instance only hands out its final fields, and getRoot
 * returns the LinearLayout that bind was given.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.EventsSegment;
import com.syralia.cca.module.biz.view.NewsSegment;
import com.syralia.cca.module.biz.view.OpportunitySegment;

/**
 * The constructor is private, so bind is the only way to create an instance. Every field is final
 * and set once, which ties a binding to the one view tree it was built from.
 */
public final class ActivitySearchFeedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is LinearLayout because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final LinearLayout detailField;

  @NonNull
  public final RelativeLayout emptyHolderView;

  @NonNull
  public final ImageView emptySearchIconIv;

  @NonNull
  public final EventsSegment eventSegment;

  @NonNull
  public final ImageView ivLoadFailedIcon;

  @NonNull
  public final ImageView ivNodataIcon;

  @NonNull
  public final ScrollView multiContentField;

  @NonNull
  public final NewsSegment newsSegment;

  @NonNull
  public final RelativeLayout noNetWorkRl;

  @NonNull
  public final RelativeLayout nothingRl;

  @NonNull
  public final OpportunitySegment opportunitySegment;

  @NonNull
  public final TextView searchBt;

  @NonNull
  public final ImageView searchClearIv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final TextView segmentTitleTv;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final TextView tvNetworkFailed;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvTotalTryAgain;

  /**
   * Stores each view exactly as bind found it without checking for null. The non-null promise of
   * the public fields depends on bind having checked every lookup first.
   */
  private ActivitySearchFeedBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDataListComponentView dataComponentView, @NonNull LinearLayout detailField,
      @NonNull RelativeLayout emptyHolderView, @NonNull ImageView emptySearchIconIv,
      @NonNull EventsSegment eventSegment, @NonNull ImageView ivLoadFailedIcon,
      @NonNull ImageView ivNodataIcon, @NonNull ScrollView multiContentField,
      @NonNull NewsSegment newsSegment, @NonNull RelativeLayout noNetWorkRl,
      @NonNull RelativeLayout nothingRl, @NonNull OpportunitySegment opportunitySegment,
      @NonNull TextView searchBt, @NonNull ImageView searchClearIv, @NonNull EditText searchEt,
      @NonNull LinearLayout searchView, @NonNull TextView segmentTitleTv,
      @NonNull ToolbarView toolbarView, @NonNull TextView tvNetworkFailed,
      @NonNull TextView tvNodata, @NonNull TextView tvTotalTryAgain) {
    this.rootView = rootView;
    this.dataComponentView = dataComponentView;
    this.detailField = detailField;
    this.emptyHolderView = emptyHolderView;
    this.emptySearchIconIv = emptySearchIconIv;
    this.eventSegment = eventSegment;
    this.ivLoadFailedIcon = ivLoadFailedIcon;
    this.ivNodataIcon = ivNodataIcon;
    this.multiContentField = multiContentField;
    this.newsSegment = newsSegment;
    this.noNetWorkRl = noNetWorkRl;
    this.nothingRl = nothingRl;
    this.opportunitySegment = opportunitySegment;
    this.searchBt = searchBt;
    this.searchClearIv = searchClearIv;
    this.searchEt = searchEt;
    this.searchView = searchView;
    this.segmentTitleTv = segmentTitleTv;
    this.toolbarView = toolbarView;
    this.tvNetworkFailed = tvNetworkFailed;
    this.tvNodata = tvNodata;
    this.tvTotalTryAgain = tvTotalTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received. After an inflate call with attachToParent true, this is
    // the child just added to the parent, not the parent itself.
    return rootView;
  }

  @NonNull
  public static ActivitySearchFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned view is the layout's own root, which is what bind needs. Asking inflate to attach
    // would instead return the parent.
    View root = inflater.inflate(R.layout.activity_search_feed, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order. The first lookup that returns null breaks out of the
   * labelled block while id still holds that view's id, so exactly one view is reported, the
   * earliest in this order. For example, if both searchEt and tvNodata were absent, only searchEt
   * would be named.
   */
  @NonNull
  public static ActivitySearchFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dataComponentView;
      // findViewById is generic, so its result is cast to the declared type. A view with this id
      // but an unrelated class throws ClassCastException at this assignment.
      SimpleDataListComponentView dataComponentView = rootView.findViewById(id);
      if (dataComponentView == null) {
        break missingId;
      }

      id = R.id.detailField;
      LinearLayout detailField = rootView.findViewById(id);
      if (detailField == null) {
        break missingId;
      }

      id = R.id.emptyHolderView;
      RelativeLayout emptyHolderView = rootView.findViewById(id);
      if (emptyHolderView == null) {
        break missingId;
      }

      id = R.id.emptySearchIconIv;
      ImageView emptySearchIconIv = rootView.findViewById(id);
      if (emptySearchIconIv == null) {
        break missingId;
      }

      id = R.id.eventSegment;
      EventsSegment eventSegment = rootView.findViewById(id);
      if (eventSegment == null) {
        break missingId;
      }

      id = R.id.iv_load_failed_icon;
      ImageView ivLoadFailedIcon = rootView.findViewById(id);
      if (ivLoadFailedIcon == null) {
        break missingId;
      }

      id = R.id.iv_nodata_icon;
      ImageView ivNodataIcon = rootView.findViewById(id);
      if (ivNodataIcon == null) {
        break missingId;
      }

      id = R.id.multiContentField;
      ScrollView multiContentField = rootView.findViewById(id);
      if (multiContentField == null) {
        break missingId;
      }

      id = R.id.newsSegment;
      NewsSegment newsSegment = rootView.findViewById(id);
      if (newsSegment == null) {
        break missingId;
      }

      id = R.id.noNetWorkRl;
      RelativeLayout noNetWorkRl = rootView.findViewById(id);
      if (noNetWorkRl == null) {
        break missingId;
      }

      id = R.id.nothingRl;
      RelativeLayout nothingRl = rootView.findViewById(id);
      if (nothingRl == null) {
        break missingId;
      }

      id = R.id.opportunitySegment;
      OpportunitySegment opportunitySegment = rootView.findViewById(id);
      if (opportunitySegment == null) {
        break missingId;
      }

      id = R.id.searchBt;
      TextView searchBt = rootView.findViewById(id);
      if (searchBt == null) {
        break missingId;
      }

      id = R.id.searchClearIv;
      ImageView searchClearIv = rootView.findViewById(id);
      if (searchClearIv == null) {
        break missingId;
      }

      id = R.id.searchEt;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.searchView;
      LinearLayout searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.segmentTitleTv;
      TextView segmentTitleTv = rootView.findViewById(id);
      if (segmentTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tv_network_failed;
      TextView tvNetworkFailed = rootView.findViewById(id);
      if (tvNetworkFailed == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = rootView.findViewById(id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tvTotalTryAgain;
      TextView tvTotalTryAgain = rootView.findViewById(id);
      if (tvTotalTryAgain == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast requires the view passed in
      // to be a LinearLayout.
      return new ActivitySearchFeedBinding((LinearLayout) rootView, dataComponentView, detailField,
          emptyHolderView, emptySearchIconIv, eventSegment, ivLoadFailedIcon, ivNodataIcon,
          multiContentField, newsSegment, noNetWorkRl, nothingRl, opportunitySegment, searchBt,
          searchClearIv, searchEt, searchView, segmentTitleTv, toolbarView, tvNetworkFailed,
          tvNodata, tvTotalTryAgain);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
