package com.syralia.cca.module.moment.bean;

import com.syralia.cca.comp.base.bean.media.Image;
import com.syralia.cca.comp.base.bean.media.Video;

import java.util.List;

/**
 * The uploaded media of a moment being published: its images, or one video.
 */
public class MomentPublishExtra {
    private List<Image> images;
    private Video video;

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
