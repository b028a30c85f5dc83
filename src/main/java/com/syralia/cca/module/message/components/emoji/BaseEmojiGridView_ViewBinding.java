/*
 * Sets emojiListRv by finding R.id.emoji_list_rv under the source view and fails if it is missing
 * or not a RecyclerView; unbind clears the field and throws if called twice.
 */
package com.syralia.cca.module.message.components.emoji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class BaseEmojiGridView_ViewBinding implements Unbinder {
  private BaseEmojiGridView target;

  @UiThread
  public BaseEmojiGridView_ViewBinding(BaseEmojiGridView target) {
    // Uses the target view itself as the lookup root.
    this(target, target);
  }

  @UiThread
  public BaseEmojiGridView_ViewBinding(BaseEmojiGridView target, View source) {
    this.target = target;

    target.emojiListRv = Utils.findRequiredViewAsType(source, R.id.emoji_list_rv, "field 'emojiListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEmojiGridView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiListRv = null;
  }
}
