package com.syralia.cca.lib.network.bean;

import java.io.File;

/**
 * One file to download: its url, the folder and name to save it under, the MD5 it must have (none
 * to skip the check) and the download mode. Mode 2 is a silent download: no notification, and the
 * file is not opened afterwards.
 */
public class DownloadTask {

    public static final int MODE_SILENT = 2;

    private String url;
    private String destFileDir;
    private String fileName;
    private String verifyMd5;
    private int downloadMode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public void setDestFileDir(String destFileDir) {
        this.destFileDir = destFileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVerifyMd5() {
        return verifyMd5;
    }

    public void setVerifyMd5(String verifyMd5) {
        this.verifyMd5 = verifyMd5;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public String getFileFullPath() {
        return new File(destFileDir, fileName).getAbsolutePath();
    }

    public boolean isSilentDownload() {
        return downloadMode == MODE_SILENT;
    }

    public boolean isNotOpenFile() {
        return downloadMode == MODE_SILENT;
    }
}
