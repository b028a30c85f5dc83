/*
 * Builds OkHttp request bodies from a file or a JSON string, each with a fixed or caller-given
 * media type that becomes the upload's Content-Type.
 */
package com.syralia.cca.module.base.network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyFactory {


    public static RequestBody mp3Body(File file) {
       return RequestBody.create(MediaType.parse("audio/mp3"), file);
    }
    public static RequestBody binaryBody(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    public static RequestBody jpegBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpeg"), file);
    }

    public static RequestBody imageBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }


    /**
     * mimeBody and typedBody are identical. A contentType that MediaType.parse cannot read gives
     * null, and the body then carries no content type.
     */
    public static RequestBody mimeBody(File file, String contentType) {
        return RequestBody.create(MediaType.parse(contentType), file);
    }

    public static RequestBody typedBody(File file, String contentType) {
        return RequestBody.create(MediaType.parse(contentType), file);
    }

    /**
     * The string is encoded as UTF-8, taken from the charset in the media type.
     */
    public static RequestBody jsonBody(String content) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }

    public static RequestBody mp4Body(File file) {
        return RequestBody.create(MediaType.parse("video/mp4"), file);
    }
}
