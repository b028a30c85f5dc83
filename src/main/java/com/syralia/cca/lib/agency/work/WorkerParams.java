/*
 * Shared string keys for androidx.work Data that is passed into workers, published as progress and
 * returned as output. The writer and the reader must use the same constant and value type, since a
 * Data getter returns its default when the key is missing or holds another type.
 */
package com.syralia.cca.lib.agency.work;

/**
 * 任务参数
 */
public class WorkerParams {

    // 用户参数

    /**
     * 用户陌生人礼物接收模式
     */
    public static final String PARAM_UPDATE_USER_STRANGER_GIFT_MODE = "worker_param_update_user_stranger_gift_mode";

    /**
     * The user-update keys each hold one profile field; every value must stay distinct, because
     * two keys with the same string would overwrite each other in one Data.
     */
    public static final String PARAM_UPDATE_USER_EDITED_GENDER_COUNT = "worker_param_update_user_edited_gender_count";
    public static final String PARAM_UPDATE_USER_CITY = "worker_param_update_user_city";
    public static final String PARAM_UPDATE_USER_CCA = "worker_param_update_user_cca";
    public static final String PARAM_UPDATE_USER_COUNTRY = "worker_param_update_user_country";
    public static final String PARAM_UPDATE_USER_ENTERPRISE = "worker_param_update_user_enterprise";
    public static final String PARAM_UPDATE_USER_PROFESSION = "worker_param_update_user_profession";

    // 输出参数

    /**
     * 任务是否成功参数
     */
    public static final String OUT_IS_SUCCESS = "worker_out_is_success";

    /**
     * 任务是否执行失败
     */
    public static final String OUT_IS_FAILED = "worker_out_is_failed";

    /**
     * 任务是否有变更
     */
    public static final String OUT_IS_CHANGED = "worker_out_is_changed";

    /**
     * 立即执行返回
     */
    public static final String OUT_IS_IMMEDIATELY = "worker_out_is_immediately";
    /**
     * Of the OUT_ keys, BaseImplWorker reads only OUT_IS_SUCCESS (as a boolean defaulting to
     * false), OUT_DATA and OUT_PROGRESS.
     */
    public static final String OUT_IS_LOCKED = "worker_out_is_locked";
    public static final String OUT_NO_USER = "worker_out_no_user";
    public static final String OUT_NAME_ILLICIT = "worker_out_name_illicit";
    public static final String OUT_USER = "worker_out_user";
    public static final String OUT_PERSONAL = "worker_out_personal";
    /**
     * Must hold a String for an OutputStringCallback to fire; any other type lets the result fall
     * through to the next callback check.
     */
    public static final String OUT_DATA = "worker_out_data";

    /**
     * Read as an int from progress data while the work is RUNNING, and 0 when absent.
     */
    public static final String OUT_PROGRESS = "worker_out_progress";

    /**
     * Read as a long from both progress and output data and handed to ProgressCallback as the id;
     * 0 when absent.
     */
    public static final String PARAM_ID = "worker_param_id";
    public static final String PARAM_TYPE = "worker_param_type";

    public static final String PARAM_URL = "worker_param_url";
    public static final String PARAM_MD5 = "worker_param_md5";
    /**
     * Read as an int next to PARAM_ID and passed to ProgressCallback unchanged; 0 when absent.
     */
    public static final String PARAM_POSITION = "worker_param_position";
    /**
     * UI 显示谈出
     */
    public static final String PARAM_ERR_TOAST = "worker_param_err_toast";

    /**
     * UI 扫描二维码
     */
    public static final String PARAM_SCAN_QR = "worker_param_scan_qr";
    public static final String PARAM_QR_CODE = "worker_param_qr_code";

    public static final String PARAM_USE_LOCKED = "worker_param_use_locked";
    public static final String PARAM_USE_NO_EXIST = "worker_param_use_no_exist";
    public static final String PARAM_USE_NAME_ILLICIT = "worker_param_use_name_illicit";

    public static final String PARAM_USE_EVENT = "worker_param_use_event";

    public static final String PARAM_UPDATE_USER = "worker_param_update_user";
    public static final String PARAM_UPDATE_USER_JSON = "worker_param_update_user_json";

    public static final String PARAM_UPDATE_USER_GENDER = "worker_param_update_user_gender";
    public static final String PARAM_UPDATE_USER_NICKNAME = "worker_param_update_user_nickname";
    public static final String PARAM_UPDATE_USER_SIGNATURE = "worker_param_update_user_signature";
    public static final String PARAM_UPDATE_USER_AVATAR = "worker_param_update_user_avatar";
    public static final String PARAM_UPDATE_USER_PICTURE = "worker_param_update_user_picture";
    public static final String PARAM_UPDATE_USER_AREA = "worker_param_update_user_area";
    public static final String PARAM_UPDATE_USER_FRIEND_MODE = "worker_param_update_user_friend_mode";
    public static final String PARAM_UPDATE_USER_DND_MODE = "worker_param_update_user_dnd_mode";
    public static final String PARAM_UPDATE_USER_NOTIFY_MODE = "worker_param_update_user_notify_mode";
    public static final String PARAM_UPDATE_USER_AUDIO_SIGNATURE = "worker_param_update_user_audio_signature";
    public static final String PARAM_UPDATE_USER_AUDIO_SIGNATURE_DURATION = "worker_param_update_user_audio_signature_duration";
    public static final String PARAM_UPDATE_USER_PERSONAL_IMAGE = "worker_param_update_user_personal_image";
    public static final String PARAM_UPDATE_USER_BIRTHDAY = "worker_param_update_user_birthday";
    public static final String PARAM_UPDATE_USER_HOMETOWN = "worker_param_update_user_hometown";
    public static final String PARAM_UPDATE_USER_HOMETOWN_NAME = "worker_param_update_user_hometown_name";
    public static final String PARAM_UPDATE_USER_REGION = "worker_param_update_user_region";
    public static final String PARAM_UPDATE_USER_MATE_MODE = "worker_param_update_user_mate_mode";
}
