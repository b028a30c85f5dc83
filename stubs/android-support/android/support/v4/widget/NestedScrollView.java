// Stand-in for the Android Support Library class NestedScrollView, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; the library only tests views against it, and no view here is one.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
