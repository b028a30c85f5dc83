/*
 * A code-entry view that moves each character typed into a hidden EditText into its own buffer and
 * shows it across a row of slots. The EditText is cleared after every character; the slots show
 * the newest character for one second before masking it with "*". When the buffer reaches
 * codeLength the listener gets the full code after 200 ms. The delete key removes the last
 * character through deleteLastDigit, and clearCode resets the buffer and every slot without
 * calling the listener.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;

public class SecretCodeView extends RelativeLayout {

    @BindView(R2.id.item_wrap)
    LinearLayout itemWrap;

    @BindView(R2.id.item_et)
    public EditText itemEt;

    private InputListener inputListener;

    private String code;

    /**
     * Number of slots built and the most characters the buffer accepts; it is fixed at 4.
     */
    private int codeLength = 4;

    /**
     * Tracks the buffer length after each append and delete, and is the end index that
     * deleteLastDigit removes before.
     */
    private int cursorPos;

    private int itemColor;

    /**
     * Holds the real code; the slots show only masks, and the EditText is emptied after each
     * character.
     */
    private StringBuffer codeBuffer = new StringBuffer();

    public SecretCodeView( Context context) {
        this(context, null);
    }

    public SecretCodeView( Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretCodeView( Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Slot text and underlines default to white when no color attribute is given.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.base_SecretCodeView);
        this.itemColor = ta.getColor(R.styleable.base_SecretCodeView_base_secret_color, Color.WHITE);
        ta.recycle();

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.base_view_secret_code, this);
        ButterKnife.bind(this);

        addItemViews(codeLength);
    }

    private void addItemViews(int codeLength) {
        // Slots are built only when the row is empty. Each slot layout is assumed to have its text
        // as child 0 and its underline as child 1; the code below finds them by those indexes.
        if (itemWrap.getChildCount() == 0) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMarginStart(DensityUtils.dp2px(getContext(), 10f));
            for (int i = 0; i < codeLength; i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.base_item_secret_code, null);
                RelativeLayout layout = (RelativeLayout) view;
                TextView itemTv = (TextView) layout.getChildAt(0);
                itemTv.setTextColor(itemColor);
                View bottom = layout.getChildAt(1);
                bottom.setBackgroundColor(itemColor);
                view.setLayoutParams(lp);
                itemWrap.addView(view);
            }
        }

        // The cursor is hidden because typed text never stays in the field.
        itemEt.setCursorVisible(false);
        setupListeners();
    }

    private void setupListeners() {
        itemEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The setText("") calls below run this watcher again with empty text, and this
                // check turns those calls into no-ops.
                if (!editable.toString().equals("")) {
                    // Once the buffer holds codeLength characters, further input is dropped and
                    // the field is cleared.
                    if (codeBuffer.length() > codeLength - 1) {
                        itemEt.setText("");
                        return;
                    }

                    codeBuffer.append(editable);
                    itemEt.setText("");
                    cursorPos = codeBuffer.length();

                    code = codeBuffer.toString();

                    // With codeLength 4 and buffer "12", typing "3" gives "123": slots 0 and 1
                    // show "*", slot 2 shows "3" with its underline, and hasContent is called.
                    for (int i = 0; i < codeBuffer.length(); i++) {
                        TextView itemTv = ((TextView) ((RelativeLayout) itemWrap.getChildAt(i)).getChildAt(0));
                        View bottom = ((RelativeLayout) itemWrap.getChildAt(i)).getChildAt(1);
                        if (codeBuffer.length() - 1 == i)  {
                            itemTv.setText(String.valueOf(code.charAt(i)));
                            bottom.setVisibility(VISIBLE);
                            itemTv.postDelayed(() -> {
                                // Masks only if the slot still has text, so a slot emptied by a
                                // delete within the second stays blank.
                                if (!TextUtils.isEmpty(itemTv.getText().toString())) {
                                    itemTv.setText("*");
                                    bottom.setVisibility(GONE);
                                }
                            }, 1000);
                        } else {
                            itemTv.setText("*");
                            bottom.setVisibility(GONE);
                        }
                    }

                    if (codeBuffer.length() == codeLength) {
                        // 输入完成后的回调
                        if (inputListener != null) {
                            // The 200 ms delay lets the last character be drawn before the
                            // listener receives the code.
                            postDelayed(() -> inputListener.onCodeComplete(code), 200);
                        }
                    } else if (codeBuffer.length() > 0) {
                        if (inputListener != null) inputListener.hasContent();
                    } else {
                        // 验证码有被清空的情况
                        if (inputListener != null) inputListener.onCodeCleared();
                    }
                }
            }
        });

        itemEt.setOnKeyListener((v, keyCode, event) -> {
            // Every delete key-down is consumed, whatever deleteLastDigit returns, so the EditText
            // never handles it itself.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (deleteLastDigit()) return true;
                else return true;
            }
            return false;
        });
    }

    public void clearCode() {
        // Empties the buffer and shows every slot blank with its underline; the input listener is
        // not notified.
        codeBuffer.delete(0, codeBuffer.length());

        code = codeBuffer.toString();
        cursorPos = 0;

        for (int i = 0; i < codeLength; i++) {
            TextView itemTv = ((TextView) ((RelativeLayout) itemWrap.getChildAt(i)).getChildAt(0));
            itemTv.setText("");
            View bottom = ((RelativeLayout) itemWrap.getChildAt(i)).getChildAt(1);
            bottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 删除最后一位输入
     */
    public boolean deleteLastDigit() {
        if (cursorPos == 0) {
            cursorPos = codeLength;
            return true;
        }
            if (codeBuffer.length() > 0) {
                // With buffer "123" and cursorPos 3, this removes index 2, leaving "12" and
                // cursorPos 2; slot 2 is then emptied and its underline shown.
                codeBuffer.delete(cursorPos - 1, cursorPos);
                cursorPos--;

                code = codeBuffer.toString();

                TextView itemTv = ((TextView) ((RelativeLayout) itemWrap.getChildAt(codeBuffer.length())).getChildAt(0));
                View bottom = ((RelativeLayout) itemWrap.getChildAt(codeBuffer.length())).getChildAt(1);

                itemTv.setText("");
                bottom.setVisibility(VISIBLE);

                // Emptying the last character reports onCodeCleared.
                if (cursorPos == 0) if (inputListener != null) inputListener.onCodeCleared();
            } else {
                if (inputListener != null) inputListener.onCodeCleared();
            }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * onCodeComplete gets the full code once codeLength characters are entered; hasContent follows
     * each entry that leaves the code incomplete; onCodeCleared follows deletes that empty the
     * code.
     */
    public interface InputListener {
        void onCodeComplete(String code);
        void onCodeCleared();
        void hasContent();
    }
}
