package com.syralia.ffmpeg.util;

import com.syralia.ffmpeg.libnative.VideoConvertNative;

import java.io.File;

/**
 * Reads a media file's stream information through the native library
 * (VideoConvertNative.ltReadVideoInfo), whose JSON reply carries the MediaInfo field names. A
 * file the library cannot open yields a MediaInfo without size (width and height null).
 */
public class MediaInfoReader {
    public static final MediaInfoReader instance = new MediaInfoReader();

    /** Marker the encoder writes into the "ver" comment field of files it produced. */
    private static final String LTFFMPEG_TAG = "ltffmpeg";

    public static MediaInfoReader getInstance() {
        return instance;
    }

    /**
     * Stream information of one file. width and height are the stored frame size (before
     * rotation); rawWidth and rawHeight keep the size as read, while width and height may be
     * refitted by encode tasks. rotate mirrors rotation, fps mirrors frameRate.
     */
    public static class MediaInfo {
        public String path;
        public String fileName;
        public Integer width;
        public Integer height;
        public int rawWidth;
        public int rawHeight;
        public int rotation;
        public int rotate;
        public float frameRate;
        public float fps;
        public long durationUs;
        public long videoDurationUs;
        public long audioDurationUs;
        public long videoBitrate;
        public String bitrate;
        public boolean hasAudio;
        public String codecInfo;
        public String colorFormat;
        public String comment;
        public String metadataInfo;
        public boolean ltffmpegEncoded;

        /** One-line summary for the task logs. */
        public String describe() {
            return String.format(java.util.Locale.US,
                    "%s %sx%s rot=%d fps=%.2f bitrate=%d durationUs=%d audio=%b ltffmpeg=%b",
                    fileName, width, height, rotation, frameRate, videoBitrate, durationUs, hasAudio, ltffmpegEncoded);
        }
    }

    /** The numbers the editor checks before converting a video. */
    public static class VideoInfoBean {
        public int width;
        public int height;
        public int rotation;
        public long bitrate;
        public long durationUs;
        public boolean isValid;
    }

    public MediaInfo readInfo(String path) {
        MediaInfo info = JsonUtils.fromJson(VideoConvertNative.ltReadVideoInfo(path), MediaInfo.class);
        if (info == null) {
            info = new MediaInfo();
        }
        info.path = path;
        info.fileName = new File(path).getName();
        if (info.width != null) {
            info.rawWidth = info.width;
        }
        if (info.height != null) {
            info.rawHeight = info.height;
        }
        if (info.rotate == 0) {
            info.rotate = info.rotation;
        } else if (info.rotation == 0) {
            info.rotation = info.rotate;
        }
        if (info.fps == 0) {
            info.fps = info.frameRate;
        } else if (info.frameRate == 0) {
            info.frameRate = info.fps;
        }
        if (info.videoDurationUs == 0) {
            info.videoDurationUs = info.durationUs;
        }
        if (info.durationUs == 0) {
            info.durationUs = Math.max(info.videoDurationUs, info.audioDurationUs);
        }
        if (info.metadataInfo == null) {
            info.metadataInfo = info.comment;
        }
        info.ltffmpegEncoded = info.comment != null && info.comment.contains(LTFFMPEG_TAG);
        return info;
    }

    public MediaInfo readInfo(File file) {
        return readInfo(file.getAbsolutePath());
    }

    public MediaInfo getInfo(File file) {
        return readInfo(file.getAbsolutePath());
    }

    public MediaInfo getInfoByPath(String path) {
        return readInfo(path);
    }

    public MediaInfo getMediaInfo(String path) {
        return readInfo(path);
    }

    public MediaInfo readMediaInfo(String path) {
        return readInfo(path);
    }

    /** A MediaInfo for a frame of the given size, for previews that have no file. */
    public MediaInfo create(int width, int height) {
        MediaInfo info = new MediaInfo();
        info.width = width;
        info.height = height;
        info.rawWidth = width;
        info.rawHeight = height;
        return info;
    }

    public VideoInfoBean readVideoInfoByPath(String path) {
        MediaInfo info = readInfo(path);
        VideoInfoBean bean = new VideoInfoBean();
        bean.isValid = info.width != null && info.height != null && info.width > 0 && info.height > 0;
        bean.width = info.width != null ? info.width : 0;
        bean.height = info.height != null ? info.height : 0;
        bean.rotation = info.rotation;
        bean.bitrate = info.videoBitrate;
        bean.durationUs = info.durationUs;
        return bean;
    }

    public VideoInfoBean readVideoInfo(File file) {
        return readVideoInfoByPath(file.getAbsolutePath());
    }
}
