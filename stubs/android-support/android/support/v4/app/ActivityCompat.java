// Stand-in for the Android Support Library class ActivityCompat, which ARouter's arouter-api (published for
// Jetifier) calls to start activities; its static methods are those of the androidx class.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
