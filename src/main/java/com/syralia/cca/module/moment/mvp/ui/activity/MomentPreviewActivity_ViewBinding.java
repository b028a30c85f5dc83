/*
 * Binds the views of MomentPreviewActivity and wires three tap areas to its click methods with
 * ButterKnife. The constructor looks up nine fields by id, then attaches debounced click listeners
 * that call clickDetailMoment, clickLike and clickComment. The clicked views are kept in fields
 * because unbind must remove their listeners. unbind clears the fields and the listeners, and
 * throws IllegalStateException on a repeat call.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentPreviewActivity_ViewBinding implements Unbinder {
  private MomentPreviewActivity target;

  /**
   * Held only so unbind can detach the click listener; likeView and commentView below serve the
   * same purpose.
   */
  private View detailMomentView;

  private View commentView;

  private View likeView;

  @UiThread
  public MomentPreviewActivity_ViewBinding(MomentPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentPreviewActivity_ViewBinding(final MomentPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mLikeCountText = Utils.findRequiredViewAsType(source, R.id.moment_preview_like_count, "field 'mLikeCountText'", TextView.class);
    target.mCommentsCountText = Utils.findRequiredViewAsType(source, R.id.moment_preview_comment_count, "field 'mCommentsCountText'", TextView.class);
    // These three are found by id with findRequiredView and are not cast to a specific widget
    // type.
    target.mToolbar = Utils.findRequiredView(source, R.id.moment_preview_toolbar, "field 'mToolbar'");
    target.mDownBar = Utils.findRequiredView(source, R.id.moment_preview_like_comment_all_layout, "field 'mDownBar'");
    target.mAllDownBar = Utils.findRequiredView(source, R.id.moment_preview_like_comment_content_all_layout, "field 'mAllDownBar'");
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.moment_preview_like_button, "field 'mLikeButton'", ImageView.class);
    target.mStateIcon = Utils.findRequiredViewAsType(source, R.id.moment_preview_state_icon, "field 'mStateIcon'", ImageView.class);
    target.parentContainerRl = Utils.findRequiredViewAsType(source, R.id.parent_container_rl, "field 'parentContainerRl'", RelativeLayout.class);
    target.mMomentPreviewFragmentContent = Utils.findRequiredViewAsType(source, R.id.moment_preview_fragment_content, "field 'mMomentPreviewFragmentContent'", FrameLayout.class);
    // The last argument names the bound method, so a missing view produces a readable error
    // message.
    view = Utils.findRequiredView(source, R.id.moment_preview_like_comment_layout, "method 'clickDetailMoment'");
    detailMomentView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous tap's reset has run
    // on the main thread, so a fast double tap calls clickDetailMoment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDetailMoment();
      }
    });
    // The like view is bound before the comment view even though the fields are declared the other
    // way round; the order only decides which missing view fails first.
    view = Utils.findRequiredView(source, R.id.moment_preview_like_layout, "method 'clickLike'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_preview_comment_layout, "method 'clickComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeCountText = null;
    target.mCommentsCountText = null;
    target.mToolbar = null;
    target.mDownBar = null;
    target.mAllDownBar = null;
    target.mLikeButton = null;
    target.mStateIcon = null;
    target.parentContainerRl = null;
    target.mMomentPreviewFragmentContent = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    detailMomentView.setOnClickListener(null);
    detailMomentView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
