package com.syralia.ffmpeg.model;

/**
 * Where and how big a paster layer is written into the video frame, in the frame's stored
 * (unrotated) pixels: the writer size and rotation of the layer image, the layer box position and
 * size, and the part of the box (crop) that lies inside the frame.
 */
public class LTFFmpegMediaParam {
    public int writerWidth;
    public int writerHeight;
    public int writerRotate;

    public int layerX;
    public int layerY;
    public int layerWidth;
    public int layerHeight;

    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
}
