package com.syralia.cca.module.base.network;

/**
 * Byte counts reported here cover the current response body only. RangeDownloader adds its own
 * base offset.
 */
public interface RangeProgressListener {
    /**
     * 下载进度
     *
     * @param progress    下载字节
     * @param downloadComplete 下载完毕
     */
    void onProgress(long progress, boolean downloadComplete);

    /**
     * 下载文件总大小
     * @param contentLength contentLength
     */
    void onContentLength(long contentLength);
}
