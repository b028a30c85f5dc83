// Stand-in for the Android Support Library class ContextCompat, which SmartRefreshLayout 2.x (io.github.scwang90,
// published for Jetifier) references; its static methods are those of the androidx class.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
