/*
 * Builds a row of CODE_LENGTH equal-width digit boxes and lays a transparent, number-only EditText
 * over them, so the field takes focus and typing while the boxes show what it holds. Every text
 * change runs showDigits, which copies the digits into the boxes, marks the next box to fill and
 * reports to the InputCompleteListener. The field is capped at CODE_LENGTH characters, so the
 * boxes never overflow.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Entry of a verification code: one box per digit over a hidden edit field that takes the typing.
 * The listener hears every change and, once all digits are in, onInputComplete.
 */
public class SecurityCodeView extends RelativeLayout {

    /**
     * Digits of a verification code.
     */
    public static final int CODE_LENGTH = 6;

    private final EditText editText;

    private final TextView[] boxes = new TextView[CODE_LENGTH];

    private InputCompleteListener listener;

    private int boxBackground;

    private int currentBoxBackground;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each box has zero width and weight 1, so the six share the row equally.
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added after the row and filling the whole view, so it lies on top and takes the taps;
        // its transparent text and hidden cursor leave only the boxes visible.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
            }
        });
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showDigits(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Box i shows the i-th digit or nothing. The box at index code.length() gets the
            // current-box background, so with "12" box 2 is highlighted and a full code highlights
            // none.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            int background = i == code.length() ? currentBoxBackground : boxBackground;
            // A background of 0 means none was set, so the boxes keep their look until
            // setTextViewBackground is called.
            if (background != 0) {
                boxes[i].setBackgroundResource(background);
            }
        }
        // onInputChanged fires on every change, and onInputComplete fires as well whenever the
        // text is full-length after a change.
        boolean complete = code.length() == CODE_LENGTH;
        if (listener != null) {
            listener.onInputChanged(complete);
            if (complete) {
                listener.onInputComplete();
            }
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * The digits typed so far.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * Goes through the TextWatcher, so the boxes clear and the listener hears
     * onInputChanged(false).
     */
    public void clearInput() {
        editText.setText("");
    }

    public void showSoftInput() {
        // Focus comes first, since the input method shows the keyboard for the focused field.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showSoftInputDelayed(int delayMillis) {
        // Posted through the view, so showSoftInput runs on the main thread after delayMillis.
        postDelayed(this::showSoftInput, delayMillis);
    }

    /**
     * Backgrounds of the digit boxes: the box to be filled next gets currentResId.
     */
    public void setTextViewBackground(@DrawableRes int resId, @DrawableRes int currentResId) {
        boxBackground = resId;
        currentBoxBackground = currentResId;
        // Redraws the boxes with the new backgrounds without telling the listener.
        showDigitsWithoutNotice();
    }

    public void setTextColor(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (TextView box : boxes) {
            box.setTextColor(color);
        }
    }

    private void showDigitsWithoutNotice() {
        // Detaches the listener for one showDigits pass and then restores it, so a restyle does
        // not look like input; with six digits already typed it would otherwise fire
        // onInputComplete again.
        InputCompleteListener saved = listener;
        listener = null;
        showDigits(getEditContent());
        listener = saved;
    }

    public interface InputCompleteListener {

        void onInputChanged(boolean isInputComplete);

        void onInputComplete();
    }
}
