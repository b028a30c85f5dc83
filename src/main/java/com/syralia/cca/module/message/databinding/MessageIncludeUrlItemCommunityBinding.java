/*
 * Gives typed access to the child views of the message_include_url_item_community layout, whose
 * root is a ShadowBackgroundView. inflate creates the view tree and hands it to bind; bind finds
 * seven children by id in a fixed order, stops at the first absent one and throws, and otherwise
 * stores them with the root. The fields are final, so a binding keeps pointing at the same views
 * for its whole life.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.RoundImageView;
import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageIncludeUrlItemCommunityBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final TextView communityAuthor;

  @NonNull
  public final ImageView communityAvatar;

  @NonNull
  public final TextView communityContent;

  @NonNull
  public final ImageView communityFlag;

  @NonNull
  public final RoundImageView communityImage;

  @NonNull
  public final RoundImageView communityImageBlur;

  @NonNull
  public final ImageView communityIsVideo;

  /**
   * Same object as rootView; bind fills it by casting the root, with no lookup.
   */
  @NonNull
  public final ShadowBackgroundView communityParent;

  private MessageIncludeUrlItemCommunityBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull TextView communityAuthor, @NonNull ImageView communityAvatar,
      @NonNull TextView communityContent, @NonNull ImageView communityFlag,
      @NonNull RoundImageView communityImage, @NonNull RoundImageView communityImageBlur,
      @NonNull ImageView communityIsVideo, @NonNull ShadowBackgroundView communityParent) {
    this.rootView = rootView;
    this.communityAuthor = communityAuthor;
    this.communityAvatar = communityAvatar;
    this.communityContent = communityContent;
    this.communityFlag = communityFlag;
    this.communityImage = communityImage;
    this.communityImageBlur = communityImageBlur;
    this.communityIsVideo = communityIsVideo;
    this.communityParent = communityParent;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeUrlItemCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeUrlItemCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call and applied by hand, because inflating with
    // attach true would return the parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.message_include_url_item_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeUrlItemCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.community_author;
      // findViewById searches rootView and its descendants and the result is typed by this
      // assignment, so a child with this id but another class throws ClassCastException instead of
      // giving null.
      TextView communityAuthor = rootView.findViewById(id);
      if (communityAuthor == null) {
        break missingId;
      }

      id = R.id.community_avatar;
      ImageView communityAvatar = rootView.findViewById(id);
      if (communityAvatar == null) {
        break missingId;
      }

      id = R.id.community_content;
      TextView communityContent = rootView.findViewById(id);
      if (communityContent == null) {
        break missingId;
      }

      id = R.id.community_flag;
      ImageView communityFlag = rootView.findViewById(id);
      if (communityFlag == null) {
        break missingId;
      }

      id = R.id.community_image;
      RoundImageView communityImage = rootView.findViewById(id);
      if (communityImage == null) {
        break missingId;
      }

      id = R.id.community_image_blur;
      // Each check runs only if all earlier ones passed, so with several children absent the error
      // names just the first in this order, e.g. community_image before community_image_blur.
      RoundImageView communityImageBlur = rootView.findViewById(id);
      if (communityImageBlur == null) {
        break missingId;
      }

      id = R.id.community_is_video;
      ImageView communityIsVideo = rootView.findViewById(id);
      if (communityIsVideo == null) {
        break missingId;
      }

      // A root that is not a ShadowBackgroundView makes this cast throw ClassCastException; it is
      // the same object passed as rootView below.
      ShadowBackgroundView communityParent = (ShadowBackgroundView) rootView;

      return new MessageIncludeUrlItemCommunityBinding((ShadowBackgroundView) rootView,
          communityAuthor, communityAvatar, communityContent, communityFlag, communityImage,
          communityImageBlur, communityIsVideo, communityParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, means callers never receive a binding with an
    // absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
