/*
 * Binds the post button and progress bar of PostArticleSupportActivity, searching under the decor
 * view unless another root is given, and sends clicks on the button to onPostButtonClick through a
 * debouncing listener. The button view is also kept in its own field, so unbind can remove that
 * click listener after clearing the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.community.R;

public class PostArticleSupportActivity_ViewBinding implements Unbinder {
  private PostArticleSupportActivity target;

  private View viewPostBtn;

  @UiThread
  public PostArticleSupportActivity_ViewBinding(PostArticleSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostArticleSupportActivity_ViewBinding(final PostArticleSupportActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so its error message names both.
    view = Utils.findRequiredView(source, R.id.post_btn, "field 'mImageButton' and method 'onPostButtonClick'");
    target.mImageButton = Utils.castView(view, R.id.post_btn, "field 'mImageButton'", LottieAnimationView.class);
    viewPostBtn = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // start repeated permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPostButtonClick();
      }
    });
    target.publishPb = Utils.findRequiredViewAsType(source, R.id.publish_pb, "field 'publishPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostArticleSupportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageButton = null;
    target.publishPb = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    viewPostBtn.setOnClickListener(null);
    viewPostBtn = null;
  }
}
