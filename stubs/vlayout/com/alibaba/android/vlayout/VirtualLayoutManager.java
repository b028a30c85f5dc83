// Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android:vlayout). Every served version is
// built on the support library's RecyclerView (published for Jetifier), so it cannot be an androidx
// RecyclerView's layout manager; after Jetifier it extends androidx's LinearLayoutManager, as here.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of vlayout's virtual views. The app gives it no layout helpers, so it lays its
 * rows out as a vertical linear list.
 */
public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
