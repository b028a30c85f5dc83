// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** Handed to a header when it is set up; the headers here use nothing of it. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
