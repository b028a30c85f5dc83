/*
 * Prepares one media item as an RxJava mapping step: a MIME type starting with "image" goes to
 * MediaLoader.compressImage, one starting with "video" to MediaLoader.processVideo, and anything
 * else passes untouched. The same object is always returned, so any change must be made to it in
 * place.
 */
package com.syralia.cca.module.moment.work;

import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.module.base.util.MediaLoader;

import io.reactivex.functions.Function;

public final class MediaCompressFunction implements Function<MediaBean, MediaBean> {
    public static final MediaCompressFunction INSTANCE = new MediaCompressFunction();

    private MediaCompressFunction() {

    }

    @Override
    public final MediaBean apply(MediaBean mediaBean) throws Exception {
        // 按类型处理图片或视频
        if (mediaBean.mimeType.startsWith("image")) {
            MediaLoader.compressImage(mediaBean);
        } else if (mediaBean.mimeType.startsWith("video")) {
            MediaLoader.processVideo(mediaBean);
        }
        return mediaBean;
    }
}
