/*
 * Changes a video's playback speed by passing the paths, the speed factor and the source codec
 * info to the native ltVideoSpeed call, and returns its result code.
 */
package com.syralia.ffmpeg;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;

public class VideoSpeedChanger {
    public int changeSpeed(File inputFile, File outputFile, float speed) {
        MediaInfoReader.MediaInfo info = MediaInfoReader.getInstance().readInfo(inputFile);

        return VideoConvertNative.ltVideoSpeed(
                inputFile.getAbsolutePath(),
                outputFile.getAbsolutePath(),
                speed,
                info.codecInfo
        );
    }
}
