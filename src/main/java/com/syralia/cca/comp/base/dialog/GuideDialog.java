package com.syralia.cca.comp.base.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog that shows one layout over the whole width of the screen, on a transparent window
 * (guides, web verification).
 */
public class GuideDialog extends AppCompatDialog {

    private final int layoutRes;

    public GuideDialog(Activity activity, int layoutRes) {
        super(activity);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        setupWindow(getWindow());
    }

    /** Transparent background, full width, wrapped height. */
    protected void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the guide; cancelable says whether back and outside taps close it. */
    public void showGuide(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
    }
}
