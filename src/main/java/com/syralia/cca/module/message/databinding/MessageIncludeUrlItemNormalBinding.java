/*
 * Gives typed access to the child views of the message_include_url_item_normal layout, rooted at a
 * ShadowBackgroundView. Either inflate overload produces the view tree and passes it to bind,
 * which checks six children by id, takes the root itself as linkParent and builds the instance;
 * the first child it cannot find ends the lookup with an exception naming that id.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageIncludeUrlItemNormalBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final LinearLayout linkDescIconWrap;

  @NonNull
  public final TextView linkDescTv;

  @NonNull
  public final ImageView linkIconIv;

  @NonNull
  public final TextView linkNameTv;

  @NonNull
  public final TextView linkOriginContentTv;

  /**
   * Same reference as rootView, so two fields name one view.
   */
  @NonNull
  public final ShadowBackgroundView linkParent;

  @NonNull
  public final View linkSplitLine;

  private MessageIncludeUrlItemNormalBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull LinearLayout linkDescIconWrap, @NonNull TextView linkDescTv,
      @NonNull ImageView linkIconIv, @NonNull TextView linkNameTv,
      @NonNull TextView linkOriginContentTv, @NonNull ShadowBackgroundView linkParent,
      @NonNull View linkSplitLine) {
    this.rootView = rootView;
    this.linkDescIconWrap = linkDescIconWrap;
    this.linkDescTv = linkDescTv;
    this.linkIconIv = linkIconIv;
    this.linkNameTv = linkNameTv;
    this.linkOriginContentTv = linkOriginContentTv;
    this.linkParent = linkParent;
    this.linkSplitLine = linkSplitLine;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    // Returns the ShadowBackgroundView type rather than plain View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MessageIncludeUrlItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeUrlItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attachment happens below so the
    // returned view is the inflated root rather than parent.
    View root = inflater.inflate(R.layout.message_include_url_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeUrlItemNormalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.link_desc_icon_wrap;
      LinearLayout linkDescIconWrap = rootView.findViewById(id);
      if (linkDescIconWrap == null) {
        break missingId;
      }

      id = R.id.link_desc_tv;
      TextView linkDescTv = rootView.findViewById(id);
      if (linkDescTv == null) {
        break missingId;
      }

      id = R.id.link_icon_iv;
      ImageView linkIconIv = rootView.findViewById(id);
      if (linkIconIv == null) {
        break missingId;
      }

      id = R.id.link_name_tv;
      TextView linkNameTv = rootView.findViewById(id);
      if (linkNameTv == null) {
        break missingId;
      }

      id = R.id.link_origin_content_tv;
      TextView linkOriginContentTv = rootView.findViewById(id);
      if (linkOriginContentTv == null) {
        break missingId;
      }

      // Taken from the root between lookups, so a root of the wrong type throws ClassCastException
      // even after every earlier child was found.
      ShadowBackgroundView linkParent = (ShadowBackgroundView) rootView;

      id = R.id.link_split_line;
      View linkSplitLine = rootView.findViewById(id);
      if (linkSplitLine == null) {
        break missingId;
      }

      return new MessageIncludeUrlItemNormalBinding((ShadowBackgroundView) rootView,
          linkDescIconWrap, linkDescTv, linkIconIv, linkNameTv, linkOriginContentTv, linkParent,
          linkSplitLine);
    }
    // id still holds the value set just before the failing lookup, e.g. link_split_line when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
