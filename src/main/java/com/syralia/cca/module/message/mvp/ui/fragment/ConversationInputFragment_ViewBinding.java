/*
 * Binds the five view fields of ConversationInputFragment by id from the given root view and
 * clears them again on unbind. Binding happens on the UI thread and fails if any view is absent or
 * of the wrong class.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ConversationInputView;
import com.syralia.cca.module.message.components.conversation.ConversationMenuView;
import com.syralia.cca.module.message.components.conversation.ConversationMoreView;
import com.syralia.cca.module.message.components.emoji.EmojiPagerView;

public class ConversationInputFragment_ViewBinding implements Unbinder {
  private ConversationInputFragment target;

  @UiThread
  public ConversationInputFragment_ViewBinding(ConversationInputFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
    // quoted text names the field in that error.
    target.selectMoreLl = Utils.findRequiredViewAsType(source, R.id.select_more_ll, "field 'selectMoreLl'", ConversationMoreView.class);
    target.selectEmojiLl = Utils.findRequiredViewAsType(source, R.id.select_emoji_ll, "field 'selectEmojiLl'", EmojiPagerView.class);
    target.inputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'inputLl'", ConversationInputView.class);
    target.inputLlWrap = Utils.findRequiredViewAsType(source, R.id.input_ll_wrap, "field 'inputLlWrap'", LinearLayout.class);
    target.menuLl = Utils.findRequiredViewAsType(source, R.id.menu_ll, "field 'menuLl'", ConversationMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationInputFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object lives on.
    target.selectMoreLl = null;
    target.selectEmojiLl = null;
    target.inputLl = null;
    target.inputLlWrap = null;
    target.menuLl = null;
  }
}
