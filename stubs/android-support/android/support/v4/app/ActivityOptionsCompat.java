// Stand-in for the Android Support Library class ActivityOptionsCompat, which ARouter's Postcard (published for
// Jetifier) takes as transition options; it is the androidx class under its old name.
package android.support.v4.app;

public class ActivityOptionsCompat extends androidx.core.app.ActivityOptionsCompat {
    protected ActivityOptionsCompat() {
    }
}
