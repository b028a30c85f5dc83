/*
 * Provides a comment input bar with a text field, an emoji toggle button, a send view and an emoji
 * grid panel, with the field, button and send view supplied by subclasses. The constructor
 * inflates the base layout, calls initViews and then the three getters, then wires sending, send
 * enabling from the trimmed text, emoji toggling and hiding of the panel when the keyboard closes.
 * The panel and the soft keyboard are switched against each other, and the switch listener hears
 * each change. Picked emojis are inserted at the cursor, while deletion trims from the end of the
 * text.
 */
package com.syralia.cca.module.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.listener.EmojiClickListener;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.util.UIUtil;

public abstract class InputView extends LinearLayout implements EmojiClickListener {

    private EmojiPagerGridView emojiPager;
    private EditText inputEditText;
    private ImageButton emojiButton;
    private View sendView;

    /**
     * The button shows the emoji icon while the panel is hidden and the keyboard icon while it is
     * shown.
     */
    private int emojiIconRes = R.drawable.ic_chat_emoji;
    private int keyboardIconRes = R.drawable.ic_chat_keyboard;

    private SendListener sendListener;
    private EmojiSwitchListener emojiSwitchListener;
    private String hintText;
    @Deprecated
    private String replyName;
    @Deprecated
    private String replyId;

    public InputView(Context context) {
        super(context);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        LinearLayout.inflate(context, R.layout.base_view_input, this);
        emojiPager = findViewById(R.id.base_input_emoji_pager);

        // Runs during construction, so subclass fields with initialisers are not yet set when
        // initViews and the three getters run.
        initViews();

        inputEditText = getInputView();
        emojiButton = getEmojiImageButton();
        sendView = getSendView();
        // Send starts disabled until the field holds non-blank text.
        setSendBtnEnable(false);

        emojiButton.setOnClickListener(v -> toggleEmojiPanel());
        hintText = getResources().getString(R.string.moment_comment_input_hint_text);
        emojiPager.setOnItemClickListener(InputView.this);
        inputEditText.setHint(hintText);
        // Marks the three views with a tag under base_filter_button for code that reads that tag.
        inputEditText.setTag(R.id.base_filter_button, "yes");
        emojiButton.setTag(R.id.base_filter_button, "yes");
        sendView.setTag(R.id.base_filter_button, "yes");
        sendView.setOnClickListener(v -> {
            // Blank or whitespace-only input shows a toast and keeps the field as it is.
            String content = inputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(R.string.base_err_content_empty);
                return;
            }
            if (sendListener != null) {
                // replyName and replyId are whatever showKeyboardForReply last stored, possibly
                // null.
                sendListener.onSend(content, replyName, replyId);
            }
            KeyboardUtil.hideSoftInput(inputEditText);
            // Clearing the text fires the watcher, which disables send again.
            inputEditText.setText(null);
        });
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables send only for text that is non-empty after trimming; "  " leaves it
                // disabled.
                boolean enable = inputEditText.getText().toString().trim().length() > 0;
                setSendBtnEnable(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (context instanceof Activity) {
            // The keyboard listener is attached only when the context is an Activity; otherwise a
            // closing keyboard does not hide the panel.
            KeyboardHeightHelper.attachConditionally((Activity) context, new KeyboardHeightHelper.KeyboardHeightListener() {

                @Override
                public void onKeyboardShown(int height) {

                }

                @Override
                public void onKeyboardHidden(int height) {
                    hideEmojiPanel();
                }
            }, false);
        }
    }

    protected abstract void initViews();

    public abstract EditText getInputView();
    public abstract ImageButton getEmojiImageButton();
    public abstract View getSendView();

    private void toggleEmojiPanel() {
        // toggle
        int visibility = emojiPager.getVisibility();
        if (visibility == View.GONE) {
            // hideKeyboard reports a false switch first; the delayed block then shows the panel
            // and reports true 50 ms later.
            hideKeyboard();
            emojiPager.postDelayed(() -> {
                emojiPager.setVisibility(VISIBLE);
                emojiButton.setImageResource(keyboardIconRes);
                if (emojiSwitchListener != null) {
                    emojiSwitchListener.onEmojiSwitch(true);
                }
            }, 50);
        } else {
            // Reopening the keyboard reuses the stored reply target.
            showKeyboardForReply(replyName, replyId);
            hideEmojiPanel();
            if (emojiSwitchListener != null) {
                emojiSwitchListener.onEmojiSwitch(false);
            }
        }
    }

    private void setSendBtnEnable(boolean enable) {
        sendView.setEnabled(enable);
        // Both enabled and clickable are toggled together.
        sendView.setClickable(enable);
    }

    @Override
    public void onEmojiClick(String emoji) {
        insertText(emoji);
    }

    public void insertText(String text) {
        int start = inputEditText.getSelectionStart();
        // Setting the text resets the cursor, so it is moved back after the insert; with "ab",
        // cursor 1 and "xy" inserted, the text becomes "axyb" and the cursor goes to 3.
        inputEditText.setText(inputEditText.getText().insert(start, text));
        // Keeps the new cursor index within the text length.
        if (start + text.length() <= inputEditText.getText().length()) {
            inputEditText.setSelection(start + text.length());
        }
    }

    public void hideEmojiPanel() {
        emojiPager.setVisibility(GONE);
        emojiButton.setImageResource(emojiIconRes);
    }

    public void hideKeyboard() {
        // Besides closing the keyboard, this hides the panel and reports a false switch.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        hideEmojiPanel();
        if (emojiSwitchListener != null) {
            emojiSwitchListener.onEmojiSwitch(false);
        }
    }

    public EditText getTextInput() {
        return this.inputEditText;
    }

    /**
     * Unlike showKeyboard, this leaves the panel and hint as they are.
     */
    public void requestInputFocus() {
        EditText textInput = getTextInput();
        textInput.setFocusable(true);
        textInput.setFocusableInTouchMode(true);
        textInput.requestFocus();
        KeyboardUtil.showSoftInput(textInput);
    }

    public void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The whole block, including hiding the panel and resetting the hint, is skipped when
            // no input manager is available.
            hideEmojiPanel();
            inputEditText.requestFocus();
            manager.showSoftInput(inputEditText, 0);
            inputEditText.setHint(hintText);
        }

    }
    @Deprecated
    public void showKeyboardForReply(String replyName, String replyId) {
        this.replyName = replyName;
        this.replyId = replyId;
        showKeyboard();
    }

    @Override
    public void onDelete() {
        String text = inputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Deletes from the end of the text, not at the cursor.
        char lastChar = text.charAt(text.length() - 1);
        int canTrim = 1;
        // A last char that UIUtil.isValidXmlChar rejects is removed together with the char before
        // it; otherwise "ab" becomes "a".
        if (!UIUtil.isValidXmlChar(lastChar)) {
            // 是大于U+FFFF的emoji表情
            canTrim = 2;
        }

        inputEditText.setText(inputEditText.getText().subSequence(0, text.length() - canTrim));
        // Puts the cursor at the end after replacing the text.
        inputEditText.setSelection(inputEditText.getText().length());
    }

    public void setEmojiSwitchClickListener(EmojiSwitchListener emojiSwitchListener) {
        this.emojiSwitchListener = emojiSwitchListener;
    }


    public void setHint(String name, boolean showFlag) {
        if (showFlag) {
            // Formats the reply hint with the given name; the hint shows at once if the field
            // exists.
            hintText = String.format(getContext().getString(R.string.moment_reply_mode_text), name);
        } else {
            hintText = getResources().getString(R.string.moment_comment_input_hint_text);
        }
        if (inputEditText != null) {
            inputEditText.setHint(hintText);
        }
    }

    public void setInputHint(String hint) {
        // Only stores the hint; it appears on the next showKeyboard.
        this.hintText = hint;
    }

    public void setOnSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setShowEmojiResource(@DrawableRes int res) {
        // The icon setters take effect on the next panel switch, not on the current icon.
        this.emojiIconRes = res;
    }

    public void setShowKeyboardResource(@DrawableRes int res) {
        this.keyboardIconRes = res;
    }

    public interface SendListener {
        /**
         * Receives the trimmed text and the stored reply name and id.
         */
        void onSend(String text, String replyName, String replyId);
    }


    public interface EmojiSwitchListener {
        void onEmojiSwitch(boolean show);
    }
}
