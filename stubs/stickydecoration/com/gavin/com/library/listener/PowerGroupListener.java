// Stand-in for StickyDecoration (com.gavin.com.library:stickyDecoration), which no registry serves.
package com.gavin.com.library.listener;

import android.view.View;

/** Names the group of each data position (null: none) and makes the view drawn as its header. */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
