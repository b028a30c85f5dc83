/*
 * Extends the shared spacing decoration so that the item at adapter position 1 gets a one-pixel
 * top offset in place of the superclass's value, and other items keep the superclass spacing.
 */
package com.syralia.cca.module.moment.components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.base.view.SpacesItemDecoration;

public class SpacesWithHeaderItemDecoration extends SpacesItemDecoration {

    public SpacesWithHeaderItemDecoration(int space) {
        super(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildPosition(view);
        // Only the top offset changes. The other sides of position 1 keep the superclass values.
        if (position == 1) {
            outRect.top = 1;
        }
    }

}
