// Stand-in for the Android Support Library class FragmentManager, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; reached only through FragmentActivity, which no activity here is.
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    public abstract List<?> getFragments();
}
