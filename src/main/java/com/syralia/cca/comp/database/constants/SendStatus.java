/*
 * Message delivery status codes plus two predicates that group them. Codes 0 to 6 cover sending,
 * delivery, read and recall states, while 101 to 108 mark local conditions such as failure,
 * upload, clearing and download.
 */
package com.syralia.cca.comp.database.constants;

public class SendStatus {

    /**
     * 發送中
     */
    public static final int SENDING = 0;

    /**
     * 未送達--消息不存在
     */
    public static final int UNREACHED = 1;

    /**
     * 拒绝--拉黑
     */
    public static final int REJECT = 2;
    /**
     * 送達--可再次撤回
     */
    public static final int DELIVERED = 3;
    /**
     * 未閲读--可再次撤回
     */
    public static final int UNDELIVERED = 4;
    /**
     * 已閲读--可再次撤回
     */
    public static final int  READ= 5;
    /**
     * 失败
     */
    public static final int FAIL = 101;
    /**
     * 上传文件中
     */
    public static final int UPLOAD = 102;
    /**
     * 已清除
     */
    public static final int CLEARED = 103;
    /**
     * 不可再次撤回
     */
    public static final int TAKE_BACK_UNEDITABLE = 6;

    /**
     * 可再次撤回
     */
    public static final int TAKE_BACK_EDITABLE =106;

    /**
     * 下载中
     */
    public static final int DOWNLOADING = 107;

    /**
     * 下载失败
     */
    public static final int DOWNLOAD_FAIL = 108;

    /**
     * 是否是消息发送失败
     * @param status
     * @return
     */
    public static boolean isFail(int status) {
        // Returns true for UNREACHED (1), REJECT (2), UNDELIVERED (4) and FAIL (101). DELIVERED,
        // READ, SENDING and the upload and download states return false.
        return SendStatus.UNREACHED == status || SendStatus.UNDELIVERED == status
                || SendStatus.REJECT == status || SendStatus.FAIL == status;
    }
    /**
     * 是否为不可用状态（发送中、失败、上传中）
     * @param status
     * @return
     */
    public static boolean isUnavail(int status) {
        // FAIL is the only status that isFail also reports. DOWNLOADING and DOWNLOAD_FAIL are not
        // treated as unavailable here.
        return SendStatus.SENDING == status || SendStatus.FAIL == status
                || SendStatus.UPLOAD == status;
    }
}
