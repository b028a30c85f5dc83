/*
 * Provides the chat input bar: a text field with emoji and send buttons, plus a press-to-talk
 * control whose recordings go to the InputCallback. A keyboard-height listener keeps keyboardShown
 * current and notifies every panel listener registered through switchPanel. switchPanel either
 * answers at once when the keyboard is already in the requested state, or stores the listener and
 * shows or hides the keyboard. The emoji button uses this to reveal its panel after the keyboard
 * hides. The context must be an Activity, and setListener must be called before keyboard, image or
 * recording events arrive.
 */
package com.syralia.cca.module.message.components.conversation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.components.ImageEditorText;
import com.syralia.cca.module.message.manager.VoiceRecordManager;
import com.syralia.cca.module.message.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class ConversationInputView extends FrameLayout {
    @BindView(R2.id.pressTalkTv)
    TextView pressTalkTv;
    @BindView(R2.id.extInputEt)
    ImageEditorText extInputEt;
    @BindView(R2.id.extEmojiIv)
    ImageView extEmojiIv;
    @BindView(R2.id.extSendWrap)
    ShadowBackgroundView extSendWrap;
    @BindView(R2.id.extSendIv)
    TextView extSendIv;

    /**
     * Panel callbacks keyed by panel code. A later switchPanel with the same code replaces the
     * earlier entry, and each entry stays until unregisterPanel removes it.
     */
    private Map<String, PanelListener> panelListeners = new HashMap<>();

    public interface PanelListener {

        void onVisibilityChanged(boolean isVisible);

    }

    private InputCallback listener;

    /**
     * Set only by the keyboard-height callbacks, so it reflects the last reported keyboard state.
     */
    private boolean keyboardShown;
    /**
     * Emoji button state: toggled on click, forced off when the keyboard appears, and settable
     * through setEmojiSelected.
     */
    private boolean emojiShown;

    public void setListener(InputCallback listener) {
        this.listener = listener;
    }

    public interface InputCallback {

        boolean sendText(String text);

        void setKeyboardVisible(boolean keyboardShown);

        void setPressTalkVisible(boolean visible);

        void setEmojiVisible(boolean emojiShown);

        void onVoiceRecorded(String recordPath, long time);

        void onImageInput(Uri uri, String mimeType, String extraInfo);
    }

    public ConversationInputView(@NonNull Context context) {
        this(context, null);
    }

    public ConversationInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.message_conversation_input_wrap, this);
        ButterKnife.bind(this);

        // Besides notifying panels, showing the keyboard unselects the emoji button, clears
        // emojiShown, and passes false to both setEmojiVisible and setKeyboardVisible.
        KeyboardHeightHelper.attachConditionally((Activity) context, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHidden(int height) {
                Logger.log("键盘隐藏 高度" + height);
                keyboardShown = false;

                for (PanelListener listener : panelListeners.values()) {
                    listener.onVisibilityChanged(false);
                }
            }

            @Override
            public void onKeyboardShown(int height) {
                Logger.log("键盘显示 高度" + height);
                keyboardShown = true;

                for (PanelListener listener : panelListeners.values()) {
                    listener.onVisibilityChanged(true);
                }
                extEmojiIv.setSelected(false);
                emojiShown = false;
                listener.setEmojiVisible(false);
                listener.setKeyboardVisible(false);
            }
        }, false);

        extInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "   " keeps the d8dae2 color, and any
                // non-blank text switches to 01bfbf.
                extSendWrap.setColors(s.toString().trim().length() > 0 ? R.color.color_01bfbf : R.color.color_d8dae2, 0);
            }
        });

        // Images inserted into the field and recordings from the press-to-talk view are passed
        // straight to the InputCallback.
        extInputEt.setImageInputCallback((uri, mimeType, extraInfo) -> listener.onImageInput(uri, mimeType, extraInfo));

        VoiceRecordManager.getInstance().bindPressTalk((Activity) getContext(),
                pressTalkTv,
                (recordPath, time) -> listener.onVoiceRecorded(recordPath, time));
    }

    /**
     * Inserts at the selection start and moves the cursor after the inserted text. For example,
     * start 3 with a 2-char text leaves the cursor at 5.
     */
    public void insertText(CharSequence text) {
        int start = extInputEt.getSelectionStart();
        extInputEt.setText(extInputEt.getEditableText().insert(start, text));
        extInputEt.setSelection(start + text.length());
        extInputEt.requestFocus();
    }

    /**
     * When isTalkMode equals keyboardShown, the keyboard is already in the requested state, so the
     * listener is called at once and not stored. Otherwise it is stored under panelCode and fires
     * from the keyboard callback once the keyboard is shown or hidden.
     */
    public void switchPanel(boolean isTalkMode, String panelCode, PanelListener panelListener) {
        if (isTalkMode == keyboardShown) {
            panelListener.onVisibilityChanged(isTalkMode);
            return;
        }

        panelListeners.put(panelCode, panelListener);

        if (isTalkMode) {
            KeyboardUtil.showKeyboard(extInputEt);
        } else {
            KeyboardUtil.hideKeyboard(extInputEt);
        }
    }

    public void onTalkModeChanged(boolean isTalkMode) {
    }

    /**
     * Removes two UTF-16 chars when CommonUtil.isPlainChar returns false for the last char,
     * otherwise one; for example "hi" becomes "h". The cursor then moves to the end, and empty
     * text is left untouched.
     */
    public void deleteLastChar() {
        String text = extInputEt.getEditableText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        char lastChar = text.charAt(text.length() - 1);
        int charLength;
        if (!CommonUtil.isPlainChar(lastChar)) {  // 如果是emoji符号
            charLength = 2;
        } else {    // 如果是普通符号
            charLength = 1;
        }

        extInputEt.setText(extInputEt.getEditableText().subSequence(0, text.length() - charLength));
        extInputEt.setSelection(extInputEt.getEditableText().length());
    }

    public ImageEditorText getEditText() {
        return extInputEt;
    }

    /**
     * Goes through onViewClicked, so the same blank check and clearing apply.
     */
    public void triggerSend() {
        extSendIv.performClick();
    }

    public void unregisterPanel(String panelCode){
        panelListeners.remove(panelCode);
    }

    public void setEmojiSelected(boolean emojiShown) {
        this.emojiShown = emojiShown;
        extEmojiIv.setSelected(emojiShown);
    }

    @OnClick({R2.id.extEmojiIv, R2.id.extSendIv})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.extEmojiIv) {
            // Toggles the state, then hides the keyboard. The emoji callback shows or hides the
            // emoji panel according to the new state and unregisters itself after firing.
            emojiShown = !emojiShown;
            extEmojiIv.setSelected(emojiShown);

            if (emojiShown) {
                UmengAnalytics.trackEvent(getContext(), "Message_Chat_StickersButton");
            }
            switchPanel(false, "emoji", isTalkMode -> {
                listener.setEmojiVisible(emojiShown);
                listener.setKeyboardVisible(false);
                unregisterPanel("emoji");
            });
        } else if (viewId == R.id.extSendIv) {
            // The trimmed text is sent and blank input is ignored. The field is cleared only when
            // sendText returns true, so a refused send keeps the draft.
            String text = extInputEt.getEditableText().toString().trim();
            if (text.length() == 0) {
                return;
            }
            if (listener.sendText(text)) {
                extInputEt.setText("");
            }
        }
    }

    /**
     * Press-to-talk mode hides the text field and emoji button and shows the talk control; the
     * send button is not changed.
     */
    public void setPressTalkMode(boolean isPressTalkMode) {
        extInputEt.setVisibility(isPressTalkMode ? View.GONE : View.VISIBLE);
        extEmojiIv.setVisibility(isPressTalkMode ? View.GONE : View.VISIBLE);
        pressTalkTv.setVisibility(isPressTalkMode ? View.VISIBLE : View.GONE);
    }

    /**
     * A value of 0 clears the hint instead of being passed on as a resource id.
     */
    public void setHint(@StringRes int resId) {
        if (resId == 0) {
            extInputEt.setHint("");
        } else {
            extInputEt.setHint(resId);
        }
    }

    /**
     * Replaces the whole text, moves the cursor to the end and focuses the field.
     */
    public void setCharSequence(CharSequence text) {
        extInputEt.setText(text);
        extInputEt.setSelection(text.length());
        extInputEt.requestFocus();
    }

}
