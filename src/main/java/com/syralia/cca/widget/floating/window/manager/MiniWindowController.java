package com.syralia.cca.widget.floating.window.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;

/**
 * The one floating window over other apps (a call in progress shown small): it holds one view,
 * shows it at the top right, redraws it and takes it away. Showing needs the overlay permission;
 * without it nothing is shown.
 */
public final class MiniWindowController {

    private static final MiniWindowController INSTANCE = new MiniWindowController();

    private View view;
    private boolean showing;

    private MiniWindowController() {
    }

    public static MiniWindowController getInstance() {
        return INSTANCE;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void show(View view) {
        dismiss();
        this.view = view;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        try {
            windowManager().addView(view, params);
            showing = true;
        } catch (RuntimeException e) {
            Logger.error("MiniWindowController.show: ", e);
        }
    }

    public void refresh() {
        if (showing && view != null) {
            windowManager().updateViewLayout(view, view.getLayoutParams());
        }
    }

    public void dismiss() {
        if (showing && view != null) {
            windowManager().removeViewImmediate(view);
        }
        showing = false;
    }

    private static WindowManager windowManager() {
        return (WindowManager) BaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
