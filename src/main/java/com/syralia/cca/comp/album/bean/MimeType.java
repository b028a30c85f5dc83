package com.syralia.cca.comp.album.bean;

import java.util.EnumSet;
import java.util.Set;

/**
 * Media types the album pickers query MediaStore for. mMimeTypeName is the MediaStore mime_type
 * value. The of* sets are the filters of the pickers: moments take common photo formats and the
 * video formats phones record; favourites (collect) take photos and mp4; the media SDK's video
 * album takes still images only.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    TS("video/mp2ts"),
    AVI("video/avi");

    public final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI);
    }

    public static Set<MimeType> ofMomentImage() {
        return EnumSet.of(JPEG, PNG, GIF, WEBP);
    }

    public static Set<MimeType> ofMomentVideo() {
        return EnumSet.of(MP4, QUICKTIME, THREEGPP);
    }

    public static Set<MimeType> ofMomentAll() {
        Set<MimeType> set = ofMomentImage();
        set.addAll(ofMomentVideo());
        return set;
    }

    public static Set<MimeType> ofCollectAll() {
        return EnumSet.of(JPEG, PNG, GIF, WEBP, MP4);
    }

    public static Set<MimeType> ofVideoAlbumImageAll() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP);
    }

    /** Whether mimeType is one of the types listed here. */
    public static boolean belongHere(String mimeType) {
        for (MimeType type : values()) {
            if (type.mMimeTypeName.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
