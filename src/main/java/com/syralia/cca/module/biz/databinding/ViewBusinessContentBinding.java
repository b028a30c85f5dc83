/*
 * Binds the business content layout, whose children are inflated straight into a caller-supplied
 * parent, so the parent itself becomes the binding's root. inflate adds the layout's children to
 * the parent and then hands the parent to bind. bind can also be called on its own with a view
 * that already holds these children. It looks up nine required child views by ID and wraps them in
 * a holder whose fields never change, or throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.NineImageView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessVideoView;

public final class ViewBusinessContentBinding implements ViewBinding {
  /**
   * This is the view passed to bind; after inflate it is the parent container rather than a
   * separate layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView contentChatTv;

  @NonNull
  public final ImageView contentMoreIv;

  @NonNull
  public final ImageView contentSelectIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Barrier labelBarrier;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final NineImageView nineImage;

  @NonNull
  public final BusinessVideoView videoContainer;

  /**
   * Only bind calls this constructor, and only after every argument was found non-null, so no
   * checks are repeated here.
   */
  private ViewBusinessContentBinding(@NonNull View rootView,
      @NonNull TextView contentChatTv, @NonNull ImageView contentMoreIv,
      @NonNull ImageView contentSelectIv, @NonNull TextView contentTv,
      @NonNull Guideline guideline, @NonNull Barrier labelBarrier, @NonNull TextView labelTv,
      @NonNull NineImageView nineImage, @NonNull BusinessVideoView videoContainer) {
    this.rootView = rootView;
    this.contentChatTv = contentChatTv;
    this.contentMoreIv = contentMoreIv;
    this.contentSelectIv = contentSelectIv;
    this.contentTv = contentTv;
    this.guideline = guideline;
    this.labelBarrier = labelBarrier;
    this.labelTv = labelTv;
    this.nineImage = nineImage;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null parent into
    // an immediate exception named "parent" instead of a failure inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's children to it, so
    // the return value is ignored and the parent is bound instead.
    inflater.inflate(R.layout.view_business_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBusinessContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the ID that failed.
    // Lookups run in a fixed order, and the first missing view is the one reported even if later
    // ones are also absent.
    missingId: {
      id = R.id.content_chat_tv;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // local type, so a view with this ID but another class throws ClassCastException rather than
      // taking the break.
      TextView contentChatTv = rootView.findViewById(id);
      if (contentChatTv == null) {
        break missingId;
      }

      id = R.id.content_more_iv;
      ImageView contentMoreIv = rootView.findViewById(id);
      if (contentMoreIv == null) {
        break missingId;
      }

      id = R.id.content_select_iv;
      ImageView contentSelectIv = rootView.findViewById(id);
      if (contentSelectIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.label_barrier;
      Barrier labelBarrier = rootView.findViewById(id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = R.id.label_tv;
      TextView labelTv = rootView.findViewById(id);
      if (labelTv == null) {
        break missingId;
      }

      id = R.id.nine_image;
      NineImageView nineImage = rootView.findViewById(id);
      if (nineImage == null) {
        break missingId;
      }

      id = R.id.video_container;
      BusinessVideoView videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups returned non-null views.
      return new ViewBusinessContentBinding(rootView, contentChatTv, contentMoreIv,
          contentSelectIv, contentTv, guideline, labelBarrier, labelTv, nineImage, videoContainer);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing content_more_iv is
    // reported by its readable name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
