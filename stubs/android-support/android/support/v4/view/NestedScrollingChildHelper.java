// Stand-in for the Android Support Library class NestedScrollingChildHelper, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; it is the androidx helper under its old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
