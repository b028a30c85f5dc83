/*
 * Binds MapActivity's view fields by looking up each id under a source view, casting where a field
 * type is declared. The search view's click is wired to clickSearch through a debouncing listener.
 * unbind reverses this by nulling every field and detaching that listener.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.LoadingView;
import com.syralia.cca.module.message.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View viewMapSearch;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.mapShotFl = Utils.findRequiredViewAsType(source, R.id.map_shot_fl, "field 'mapShotFl'", FrameLayout.class);
    target.poiListRv = Utils.findRequiredViewAsType(source, R.id.poi_list_rv, "field 'poiListRv'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.selectedItemView = Utils.findRequiredView(source, R.id.select_item_view, "field 'selectedItemView'");
    target.peerItemView = Utils.findRequiredView(source, R.id.peer_item_view, "field 'peerItemView'");
    target.listWrap = Utils.findRequiredView(source, R.id.list_wrap, "field 'listWrap'");
    view = Utils.findRequiredView(source, R.id.map_search_view, "field 'mapSearchView' and method 'clickSearch'");
    target.mapSearchView = view;
    // Kept here so unbind can detach the listener after the activity's field is nulled.
    viewMapSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSearch();
      }
    });
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'toolbarView'");
    target.replaceView = Utils.findRequiredView(source, R.id.replace_view, "field 'replaceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapShotFl = null;
    target.poiListRv = null;
    target.loadingView = null;
    target.selectedItemView = null;
    target.peerItemView = null;
    target.listWrap = null;
    target.mapSearchView = null;
    target.toolbarView = null;
    target.replaceView = null;

    viewMapSearch.setOnClickListener(null);
    viewMapSearch = null;
  }
}
