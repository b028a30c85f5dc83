// Stand-in for the Android Support Library class FragmentActivity, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; the library only tests its context against it, and no activity here is one.
package android.support.v4.app;

import android.app.Activity;

public abstract class FragmentActivity extends Activity {
    public abstract FragmentManager getSupportFragmentManager();
}
