/*
 * A bar holding a keyboard toggle button and up to three menu buttons with divider lines between
 * them. It inflates its own layout and binds the fields. The toggle button calls the callback
 * given to setParam with no null check, so setParam must run before the first tap. updateMenus
 * loads the contact, parses the menu list from its extra JSON, and passes buttons and dividers to
 * PopupMenuHelper. It returns that helper's result, or false when any step yields nothing.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.beanextra.ContactExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.menu.PopupMenuHelper;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

public class ConversationMenuView extends FrameLayout {
  @BindView(R2.id.ext_input_ib)
  ImageButton extInputIb;
  @BindView(R2.id.split_line1)
  View splitLine1;
  @BindView(R2.id.menu1)
  Button menu1;
  @BindView(R2.id.split_line2)
  View splitLine2;
  @BindView(R2.id.menu2)
  Button menu2;
  @BindView(R2.id.split_line3)
  View splitLine3;
  @BindView(R2.id.menu3)
  Button menu3;
  /**
   * Set only by setParam and read only by the toggle button's listener.
   */
  private ConversationInputView.InputCallback inputCallback;

  public ConversationMenuView(@NonNull Context context) {
    this(context, null);
  }

  public ConversationMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ConversationMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    FrameLayout.inflate(context, R.layout.message_conversation_menus_wrap, this);
    // Binding must come after inflation so that each @BindView field finds its child in the
    // inflated layout.
    ButterKnife.bind(this);

    // A tap asks the callback to hide the keyboard; if setParam was never called, this throws
    // NullPointerException.
    extInputIb.setOnClickListener(v -> inputCallback.setKeyboardVisible(false));
  }

  public boolean updateMenus(String contactId) {
    Contact contact = AppDatabase.userRepo().findContactById(contactId);
    // Parsing is skipped when the contact is unknown or its ext string is null or empty; both
    // cases fall through to return false.
    if (!(contact == null || TextUtils.isEmpty(contact.getExt()))) {
      ContactExt ext = JsonUtil.fromJson(contact.getExt(), ContactExt.class);
      // Covers a parse that returns null and JSON that has no menus field.
      if (!(ext == null || ext.menus == null)) {
        // Only splitLine2 and splitLine3 are passed in, one for each gap between the three
        // buttons; this call leaves splitLine1 alone.
        return PopupMenuHelper.bindMenuItems(getContext(), new TextView[]{menu1, menu2, menu3},
            new View[]{splitLine2, splitLine3}, ext.menus, null);
      }
    }

    return false;
  }

  public void setParam(ConversationInputView.InputCallback inputCallback) {
    this.inputCallback = inputCallback;
  }
}
