/*
 * Provides the text input bar for moments, built on InputView. It inflates its layout, binds the
 * edit text, send button, emoji toggle and quick-reply list, and hands them to InputView through
 * the overridden getters. Taps on quick replies are passed to a QuickReplyListener supplied by the
 * caller. The quick-reply row can be hidden without changing the bar's height.
 */
package com.syralia.cca.module.moment.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.module.base.view.InputView;
import com.syralia.cca.module.base.view.QuickReplyListView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;

import kotlin.Unit;

public class InputTextView extends InputView {
    @BindView(R2.id.moment_text_input_layout)
    LinearLayout mContainerLl;
    @BindView(R2.id.moment_text_input_edit)
    EditText mTextInput;
    @BindView(R2.id.moment_text_input_send)
    ImageButton mSendButton;
    @BindView(R2.id.moment_text_input_emoji_switch)
    ImageButton mEmojiSwitch;
    @BindView(R2.id.quick_reply_view)
    QuickReplyListView mQuickReplyView;

    private QuickReplyListener quickReplyListener;

    public InputTextView(Context context) {
        this(context, null);
    }

    public InputTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ImageButton getEmojiImageButton() {
        return mEmojiSwitch;
    }

    @Override
    public EditText getInputView() {
        return mTextInput;
    }

    @Override
    public ImageButton getSendView() {
        return mSendButton;
    }



    @Override
    protected void initViews() {
        // The layout is inflated with no parent, so the root's layout_ attributes from XML are
        // ignored, and it is added at index 0 ahead of any existing children. ButterKnife.bind has
        // to follow addView, because the @BindView ids are looked up in the attached hierarchy.
        View layout = inflate(getContext(), R.layout.moment_text_input, null);
        addView(layout, 0);
        ButterKnife.bind(this);
        setShowEmojiResource(R.drawable.ic_chat_emoji);
        setShowKeyboardResource(R.drawable.ic_chat_keyboard);

        // An empty listener still makes the container clickable, so taps on its empty area are
        // consumed there instead of reaching views underneath.
        mContainerLl.setOnClickListener(v -> {
        });

        // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE. A pick is
        // dropped when no listener has been set.
        mQuickReplyView.setOnQuickReply(s -> {
            if (this.quickReplyListener != null) {
                this.quickReplyListener.onQuickReply(s);
            }
            return Unit.INSTANCE;
        });
    }

    public void setQuickReplyListener(QuickReplyListener listener) {
        this.quickReplyListener = listener;
    }


    public ImageButton getSendButton() {
        return mSendButton;
    }


    /**
     * Returns quietly if called before binding has filled the field. INVISIBLE, unlike GONE, keeps
     * the row's space, so toggling it does not resize the bar.
     */
    public void setQuickReplyVisible(boolean visible) {
        if (mQuickReplyView == null) {
            return;
        }
        mQuickReplyView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public interface QuickReplyListener {
        void onQuickReply(String text);
    }
}
