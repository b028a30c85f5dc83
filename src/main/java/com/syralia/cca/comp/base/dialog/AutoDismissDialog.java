/*
 * Shows a centred dialog built from the full-screen animation layout that closes itself 1.5
 * seconds after each show. Subclasses size the window through getDialogWidth and getDialogHeight,
 * which onCreate applies to the window attributes. setImage and setMessage write into views
 * assigned in onCreate, so they need the dialog to have been created first. A single Timer runs
 * the dismiss tasks; onStop cancels it, and the next show creates a new one.
 */
package com.syralia.cca.comp.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.base.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AutoDismissDialog extends Dialog {

    /**
     * Package-private and null until onCreate runs.
     */
    LottieAnimationView animationView;
    TextView messageView;
    private TimerTask dismissTask;
    private Timer timer;

    public AutoDismissDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Background_Dim_Disabled_Without_Anim);
    }

    public abstract int getDialogWidth();

    public abstract int getDialogHeight();

    public void setImage(@DrawableRes int id) {
        animationView.setImageResource(id);
    }

    public void setMessage(CharSequence text, float fontSize, Drawable drawable) {
        messageView.setText(text);
        messageView.setTextSize(fontSize);
        // The drawable is placed left of the text at its intrinsic size; null clears the left
        // drawable.
        messageView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_full_screen_anim, null);
        setContentView(view);
        animationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        messageView = (TextView) findViewById(R.id.textView);
        // The dialog can also be closed early by back or an outside touch, in which case onStop
        // cancels the pending dismiss.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width and height come from the subclass and are applied once, when the dialog is
        // created.
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        window.setAttributes(params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the Timer drops any pending dismiss task, and clearing the field makes the
        // next show create a fresh Timer, since a cancelled Timer cannot schedule again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // Cancels a dismiss still pending from an earlier show, so calling show twice closes the
        // dialog 1.5 seconds after the later call.
        if (dismissTask != null) {
            dismissTask.cancel();
            dismissTask = null;
        }

        // Dismiss automatically after 1.5 seconds
        dismissTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; cancel stops only this task, and the Timer itself is
                // ended by onStop.
                dismiss();
                cancel();
            }
        };
        // One Timer while the dialog is showing; every show() schedules a new task on it.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(dismissTask, 1500L);
    }
}
