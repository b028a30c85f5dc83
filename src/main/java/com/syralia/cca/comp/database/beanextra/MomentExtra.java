package com.syralia.cca.comp.database.beanextra;

import android.os.Parcel;
import android.os.Parcelable;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.bean.media.WebsiteExt;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

/**
 * The media attached to a moment or article: images, one video or a shared web page.
 */
public class MomentExtra implements Parcelable {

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

    public MomentExtra() {
    }

    /** As JSON, like MomentLocation: MineMoment keeps its extra as this text. */
    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    protected MomentExtra(Parcel in) {
        images = in.createTypedArrayList(ImageExt.CREATOR);
        video = in.readParcelable(VideoExt.class.getClassLoader());
        website = in.readParcelable(WebsiteExt.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(images);
        dest.writeParcelable(video, flags);
        dest.writeParcelable(website, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MomentExtra> CREATOR = new Creator<MomentExtra>() {
        @Override
        public MomentExtra createFromParcel(Parcel in) {
            return new MomentExtra(in);
        }

        @Override
        public MomentExtra[] newArray(int size) {
            return new MomentExtra[size];
        }
    };
}
