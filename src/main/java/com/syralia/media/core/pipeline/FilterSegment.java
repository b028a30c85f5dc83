/*
 * Millisecond time range, compared with frame pts, together with the filter and blend frames
 * applied inside it.
 */
package com.syralia.media.core.pipeline;

import jp.co.cyberagent.android.gpuimage.g.GPUImageFilter;

public class FilterSegment {
    public long startTime;
    public long endTime;
    public GPUImageFilter filter;
    public BlendFrames frames;
}
