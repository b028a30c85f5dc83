package com.syralia.cca.comp.base.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space pixels above every item but the first, while enabled.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    private boolean enabled = true;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The spacing is on while the list shows its header (the banner); same as setEnabled. */
    public void setHasHeader(boolean hasHeader) {
        setEnabled(hasHeader);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (enabled && parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
