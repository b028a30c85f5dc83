// Stand-in for the Android Support Library class Fragment, which ARouter (published for Jetifier) tests route
// targets against; the app's fragments are androidx ones, so none is this class.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    public void setArguments(Bundle args) {
    }
}
