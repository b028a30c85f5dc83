/*
 * Blend image sequence: frame size, fps, and a map from frame index to image file path.
 */
package com.syralia.media.core.pipeline;

import java.util.Map;

public class BlendFrames {
    public int width;
    public int height;
    public int fps;
    public Map<Integer, String> frameFiles;
}
