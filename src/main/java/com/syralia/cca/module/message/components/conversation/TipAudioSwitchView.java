/*
 * Small overlay that shows an audio-related hint for three seconds and then hides itself. Its text
 * and icon come from bindings to the inflated layout, and a preferences flag picks which of two
 * messages appears. A showing with the flag unset also sets it, so later showings use the other
 * message and show the icon.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

public class TipAudioSwitchView extends FrameLayout {
    @BindView(R2.id.audioTipTv)
    TextView audioTipTv;
    @BindView(R2.id.audioTipIv)
    ImageView audioTipIv;
    private boolean tipShowing;

    public TipAudioSwitchView(@NonNull Context context) {
        this(context, null);
    }

    public TipAudioSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipAudioSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout must hold views with the ids audioTipTv and audioTipIv, or binding fails.
        FrameLayout.inflate(context, R.layout.message_tip_view_for_audio_switch, this);
        ButterKnife.bind(this);
    }

    public void showTip() {
        setVisibility(View.VISIBLE);
        // When the flag is true, the icon shows with message_audio_tip2; when false, the icon is
        // hidden, message_audio_tip1 shows and the flag is set for next time.
        boolean firstTip = AppPreferences.getInstance().isFirstAudioTip();
        audioTipTv.setVisibility(View.VISIBLE);
        audioTipIv.setVisibility(firstTip ? View.VISIBLE : View.GONE);
        audioTipTv.setText(firstTip ? R.string.message_audio_tip2 : R.string.message_audio_tip1);
        if (!firstTip) {
            AppPreferences.getInstance().setFirstAudioTip(true);
        }

        // Calling again while the tip is visible cancels the pending hide, so the 3000 ms timer
        // restarts from the latest call.
        if (tipShowing) {
            audioTipTv.removeCallbacks(hideTipRunnable);
        }
        tipShowing = true;
        audioTipTv.postDelayed(hideTipRunnable, 3000);
    }

    /**
     * Hides the whole view, not just the text.
     */
    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tipShowing = false;
            if (audioTipTv != null) {
                setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending hide so it does not run after detach.
        audioTipTv.removeCallbacks(hideTipRunnable);
    }
}
