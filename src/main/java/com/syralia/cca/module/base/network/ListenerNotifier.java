package com.syralia.cca.module.base.network;

import java.io.IOException;

/**
 * 进度监听辅助类
 */
public final class ListenerNotifier {

    /**
     * 开启下载
     */
    public static void notifyStart(FileDownloader.DownloadListener2 listener) {
    }

    /**
     * 进度
     * @param percent 进度百分比
     */
    public static void notifyProgress(FileDownloader.DownloadListener2 listener, int percent) {
    }

    /**
     * 下载失败
     * @param e 异常
     */
    public static void notifyFailure(FileDownloader.DownloadListener2 listener, IOException e) {
    }

}
