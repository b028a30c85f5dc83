/*
 * A compound view that inflates the code input layout into itself and passes every edit of the
 * code field on to at most one outside TextWatcher, after it updates the delete button. The
 * countdown runs on one CountDownTimer held in timer. startCountDown and stopCountDown both call
 * cancelCountDown first, so only one timer runs at a time. startCountDown makes the prompt
 * unclickable, and it stays that way until stopCountDown runs, either from the timer's end or from
 * the caller.
 */
package com.syralia.cca.module.mine.components;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.databinding.MineCodeInputTextBinding;

/**
 * The verification-code field of the phone and password screens (mine_code_input_text): the code
 * input, its delete button (shown while there is text) and the "get code" text. Once a code is
 * sent, startCountDown shows the seconds left before another may be asked for (60) and takes the
 * clicks off; at the end, or on stopCountDown, the text and its clicks come back.
 */
public class CodeEditText extends FrameLayout {

    /**
     * The wait between code requests is 60 000 ms, so the first tick shows 60.
     */
    private static final long COUNT_DOWN_MILLIS = 60_000L;

    private final MineCodeInputTextBinding binding;
    private CountDownTimer timer;
    /**
     * Only one outside watcher is kept. setTextWatcher replaces it, and passing null stops the
     * relaying.
     */
    private TextWatcher externalWatcher;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated layout is added to this view and no addView call
        // is needed.
        binding = MineCodeInputTextBinding.inflate(LayoutInflater.from(context), this, true);
        binding.mineCountDownText.setText(R.string.mine_get_code);
        // The button starts hidden because the field starts empty; onTextChanged keeps it in step
        // from then on.
        binding.mineCodeDelete.setVisibility(INVISIBLE);
        binding.mineCodeDelete.setOnClickListener(v -> clearCode());
        // This inner watcher is registered once, so the delete button's visibility is already
        // updated before the outside watcher sees each change.
        binding.mineCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (externalWatcher != null) {
                    externalWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.mineCodeDelete.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                if (externalWatcher != null) {
                    externalWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (externalWatcher != null) {
                    externalWatcher.afterTextChanged(s);
                }
            }
        });
    }

    public String getCode() {
        return binding.mineCodeEdit.getText().toString();
    }

    public void setCode(String code) {
        binding.mineCodeEdit.setText(code);
    }

    public void clearCode() {
        // Setting null empties the field, and through the inner watcher that also hides the delete
        // button.
        binding.mineCodeEdit.setText(null);
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.externalWatcher = watcher;
    }

    public void setEditStatus(boolean enable) {
        binding.mineCodeEdit.setEnabled(enable);
    }

    public void setCountDownTextColor(@ColorRes int color) {
        binding.mineCountDownText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setCountDownTextClickListener(OnClickListener listener) {
        binding.mineCountDownText.setOnClickListener(listener);
    }

    /**
     * Changes only whether the prompt is clickable; it does not touch the timer or the shown text.
     */
    public void setCountDownClick(boolean clickable) {
        binding.mineCountDownText.setClickable(clickable);
    }

    public void startCountDown() {
        // Cancelling first means two timers never write to the text at once, and calling this
        // again restarts the full 60 seconds.
        cancelCountDown();
        binding.mineCountDownText.setClickable(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59 400 ms left shows 60 and 400 ms left shows 1 rather than 0.
                binding.mineCountDownText.setText(getContext().getString(R.string.mine_code_countdown,
                        (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                // The timer's end takes the same path as a manual stop and restores the prompt
                // text and its clicks.
                stopCountDown();
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        cancelCountDown();
        binding.mineCountDownText.setText(R.string.mine_get_code);
        binding.mineCountDownText.setClickable(true);
    }

    /**
     * Stops the timer without restoring the text or the clicks. Setting timer to null makes a
     * second call do nothing.
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
