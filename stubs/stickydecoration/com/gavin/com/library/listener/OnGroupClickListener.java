// Stand-in for StickyDecoration (com.gavin.com.library:stickyDecoration), which no registry serves.
package com.gavin.com.library.listener;

public interface OnGroupClickListener {
    void onClick(int position, int id);
}
