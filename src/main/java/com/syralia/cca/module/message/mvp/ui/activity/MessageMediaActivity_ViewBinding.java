/*
 * Binds the activity's annotated view fields: the constructor finds each view by id under the
 * given root, the window's decor view by default, and stores it in the matching field, failing if
 * a required view is missing or of the wrong type. unbind() nulls those fields and drops the
 * target, so calling it twice throws.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class MessageMediaActivity_ViewBinding implements Unbinder {
  private MessageMediaActivity target;

  @UiThread
  public MessageMediaActivity_ViewBinding(MessageMediaActivity target) {
    // Searches the whole window for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageMediaActivity_ViewBinding(MessageMediaActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_media_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mShardFriend = Utils.findRequiredViewAsType(source, R.id.message_media_shard, "field 'mShardFriend'", ImageButton.class);
    target.mDeleteMessage = Utils.findRequiredViewAsType(source, R.id.message_media_delete, "field 'mDeleteMessage'", ImageButton.class);
    target.mDownLoadMessage = Utils.findRequiredViewAsType(source, R.id.message_media_download, "field 'mDownLoadMessage'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMediaActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mShardFriend = null;
    target.mDeleteMessage = null;
    target.mDownLoadMessage = null;
  }
}
