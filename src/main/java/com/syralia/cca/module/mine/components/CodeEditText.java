package com.syralia.cca.module.mine.components;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.syralia.cca.module.mine.R;

/**
 * The verification-code field of the phone and password screens: the code input and, beside it,
 * the "get code" text. Once a code is sent, startCountDown shows the seconds left before another
 * may be asked for (60) and takes the clicks off; at the end, or on stop/cancel, the text and its
 * clicks come back.
 */
public class CodeEditText extends LinearLayout {

    private static final long COUNT_DOWN_MILLIS = 60_000L;

    private final EditText codeEdit;
    private final TextView countDownText;
    private CountDownTimer timer;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setBackground(null);
        addView(codeEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countDownText = new TextView(context);
        countDownText.setText(R.string.mine_get_code);
        addView(countDownText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    public void setCode(String code) {
        codeEdit.setText(code);
    }

    public void clearCode() {
        codeEdit.setText(null);
    }

    public void setTextWatcher(TextWatcher watcher) {
        codeEdit.addTextChangedListener(watcher);
    }

    public void setEditStatus(boolean enable) {
        codeEdit.setEnabled(enable);
    }

    public void setCountDownTextColor(@ColorRes int color) {
        countDownText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setCountDownTextClickListener(OnClickListener listener) {
        countDownText.setOnClickListener(listener);
    }

    public void setCountDownClick(boolean clickable) {
        countDownText.setClickable(clickable);
    }

    public void startCountDown() {
        cancelCountDown();
        countDownText.setClickable(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText(getContext().getString(R.string.mine_code_countdown,
                        (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        cancelCountDown();
        countDownText.setText(R.string.mine_get_code);
        countDownText.setClickable(true);
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
