/*
 * Two static methods take a CoordinateUtils.MapManagerListener, one with an extra flag; both
 * bodies are empty, so calls do nothing.
 */
package com.syralia.cca.module.base.manager;

public final class StubStateHandler {
    public static void applyState(final CoordinateUtils.MapManagerListener coordinate) {
    }
    public static void applyStateWithFlag(final CoordinateUtils.MapManagerListener coordinate, boolean flag) {
    }
}
