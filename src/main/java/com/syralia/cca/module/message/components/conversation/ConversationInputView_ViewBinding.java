/*
 * Binds a ConversationInputView to its child views. The constructor looks up each required id in
 * the source view and stores it in the target's fields. It also sends clicks on the emoji and send
 * views to target.onViewClicked. Those two clickable views are also kept in this object's own
 * fields, so unbind can remove their listeners after it has nulled the target's fields. A binding
 * can be unbound only once: unbind clears target at its start, so a second call throws.
 */
package com.syralia.cca.module.message.components.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.ImageEditorText;

public class ConversationInputView_ViewBinding implements Unbinder {
  private ConversationInputView target;

  private View extEmojiView;
  private View extSendView;

  @UiThread
  public ConversationInputView_ViewBinding(ConversationInputView target) {
    // With one argument, the target is also the view searched, so its children must already be
    // inflated when this runs.
    this(target, target);
  }

  @UiThread
  public ConversationInputView_ViewBinding(final ConversationInputView target, View source) {
    this.target = target;

    target.extInputEt = Utils.findRequiredViewAsType(source, R.id.extInputEt, "field 'extInputEt'", ImageEditorText.class);
    View view;
    // The emoji and send views share one handler, so onViewClicked has to tell them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.extEmojiIv, "field 'extEmojiIv' and method 'onViewClicked'");
    target.extEmojiIv = Utils.castView(view, R.id.extEmojiIv, "field 'extEmojiIv'", ImageView.class);
    extEmojiView = view;
    // The debouncing listener keeps a burst of rapid taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // pressTalkTv only gets a reference here; no click listener is attached.
    target.pressTalkTv = Utils.findRequiredViewAsType(source, R.id.pressTalkTv, "field 'pressTalkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.extSendIv, "field 'extSendIv' and method 'onViewClicked'");
    target.extSendIv = Utils.castView(view, R.id.extSendIv, "field 'extSendIv'", TextView.class);
    extSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.extSendWrap = Utils.findRequiredViewAsType(source, R.id.sendWrap, "field 'extSendWrap'", ShadowBackgroundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationInputView target = this.target;
    // Checking target and then clearing it means a second unbind call fails here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extInputEt = null;
    target.extEmojiIv = null;
    target.pressTalkTv = null;
    target.extSendIv = null;
    target.extSendWrap = null;

    // Listeners are detached through the saved views, because the target's fields were set to null
    // above.
    extEmojiView.setOnClickListener(null);
    extEmojiView = null;
    extSendView.setOnClickListener(null);
    extSendView = null;
  }
}
