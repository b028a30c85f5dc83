// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header shows while pulled: moved in with the content, or stretched in place. */
public enum SpinnerStyle {
    Translate, Scale
}
