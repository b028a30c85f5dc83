package com.syralia.cca.module.message.bean.request;

/**
 * 语音识别请求: either the voice data itself (base64) or the attachment id, secret key and md5 of
 * the uploaded voice message.
 */
public class AudioRecognitionRequest {

    private String sourceLang;

    private String fromExt;

    private String speechData;

    private String id;

    private String secretKey;

    private String md5;

    public void setSourceLang(String sourceLang) {
        this.sourceLang = sourceLang;
    }

    public void setFromExt(String fromExt) {
        this.fromExt = fromExt;
    }

    public void setSpeechData(String speechData) {
        this.speechData = speechData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
