package com.syralia.cca.module.moment.bean.momentmsg;

/**
 * The moment media a moment/community message carries as JSON (momentData): a video (cover
 * image and url) or the first image (thumbnail and url).
 */
public class MomentMessageContent {

    public static class Video {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Image {
        private String thumbnail;
        private String url;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }
    }
}
