/*
 * Binds the seven @BindView fields of ConversationMenuView by looking up each id in the source
 * view; unbind sets them all back to null. No listeners are attached here, because the menu view
 * sets its own click handler in init. unbind clears target first, so calling it a second time
 * throws.
 */
package com.syralia.cca.module.message.components.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class ConversationMenuView_ViewBinding implements Unbinder {
  private ConversationMenuView target;

  @UiThread
  public ConversationMenuView_ViewBinding(ConversationMenuView target) {
    // The menu view is used as its own search root, so it must already hold its inflated layout.
    this(target, target);
  }

  @UiThread
  public ConversationMenuView_ViewBinding(ConversationMenuView target, View source) {
    this.target = target;

    // A lookup that fails throws, naming the quoted field, instead of leaving that field null.
    target.extInputIb = Utils.findRequiredViewAsType(source, R.id.ext_input_ib, "field 'extInputIb'", ImageButton.class);
    // The divider lines are fetched as plain View with no cast, since the menu view only needs
    // their visibility.
    target.splitLine1 = Utils.findRequiredView(source, R.id.split_line1, "field 'splitLine1'");
    target.menu1 = Utils.findRequiredViewAsType(source, R.id.menu1, "field 'menu1'", Button.class);
    target.splitLine2 = Utils.findRequiredView(source, R.id.split_line2, "field 'splitLine2'");
    target.menu2 = Utils.findRequiredViewAsType(source, R.id.menu2, "field 'menu2'", Button.class);
    target.splitLine3 = Utils.findRequiredView(source, R.id.split_line3, "field 'splitLine3'");
    target.menu3 = Utils.findRequiredViewAsType(source, R.id.menu3, "field 'menu3'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationMenuView target = this.target;
    // This guard makes a repeated unbind fail loudly instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extInputIb = null;
    target.splitLine1 = null;
    target.menu1 = null;
    target.splitLine2 = null;
    target.menu2 = null;
    target.splitLine3 = null;
    target.menu3 = null;
  }
}
