/*
 * Binds the map layout to typed views under a FrameLayout root, including two sub-layouts that get
 * their own binding objects. inflate builds the tree and calls bind, which looks up each id in
 * field order and leaves at the first miss with that id for the error. The views with ids
 * peer_item_view and select_item_view are passed to MessageItemMapPeerBinding.bind and
 * MessageItemMapSelectedBinding.bind, and the holder stores those bindings instead of the raw
 * views; replace_view and toolbar_view are kept as plain View.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.LoadingView;
import com.syralia.cca.module.base.view.SearchWrapView;
import com.syralia.cca.module.message.R;

public final class MessageActivityMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout listWrap;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final SearchWrapView mapSearchView;

  @NonNull
  public final FrameLayout mapShotFl;

  /**
   * Holds the binding built from the peer_item_view subtree rather than the view.
   */
  @NonNull
  public final MessageItemMapPeerBinding peerItemView;

  @NonNull
  public final RecyclerView poiListRv;

  /**
   * Typed only as View, so callers must cast for anything beyond the View API.
   */
  @NonNull
  public final View replaceView;

  @NonNull
  public final MessageItemMapSelectedBinding selectItemView;

  @NonNull
  public final View toolbarView;

  private MessageActivityMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout listWrap, @NonNull LoadingView loadingView,
      @NonNull SearchWrapView mapSearchView, @NonNull FrameLayout mapShotFl,
      @NonNull MessageItemMapPeerBinding peerItemView, @NonNull RecyclerView poiListRv,
      @NonNull View replaceView, @NonNull MessageItemMapSelectedBinding selectItemView,
      @NonNull View toolbarView) {
    this.rootView = rootView;
    this.listWrap = listWrap;
    this.loadingView = loadingView;
    this.mapSearchView = mapSearchView;
    this.mapShotFl = mapShotFl;
    this.peerItemView = peerItemView;
    this.poiListRv = poiListRv;
    this.replaceView = replaceView;
    this.selectItemView = selectItemView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's own layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root rather than the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.message_activity_map, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityMapBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.list_wrap;
      FrameLayout listWrap = rootView.findViewById(id);
      if (listWrap == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.map_search_view;
      SearchWrapView mapSearchView = rootView.findViewById(id);
      if (mapSearchView == null) {
        break missingId;
      }

      id = R.id.map_shot_fl;
      FrameLayout mapShotFl = rootView.findViewById(id);
      if (mapShotFl == null) {
        break missingId;
      }

      id = R.id.peer_item_view;
      View peerItemView = rootView.findViewById(id);
      if (peerItemView == null) {
        break missingId;
      }
      // The nested bind runs right away, before poi_list_rv is searched, so any failure it raises
      // comes ahead of later missing-view checks.
      MessageItemMapPeerBinding binding_peerItemView = MessageItemMapPeerBinding.bind(peerItemView);

      id = R.id.poi_list_rv;
      RecyclerView poiListRv = rootView.findViewById(id);
      if (poiListRv == null) {
        break missingId;
      }

      id = R.id.replace_view;
      View replaceView = rootView.findViewById(id);
      if (replaceView == null) {
        break missingId;
      }

      id = R.id.select_item_view;
      View selectItemView = rootView.findViewById(id);
      if (selectItemView == null) {
        break missingId;
      }
      // Same pattern as the peer item: the raw view is checked for null here, and the nested
      // binding is what the holder keeps.
      MessageItemMapSelectedBinding binding_selectItemView = MessageItemMapSelectedBinding.bind(selectItemView);

      id = R.id.toolbar_view;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new MessageActivityMapBinding((FrameLayout) rootView, listWrap, loadingView,
          mapSearchView, mapShotFl, binding_peerItemView, poiListRv, replaceView,
          binding_selectItemView, toolbarView);
    }
    // Example: with map_shot_fl absent, the checks stop after map_search_view and the message
    // names map_shot_fl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
