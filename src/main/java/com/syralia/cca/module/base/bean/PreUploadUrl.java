/*
 * Plain public-field holder for paired put and get URL strings plus image, thumbnail and plain
 * ids; it has no methods.
 */
package com.syralia.cca.module.base.bean;

public class PreUploadUrl {
    public String imageId;
    public String thumbnailId;
    public String putImageUrl;
    public String putThumbnaiUrl;
    public String putOriginalUrl;
    public String getImageUrl;
    public String getThumbnaiUrl;
    public String getOriginalUrl;
    public String putUrl;
    public String getUrl;
    public String id;
}
