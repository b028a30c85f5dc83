package com.syralia.cca.module.message.mvp.ui.decorator;

import android.app.Activity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.widget.EditText;

import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.message.mvp.ui.dialog.AtMemberPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * @-mentions in a group chat's input field. Typing "@" opens the member list; a picked member
 * becomes "@name" carrying a link to cca://user/&lt;userId&gt; ("all" mentions everyone). The text
 * to send is then the HTML form that AtHtml reads back in the message bubble.
 */
public class EditTextAtDecorator {

    private static final String MENTION_URL = "cca://user/";

    private final Activity activity;

    private EditText editText;

    private String roomId;

    private List<GroupMember> members = new ArrayList<>();

    public EditTextAtDecorator(Activity activity) {
        this.activity = activity;
    }

    public void setComponent(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single typed "@" opens the list; pasted text containing one does not.
                if (count == 1 && before == 0 && s.charAt(start) == '@') {
                    editText.post(() -> showMembers(start));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        queryMembers(null);
    }

    /**
     * Reloads the members offered for a mention, those matching keyword or all of them for an
     * empty keyword. The current user is never offered.
     */
    public void queryMembers(String keyword) {
        if (TextUtils.isEmpty(roomId)) {
            members = new ArrayList<>();
            return;
        }
        members = DatabaseManager.getGroupMemberStore2().queryMembers(roomId, keyword, AppPreferences.getInstance().getCurrentUserId());
    }

    private void showMembers(int atIndex) {
        if (activity == null || activity.isFinishing() || editText == null) {
            return;
        }
        new AtMemberPopup(activity)
                .setMembers(new ArrayList<>(members))
                .setOnItemClickListener((adapter, view, position) -> {
                    GroupMember member = (GroupMember) adapter.getItem(position);
                    if (member == null) {
                        return;
                    }
                    Editable text = editText.getEditableText();
                    // The typed "@" is replaced by the whole mention.
                    if (atIndex < text.length() && text.charAt(atIndex) == '@') {
                        text.delete(atIndex, atIndex + 1);
                        editText.setSelection(Math.min(atIndex, text.length()));
                    }
                    insertMentionSpan(displayName(member), member.getUserId(), true);
                })
                .showAt(editText);
    }

    private static String displayName(GroupMember member) {
        if (!TextUtils.isEmpty(member.getGroupRemark())) {
            return member.getGroupRemark();
        }
        if (!TextUtils.isEmpty(member.getGroupCard())) {
            return member.getGroupCard();
        }
        return member.getGroupNickname();
    }

    /**
     * Inserts "@name " at the cursor, the "@name" part linked to the user. With withAt false the
     * name is inserted without the leading "@".
     */
    public void insertMentionSpan(String name, String userId, boolean withAt) {
        if (editText == null || TextUtils.isEmpty(userId)) {
            return;
        }
        String label = (withAt ? "@" : "") + (name == null ? "" : name);
        SpannableString mention = new SpannableString(label);
        mention.setSpan(new URLSpan(MENTION_URL + userId), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = editText.getEditableText();
        int start = Math.max(0, editText.getSelectionStart());
        text.insert(start, mention);
        text.insert(start + label.length(), " ");
        editText.setSelection(Math.min(start + label.length() + 1, text.length()));
        editText.requestFocus();
    }

    private URLSpan[] mentionSpans() {
        Editable text = editText.getEditableText();
        return text.getSpans(0, text.length(), URLSpan.class);
    }

    /**
     * The trimmed input; with mentions in it, as HTML with each mention as a link.
     */
    public String getSpannableTextToBeSent() {
        if (editText == null) {
            return "";
        }
        Editable text = editText.getEditableText();
        if (mentionSpans().length == 0) {
            return text.toString().trim();
        }
        return AtHtml.toHtml(text).trim();
    }

    /**
     * True when the text to send carries mentions, i.e. is sent as rich text (message type 11).
     */
    public boolean isTextEmpty() {
        return editText != null && mentionSpans().length > 0;
    }
}
