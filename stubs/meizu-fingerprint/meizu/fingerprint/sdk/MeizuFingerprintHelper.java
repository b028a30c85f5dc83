// Stand-in for the Meizu fingerprint SDK, which no registry serves.
package meizu.fingerprint.sdk;

/** Fingerprint identification on Meizu devices. There is no Meizu sensor: no fingerprint is enrolled and no callback comes. */
public class MeizuFingerprintHelper {
    private static final MeizuFingerprintHelper INSTANCE = new MeizuFingerprintHelper();

    private MeizuFingerprintHelper() {
    }

    public static MeizuFingerprintHelper getInstance() {
        return INSTANCE;
    }

    public int[] getFingerprintIds() {
        return new int[0];
    }

    public void startIdentify(MeizuAuthCallback callback, int[] fingerprintIds) {
    }

    public void release() {
    }

    public interface MeizuAuthCallback {
        void onIdentified(int errorCode, boolean fatalError);

        void onNoMatch();
    }
}
