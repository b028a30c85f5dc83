package com.syralia.cca.lib.message.bean.message;

/**
 * A file with its name.
 */
public class FileMessage extends AttachmentMessage {
    private String fileName;

    public FileMessage() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
