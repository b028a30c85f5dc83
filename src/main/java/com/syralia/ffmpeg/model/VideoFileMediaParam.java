/*
 * Records a video's width, height and rotation and derives two sizes from them: an aligned size
 * produced by limitEncodeWidthHeight with the bounds 1280 and 720, and a crop-aligned size built
 * from that aligned size. processAnalysis must run before caculateVideoCropAlignSize, because the
 * latter reads videoAlignWidth and videoAlignHeight, which stay 0 until then.
 */
package com.syralia.ffmpeg.model;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.util.MediaInfoReader;

public class VideoFileMediaParam {
    private String videoFileUrl;
    public int videoWidth;
    public int videoHeight;
    public int videoRotate;

    public int videoAlignWidth;
    public int videoAlignHeight;

    public int videoCropAlignWidth;
    public int videoCropAlignHeight;

    /**
     * Leaves videoFileUrl null, so only the processAnalysis overloads that take values fit this
     * form.
     */
    public VideoFileMediaParam() {
    }

    public VideoFileMediaParam(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    private void calculateAlignVideoSize() {
        VideoConvertNative.LimitedSize limitedSize = VideoConvertNative.limitEncodeWidthHeight(videoWidth, videoHeight, 1280, 720);
        videoAlignWidth = limitedSize.width;
        videoAlignHeight = limitedSize.height;
    }

    public void caculateVideoCropAlignSize(boolean needAlign) {
        MediaCodecVideoSize rawCodecSize = new MediaCodecVideoSize(videoAlignWidth, videoAlignHeight);
        // The crop size starts from the aligned size, not from the raw video size.
        VideoConvertNative.AlignedSize alignedCodecSize = VideoConvertNative.alignWidthHeight(0, rawCodecSize.width, rawCodecSize.height);
        rawCodecSize.width = alignedCodecSize.width;
        rawCodecSize.height = alignedCodecSize.height;

        if (needAlign) {
            // The final size is read back from rawCodecSize after this call.
            MediaCodecEncode.alignVideoSize(rawCodecSize);
        }

        videoCropAlignWidth = rawCodecSize.width;
        videoCropAlignHeight = rawCodecSize.height;
    }

    public void processAnalysis() {
        MediaInfoReader.MediaInfo mi = MediaInfoReader.getInstance().getMediaInfo(videoFileUrl);
        processAnalysis(mi.width, mi.height, mi.rotation);
    }

    public void processAnalysis(MediaInfoReader.MediaInfo mediaInfo) {
        processAnalysis(mediaInfo.width, mediaInfo.height, mediaInfo.rotation);
    }

    public void processAnalysis(int videoWidth, int videoHeight, int videoRotate) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoRotate = videoRotate;
        // Crop sizes are not refreshed here; call caculateVideoCropAlignSize again after a new
        // analysis.
        calculateAlignVideoSize();
    }
}
