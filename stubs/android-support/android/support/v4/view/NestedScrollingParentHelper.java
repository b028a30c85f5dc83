// Stand-in for the Android Support Library class NestedScrollingParentHelper, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; it is the androidx helper under its old name.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
