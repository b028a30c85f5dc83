/*
 * Floating indicator shown while voice is recorded, with a volume icon, a tip and the elapsed
 * time. The caller drives it: setVolume swaps among numbered level icons, and setCancelState
 * switches to a cancel icon and tip and freezes the volume display. setDurationText updates the
 * time. Views are bound in onCreate, so the other methods expect the dialog to have been shown.
 */
package com.syralia.cca.module.message.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

public class MicDialog extends Dialog {
    private Activity activity;

    @BindView(R2.id.iv_mic)
    ImageView mVolumeIv;

    @BindView(R2.id.tv_tip)
    TextView mTipTv;

    /**
     * 录音时的时间长度
     */
    @BindView(R2.id.tv_duration)
    TextView mDurationTv;

    private boolean cancelled;

    public MicDialog(Activity activity) {
        // Not cancelable by back press or outside touch, so only the caller closes it.
        super(activity, R.style.Base_Dialog_Common_BackgroundDimDisabled);
        this.activity = activity;
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DensityUtils.dp2px(activity, 150f);
        layoutParams.height = DensityUtils.dp2px(activity, 150f);
        // Vertical offset of 0.3 × screen width, for example 324px on a 1080px-wide screen.
        layoutParams.y = (int) (DensityUtils.getScreenWidth(activity) * 0.3);
        window.setAttributes(layoutParams);
    }

    public void setCancelState(boolean state) {
        this.cancelled = state;
        if (state) {
            mVolumeIv.setImageResource(R.drawable.message_ic_record_cancel);
            mTipTv.setText(R.string.message_send_audio_cancel);
        } else {
            mVolumeIv.setImageResource(R.drawable.message_ic_record_0);
            mTipTv.setText(R.string.message_send_audio);
        }
    }

    /**
     * Ignored while cancelled, so the cancel icon stays. Level 0 becomes 1 and anything over 10
     * becomes 10, and the icon is looked up by name, so 15 gives message_ic_record_10.
     */
    public void setVolume(int level) {
        if (!cancelled) {
            if (level == 0) {
                level = 1;
            }
            if (level > 10) {
                level = 10;
            }
            int resourceId = activity.getResources().getIdentifier("message_ic_record_" + level, "drawable",
                    activity.getPackageName());
            Drawable drawable = activity.getResources().getDrawable(resourceId);
            mVolumeIv.setImageDrawable(drawable);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void resetDuration() {
        setDurationText("0:00");
    }

    @Override
    public void dismiss() {
        // Restores the idle icon and tip so the next show starts from them. The cancelled flag and
        // the duration text are left as they are.
        mVolumeIv.setImageResource(R.drawable.message_ic_record_0);
        mTipTv.setText(R.string.message_send_audio);
        super.dismiss();
    }

    public void setDurationText(String duration){
        // Null until onCreate has bound the views.
        if(mDurationTv!=null){
            mDurationTv.setText(duration);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(activity).inflate(R.layout.message_dialog_mic, null));
        // Must follow setContentView, since binding looks the views up in the window's content.
        ButterKnife.bind(this);
    }
}
