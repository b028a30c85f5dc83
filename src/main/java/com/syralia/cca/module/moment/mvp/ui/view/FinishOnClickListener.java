/*
 * Click listener that finishes the activity held by a MomentPreviewVideoContainer; the container
 * puts it on its cover image when a video download fails.
 */
package com.syralia.cca.module.moment.mvp.ui.view;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final MomentPreviewVideoContainer container;

    FinishOnClickListener(MomentPreviewVideoContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.activity.finish();
    }
}
