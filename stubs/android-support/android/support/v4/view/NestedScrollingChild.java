// Stand-in for the Android Support Library class NestedScrollingChild, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; it is the androidx interface under its old name.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
