package com.syralia.ffmpeg.model;

/**
 * Converts a paster placed in the player UI into writer and layer parameters in the video frame.
 * The video is shown fitted and centred in the player; zoomPer is the ratio of encoded video
 * pixels to displayed pixels. Frames stored rotated by 90 or 270 degrees are displayed with width
 * and height swapped, and layer positions are mapped back into stored coordinates.
 */
public final class ParamConvertModel {
    private ParamConvertModel() {
    }

    private static boolean swapped(int rotate) {
        return rotate == 90 || rotate == 270;
    }

    /**
     * Sets the displayed video size in the player (videoDisplayWidth/Height) and returns encoded
     * width / displayed width. For a 1280x720 video in a 1080x1920 player the display is 1080x607
     * and the result about 1.185.
     */
    public static float calculateZoomPer(UserLayerUiParam ui, VideoFileMediaParam video) {
        int videoWidth = swapped(video.videoRotate) ? video.videoAlignHeight : video.videoAlignWidth;
        int videoHeight = swapped(video.videoRotate) ? video.videoAlignWidth : video.videoAlignHeight;
        if (videoWidth <= 0 || videoHeight <= 0 || ui.videoPlayerWidth <= 0 || ui.videoPlayerHeight <= 0) {
            ui.videoDisplayWidth = ui.videoPlayerWidth;
            ui.videoDisplayHeight = ui.videoPlayerHeight;
            return 1f;
        }
        if ((float) videoWidth / videoHeight > (float) ui.videoPlayerWidth / ui.videoPlayerHeight) {
            ui.videoDisplayWidth = ui.videoPlayerWidth;
            ui.videoDisplayHeight = ui.videoPlayerWidth * videoHeight / videoWidth;
        } else {
            ui.videoDisplayHeight = ui.videoPlayerHeight;
            ui.videoDisplayWidth = ui.videoPlayerHeight * videoWidth / videoHeight;
        }
        return (float) videoWidth / ui.videoDisplayWidth;
    }

    /** Converts the paster position from player coordinates to displayed-video coordinates. */
    public static void calculaterUserLayerUiParam(UserLayerUiParam ui) {
        ui.pasterLayerX = ui.videoPlayerPasterLayerX - (ui.videoPlayerWidth - ui.videoDisplayWidth) / 2;
        ui.pasterLayerY = ui.videoPlayerPasterLayerY - (ui.videoPlayerHeight - ui.videoDisplayHeight) / 2;
    }

    /**
     * Writer image: the paster at encoded size, turned by its own rotation less the video's
     * stored rotation, so it stands upright in the stored frame; writerWidth/Height are the
     * bounding box of that turned image.
     */
    public static void calculateWriterInfo(UserLayerUiParam ui, VideoFileMediaParam video,
                                           LTFFmpegMediaParam layer, float zoomPer) {
        layer.writerRotate = ((ui.pasterLayerRotate - video.videoRotate) % 360 + 360) % 360;
        double radians = Math.toRadians(layer.writerRotate);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        double width = ui.pasterLayerWidth * zoomPer;
        double height = ui.pasterLayerHeight * zoomPer;
        layer.writerWidth = (int) Math.round(width * cos + height * sin);
        layer.writerHeight = (int) Math.round(width * sin + height * cos);
    }

    /**
     * Layer box: the writer image centred where the paster's centre falls, that centre taken from
     * displayed pixels times zoomPer into the stored frame's coordinates.
     */
    public static void calculateMediaParam(UserLayerUiParam ui, VideoFileMediaParam video,
                                           LTFFmpegMediaParam layer, float zoomPer) {
        int width = swapped(video.videoRotate) ? video.videoAlignHeight : video.videoAlignWidth;
        int height = swapped(video.videoRotate) ? video.videoAlignWidth : video.videoAlignHeight;
        int centreX = Math.round((ui.pasterLayerX + ui.pasterLayerWidth / 2f) * zoomPer);
        int centreY = Math.round((ui.pasterLayerY + ui.pasterLayerHeight / 2f) * zoomPer);
        int x = centreX;
        int y = centreY;
        if (video.videoRotate == 90) {
            x = centreY;
            y = width - centreX;
        } else if (video.videoRotate == 180) {
            x = width - centreX;
            y = height - centreY;
        } else if (video.videoRotate == 270) {
            x = height - centreY;
            y = centreX;
        }
        layer.layerWidth = layer.writerWidth;
        layer.layerHeight = layer.writerHeight;
        layer.layerX = x - layer.layerWidth / 2;
        layer.layerY = y - layer.layerHeight / 2;
    }

    /**
     * Scales the layer position from the limited video size to the crop-aligned size the encoder
     * writes, so the layer keeps its relative place.
     */
    public static void fixCropAlignXY(VideoFileMediaParam video, LTFFmpegMediaParam layer) {
        if (video.videoAlignWidth > 0 && video.videoCropAlignWidth != video.videoAlignWidth) {
            layer.layerX = layer.layerX * video.videoCropAlignWidth / video.videoAlignWidth;
        }
        if (video.videoAlignHeight > 0 && video.videoCropAlignHeight != video.videoAlignHeight) {
            layer.layerY = layer.layerY * video.videoCropAlignHeight / video.videoAlignHeight;
        }
    }

    /**
     * Crop: the part of the layer box inside a frameWidth x frameHeight frame, in the layer
     * image's own pixels; the layer position moves to the crop's corner inside the frame.
     */
    public static void calculateCropMediaParam(int frameWidth, int frameHeight, LTFFmpegMediaParam layer) {
        int left = Math.max(layer.layerX, 0);
        int top = Math.max(layer.layerY, 0);
        int right = Math.min(layer.layerX + layer.layerWidth, frameWidth);
        int bottom = Math.min(layer.layerY + layer.layerHeight, frameHeight);
        layer.cropX = left - layer.layerX;
        layer.cropY = top - layer.layerY;
        layer.cropWidth = Math.max(right - left, 0);
        layer.cropHeight = Math.max(bottom - top, 0);
        layer.layerX = left;
        layer.layerY = top;
    }
}
