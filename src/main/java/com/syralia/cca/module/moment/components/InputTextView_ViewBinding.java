/*
 * Binds five child views of an InputTextView to its fields by resource id, and clears them again
 * on unbind. A binding holds its target from construction until the first unbind call.
 */
package com.syralia.cca.module.moment.components;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.QuickReplyListView;
import com.syralia.cca.module.moment.R;

public class InputTextView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private InputTextView target;

  /**
   * Uses the target itself as the view tree to search, so the target must already hold its
   * inflated children when this runs.
   */
  @UiThread
  public InputTextView_ViewBinding(InputTextView target) {
    this(target, target);
  }

  @UiThread
  public InputTextView_ViewBinding(InputTextView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.mTextInput = Utils.findRequiredViewAsType(source, R.id.moment_text_input_edit, "field 'mTextInput'", EditText.class);
    target.mEmojiSwitch = Utils.findRequiredViewAsType(source, R.id.moment_text_input_emoji_switch, "field 'mEmojiSwitch'", ImageButton.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.moment_text_input_send, "field 'mSendButton'", ImageButton.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.moment_text_input_layout, "field 'mContainerLl'", LinearLayout.class);
    target.mQuickReplyView = Utils.findRequiredViewAsType(source, R.id.quick_reply_view, "field 'mQuickReplyView'", QuickReplyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTextView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the target no longer holds references to its child views after
    // unbind.
    target.mTextInput = null;
    target.mEmojiSwitch = null;
    target.mSendButton = null;
    target.mContainerLl = null;
    target.mQuickReplyView = null;
  }
}
