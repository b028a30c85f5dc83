package com.syralia.cca.module.webrtc;

import androidx.annotation.NonNull;

/**
 * The local camera during a call: which one is capturing (NONE when video is off) and how many
 * the device has.
 */
public class CameraState {

    public static final CameraState UNKNOWN = new CameraState(Direction.NONE, 0);

    private final Direction activeDirection;
    private final int cameraCount;

    public CameraState(@NonNull Direction activeDirection, int cameraCount) {
        this.activeDirection = activeDirection;
        this.cameraCount = cameraCount;
    }

    public Direction getActiveDirection() {
        return activeDirection;
    }

    public Direction getDirection() {
        return activeDirection;
    }

    public boolean isEnabled() {
        return activeDirection != Direction.NONE;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public String getStatus() {
        return activeDirection + " of " + cameraCount;
    }

    public enum Direction {
        FRONT, BACK, NONE, PENDING
    }
}
