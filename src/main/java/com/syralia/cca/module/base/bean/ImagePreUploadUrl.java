/*
 * Adds a local path to a PreUploadUrl; the constructor copies the id and URL fields listed below
 * from a given instance.
 */
package com.syralia.cca.module.base.bean;

public class ImagePreUploadUrl extends PreUploadUrl {
    public String path;

    public ImagePreUploadUrl(String path, PreUploadUrl url) {
        this.path = path;

        // Copying is field by field, so any PreUploadUrl field not listed here keeps its default
        // value in the new object.
        this.id = url.id;
        this.getImageUrl = url.getImageUrl;
        this.getOriginalUrl = url.getOriginalUrl;
        this.getThumbnaiUrl = url.getThumbnaiUrl;
        this.getUrl = url.getUrl;
        this.imageId = url.imageId;
        this.thumbnailId = url.thumbnailId;
        this.putImageUrl = url.putImageUrl;
        this.putOriginalUrl = url.putOriginalUrl;
        this.putThumbnaiUrl = url.putThumbnaiUrl;
        this.putUrl = url.putUrl;
    }
}
