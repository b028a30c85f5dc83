package com.syralia.ffmpeg;

import com.syralia.ffmpeg.util.MediaInfoReader;

public class VideoInfoChecker {
    private static VideoInfoChecker instance;

    private VideoInfoChecker(){}

    public static VideoInfoChecker getInstance() {
        if(instance == null) instance = new VideoInfoChecker();
        return instance;
    }

    /**
     * 此视频文件，存在图像，且能读取属性值视为有效
     * @param videoPath 视频路径
     * @return true for valid video, false for invalid video
     */
    public boolean isValidVideo(String videoPath) {
        MediaInfoReader.MediaInfo mediaInfo = MediaInfoReader.getInstance().getInfoByPath(videoPath);
        return mediaInfo.width >0 && mediaInfo.height > 0;
    }
}
