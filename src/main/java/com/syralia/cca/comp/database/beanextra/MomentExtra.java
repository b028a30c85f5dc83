package com.syralia.cca.comp.database.beanextra;

import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.bean.media.WebsiteExt;

import java.util.List;

/**
 * The media attached to a moment or article: images, one video or a shared web page.
 */
public class MomentExtra {

    private List<ImageExt> images;
    private VideoExt video;
    private WebsiteExt website;

    public List<ImageExt> getImages() {
        return images;
    }

    public void setImages(List<ImageExt> images) {
        this.images = images;
    }

    public VideoExt getVideo() {
        return video;
    }

    public void setVideo(VideoExt video) {
        this.video = video;
    }

    public WebsiteExt getWebsite() {
        return website;
    }

    public void setWebsite(WebsiteExt website) {
        this.website = website;
    }
}
