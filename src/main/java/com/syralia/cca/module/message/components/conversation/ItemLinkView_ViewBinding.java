/*
 * Assigns ItemLinkView's @BindView fields to the views with matching ids inside a source view, and
 * clears them again on unbind. The constructor looks up each view with findRequiredView or
 * findRequiredViewAsType. These calls throw when an id is missing or has the wrong type, so every
 * id must exist in whichever layout ItemLinkView inflated. Each binding object can be unbound
 * once.
 */
package com.syralia.cca.module.message.components.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class ItemLinkView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards, which marks the binding as cleared.
   */
  private ItemLinkView target;

  @UiThread
  public ItemLinkView_ViewBinding(ItemLinkView target) {
    // With no separate source, the target view itself is searched; this fits ItemLinkView, which
    // inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ItemLinkView_ViewBinding(ItemLinkView target, View source) {
    this.target = target;

    // The quoted field description appears only in the error raised when a lookup fails.
    target.linkParent = Utils.findRequiredView(source, R.id.link_parent, "field 'linkParent'");
    target.mLinkNameTv = Utils.findRequiredViewAsType(source, R.id.link_name_tv, "field 'mLinkNameTv'", TextView.class);
    target.mLinkDescTv = Utils.findRequiredViewAsType(source, R.id.link_desc_tv, "field 'mLinkDescTv'", TextView.class);
    target.mLinkIconIv = Utils.findRequiredViewAsType(source, R.id.link_icon_iv, "field 'mLinkIconIv'", ImageView.class);
    target.mLinkSplitLine = Utils.findRequiredView(source, R.id.link_split_line, "field 'mLinkSplitLine'");
    target.mLinkOriginTv = Utils.findRequiredViewAsType(source, R.id.link_origin_content_tv, "field 'mLinkOriginTv'", TextView.class);
    target.communityParent = Utils.findRequiredViewAsType(source, R.id.community_parent, "field 'communityParent'", ConstraintLayout.class);
    target.cAvatar = Utils.findRequiredViewAsType(source, R.id.community_avatar, "field 'cAvatar'", ImageView.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.community_author, "field 'cName'", TextView.class);
    target.cContent = Utils.findRequiredViewAsType(source, R.id.community_content, "field 'cContent'", TextView.class);
    target.cImageBlur = Utils.findRequiredViewAsType(source, R.id.community_image_blur, "field 'cImageBlur'", ImageView.class);
    target.cImage = Utils.findRequiredViewAsType(source, R.id.community_image, "field 'cImage'", ImageView.class);
    target.cIsVideo = Utils.findRequiredViewAsType(source, R.id.community_is_video, "field 'cIsVideo'", ImageView.class);
    target.cardParent = Utils.findRequiredView(source, R.id.card_parent, "field 'cardParent'");
    target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'cardContent'", TextView.class);
    target.topicParent = Utils.findRequiredView(source, R.id.topic_parent, "field 'topicParent'");
    target.mTopicNameTv = Utils.findRequiredViewAsType(source, R.id.topic_name_tv, "field 'mTopicNameTv'", TextView.class);
    target.mTopicDescTv = Utils.findRequiredViewAsType(source, R.id.topic_desc_tv, "field 'mTopicDescTv'", TextView.class);
    target.mTopicIconIv = Utils.findRequiredViewAsType(source, R.id.topic_icon_iv, "field 'mTopicIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemLinkView target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null releases the view references; ItemLinkView code that
    // dereferences them after this point throws a NullPointerException.
    target.linkParent = null;
    target.mLinkNameTv = null;
    target.mLinkDescTv = null;
    target.mLinkIconIv = null;
    target.mLinkSplitLine = null;
    target.mLinkOriginTv = null;
    target.communityParent = null;
    target.cAvatar = null;
    target.cName = null;
    target.cContent = null;
    target.cImageBlur = null;
    target.cImage = null;
    target.cIsVideo = null;
    target.cardParent = null;
    target.cardContent = null;
    target.topicParent = null;
    target.mTopicNameTv = null;
    target.mTopicDescTv = null;
    target.mTopicIconIv = null;
  }
}
