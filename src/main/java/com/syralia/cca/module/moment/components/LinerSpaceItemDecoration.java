/*
 * A RecyclerView decoration that adds a fixed bottom gap after every item and no space on the
 * other sides.
 */
package com.syralia.cca.module.moment.components;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * The context is not used. spacingId is stored unchanged and applied as a raw pixel offset.
     */
    public LinerSpaceItemDecoration(Context context, int spacingId) {
        this.spacing = spacingId;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set, so only the bottom offset remains.
        outRect.set(0, 0, 0, spacing);

    }
}
