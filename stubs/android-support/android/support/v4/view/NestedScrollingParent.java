// Stand-in for the Android Support Library class NestedScrollingParent, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; it is the androidx interface under its old name.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
