package com.syralia.media.core.pipeline;

import jp.co.cyberagent.android.gpuimage.g.c0;

/**
 * One time range of the pipeline; a frame's pts matches when it lies inside, both ends included.
 */
public class FilterSegment {
    public long startTime;
    public long endTime;
    public c0 filter;
    public BlendFrames frames;
}
