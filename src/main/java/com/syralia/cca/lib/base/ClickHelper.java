package com.syralia.cca.lib.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that ignore a second click within 500 ms of the last one on the same view.
 */
public class ClickHelper {

    private static final long INTERVAL = 500L;

    public static void setDebouncedClick(View view, Runnable action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (last != 0 && now - last < INTERVAL) {
                    return;
                }
                last = now;
                action.run();
            }
        });
    }
}
