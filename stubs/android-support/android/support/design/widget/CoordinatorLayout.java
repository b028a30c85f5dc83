// Stand-in for the Android Support Library class CoordinatorLayout, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; the library only tests views against it, and no view here is one.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
