// Stand-in for the Samsung Pass SDK (fingerprint on Samsung devices), which no registry serves.
package com.samsung.android.sdk.pass;

/** Thrown when identification cannot start; getType() tells why. */
public class SpassInvalidStateException extends IllegalStateException {
    public static final int STATUS_OPERATION_DENIED = 1;

    private final int type;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
