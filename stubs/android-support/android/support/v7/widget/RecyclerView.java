// Stand-in for the Android Support Library class RecyclerView, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; the library only tests views against it, and no view here is one.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
