/*
 * Binds the album_activity_album_preview layout: a LinearLayout root holding a ViewPager, a
 * thumbnail RecyclerView and a bottom bar of text, checkbox and selection views. The inflate
 * overloads both delegate to bind, which checks nine required ids in declaration order. Only if
 * all nine are found does bind build the instance. A single missing id becomes a
 * NullPointerException that names it.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.syralia.cca.comp.album.R;

public final class AlbumActivityAlbumPreviewBinding implements ViewBinding {
  /**
   * getRoot returns this field unchanged. It is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager albumListVp;

  @NonNull
  public final RecyclerView albumThumbnailListRv;

  @NonNull
  public final LinearLayout bottomWrap;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final CheckBox originCb;

  @NonNull
  public final RelativeLayout selectMenu;

  @NonNull
  public final FrameLayout selectRl;

  @NonNull
  public final TextView selectTv;

  private AlbumActivityAlbumPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager albumListVp, @NonNull RecyclerView albumThumbnailListRv,
      @NonNull LinearLayout bottomWrap, @NonNull TextView editTv, @NonNull TextView finishTv,
      @NonNull CheckBox originCb, @NonNull RelativeLayout selectMenu, @NonNull FrameLayout selectRl,
      @NonNull TextView selectTv) {
    this.rootView = rootView;
    this.albumListVp = albumListVp;
    this.albumThumbnailListRv = albumThumbnailListRv;
    this.bottomWrap = bottomWrap;
    this.editTv = editTv;
    this.finishTv = finishTv;
    this.originCb = originCb;
    this.selectMenu = selectMenu;
    this.selectRl = selectRl;
    this.selectTv = selectTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the return value is the inflated root itself. Attaching is
    // done separately, and the resource's own root keeps the layout params inflate gave it from
    // parent.
    View root = inflater.inflate(R.layout.album_activity_album_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. A null parent here fails on
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityAlbumPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run strictly in this order, and only the first failure is reported. If edit_tv
    // and select_tv were both absent, id would still hold R.id.edit_tv at the break, and the
    // message would name edit_tv alone.
    missingId: {
      id = R.id.album_list_vp;
      ViewPager albumListVp = rootView.findViewById(id);
      if (albumListVp == null) {
        break missingId;
      }

      id = R.id.album_thumbnail_list_rv;
      RecyclerView albumThumbnailListRv = rootView.findViewById(id);
      if (albumThumbnailListRv == null) {
        break missingId;
      }

      id = R.id.bottom_wrap;
      LinearLayout bottomWrap = rootView.findViewById(id);
      if (bottomWrap == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      TextView finishTv = rootView.findViewById(id);
      if (finishTv == null) {
        break missingId;
      }

      // origin_cb is resolved against this layout's own tree, so it is a different CheckBox from
      // any view with the same id in another layout.
      id = R.id.origin_cb;
      CheckBox originCb = rootView.findViewById(id);
      if (originCb == null) {
        break missingId;
      }

      id = R.id.select_menu;
      RelativeLayout selectMenu = rootView.findViewById(id);
      if (selectMenu == null) {
        break missingId;
      }

      id = R.id.select_rl;
      FrameLayout selectRl = rootView.findViewById(id);
      if (selectRl == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = rootView.findViewById(id);
      if (selectTv == null) {
        break missingId;
      }

      // All nine lookups have returned non-null by this point. The cast still assumes the layout
      // root is a LinearLayout.
      return new AlbumActivityAlbumPreviewBinding((LinearLayout) rootView, albumListVp,
          albumThumbnailListRv, bottomWrap, editTv, finishTv, originCb, selectMenu, selectRl,
          selectTv);
    }
    // Only reached through a break, so id always holds the id of the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
