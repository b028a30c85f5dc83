// Stand-in for the Android Support Library class ViewCompat, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; its static methods are those of the androidx class.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
