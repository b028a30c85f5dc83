// Stand-in for the Android Support Library class ViewPager, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; the library only tests views against it, and no view here is one.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
