/*
 * Exception carrying a server result code and an optional JSON payload, plus static helpers that
 * turn codes into app behaviour. No message text is stored: getMessage resolves a string resource
 * for the code through getMessageRes, which falls back to a generic network error. handError and
 * handGlobalError return true for code 0. For the forced-logout code, and in the global variant
 * also the account-locked code, they call exitAccount to clear the session token and return false
 * only when that call signed an account out and the token-invalid dialog was opened.
 */
package com.syralia.cca.module.base.network;

import android.text.TextUtils;

import androidx.work.WorkManager;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.media.core.manager.DataCleaner;

public class RequestException extends Exception {

    private static final String TAG = "RequestException";

    /**
     * Server result code; stays 0 when the exception is built from a null result.
     */
    private int code;

    /**
     * JSON text of the result's data, or null when there was none; setData can replace it.
     */
    private String data;

    /**
     * Package-private constructors, so only code in this package creates instances.
     */
    RequestException(int code) {
        this.code = code;
    }

    /**
     * A null result leaves code 0 and data null; otherwise the payload is serialized with JsonUtil
     * and kept as a string.
     */
    RequestException(QueryResult result) {
        if (result == null) {
            return;
        }
        this.code = result.getCode();
        if (result.getData() != null) {
            this.data = JsonUtil.toJson(result.getData());
        }
    }

    /**
     * Clears local session state and reports whether a signed-in account was actually signed out.
     * The preference, friend-request-count and secret-mode resets below run on every call, before
     * the account lookup, so they happen even when the method returns false.
     */
    public static boolean exitAccount() {
        PreferenceUtil.remove(BaseApplication.getAppContext(), "recently_unicode");
        AppPreferences.getInstance().clearNewFriendRequestCount();
        SecretManager.setSecretMode(SecretMode.DEFAULT);

        Account account = AppDatabase.getUserRepo().getAccount();

        // No stored account, or an empty token, means nobody is signed in; returning false here
        // tells the callers to skip the dialog.
        if (account == null) return false;

        if (TextUtils.isEmpty(account.getToken())) return false;

        // The token is cleared and the account saved back rather than deleted, so the rest of the
        // account record stays.
        account.setToken(null);
        AppDatabase.getUserRepo().saveAccount(account);

        // Only reached after the token is gone; every job scheduled through WorkManager is
        // cancelled and the data cleaner is set to its default processing.
        WorkManager.getInstance().cancelAllWork();
        DataCleaner.INSTANCE.setDefaultProcessing();
        return true;
    }

    public static boolean handError(int code) {
        // Example: the first 99998 with a stored token clears it, opens the dialog and returns
        // false; a second 99998 finds no token, so exitAccount returns false and this method
        // returns true without a second dialog.
        if (code == 0) {
            return true;
        }

        // 账号被踢，Token无效 FORCE_LOGOUT
        if (99998 == code) {
            Logger.warn("账号被踢，Token无效; 注：客户端收到此错误后，需要退出要求重登录");
            if (exitAccount()) {
                // Passes 0 as the first argument, where the locked-account branch in
                // handGlobalError passes 1, along with the code itself.
                RouteNavigator.openTokenInvalidDialog(0, "h", code);
                return false;// 弹框时阻止其他逻辑
            }
            return true;
        }

        // Any other nonzero code returns false, including 99999, which only handGlobalError acts
        // on.
        return false;
    }


    // 全局错误码拦截器
    public static boolean handGlobalError(int code) {
        // Handles 0 and 99998 exactly as handError does, and applies the same sign-out and dialog
        // flow to 99999.
        if (code == 0) {
            return true;
        }

        // 账号被踢，Token无效 FORCE_LOGOUT
        if (99998 == code) {
            Logger.warn("账号被踢，Token无效; 注：客户端收到此错误后，需要退出要求重登录");
            if (exitAccount()) {
                RouteNavigator.openTokenInvalidDialog(0, "h", code);
                return false;// 弹框时阻止其他逻辑
            }
            return true;
        }

        // 账号被禁，Token失效 ACCOUNT_LOCKED
        if (99999 == code) {
            Logger.warn("账号被禁，Token失效; 注：客户端收到此错误后，需要退出要求重登录");
            if (exitAccount()) {
                // Same flow as forced logout, but 1 is passed as the dialog's first argument.
                RouteNavigator.openTokenInvalidDialog(1, "h", code);
                return false;// 弹框时阻止其他逻辑
            }
            return true;
        }

        // Every code other than 0, 99998 and 99999 returns false.
        return false;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String getMessage() {
        // Ignores the Exception message entirely: the text comes from the string resource chosen
        // for the stored code, read through the application context.
        return ResourceUtils.getString(BaseApplication.getAppContext(), getMessageRes(this.code));
    }

    public int getMessageRes() {
        return getMessageRes(this.code);
    }

    /**
     * Overwrites the JSON text the constructor may have set.
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Maps a result code to a string resource id; any code not listed, including 0, gets the
     * generic network error string. Several codes share a string: 41004 and 43011 both give the
     * password-error text, while 30000, 30002, 30003, 30007, 41002 and 42021 to 42026 except 42024
     * all give the invalid-parameter text.
     */
    public static int getMessageRes(int code) {
        switch (code) {
            // passport相关
            case 41001:// 密码不能为空
                return R.string.base_err_login_empty_pwd;
            case 41002:// 非法的请求参数
                return R.string.base_err_a_invalid_param;
            case 41003:// 用户不存在
                return R.string.base_err_login_no_user;
            case 41004:// 密码错误
                return R.string.base_err_password_err;
            case 41008:// 密码错误
                return R.string.base__err_login_password_err_more;
            case 41005:// 密码解密失败
                return R.string.base_err_login_decrypt;

            case 42020: // 已将对方加入黑名单，是否解除？-42020
                return R.string.follow_failed_because_blocklist;

            // 好友相关错误码
            case 42001:// 已经将对方拉入黑名单，无法发送消息-42001
                return R.string.base_err_friend_blocked;
            case 42002:// 无法将您加入黑名单-42002
                return R.string.base_err_friend_unblocked;
            case 42003:// 使用id新增好友时未指定好友id -42003
                return R.string.base_err_friend_no_id;
            case 42004:// 新增好友时，好友id 无效 -42004
                return R.string.base_err_friend_no_user;
            case 42005:// 对方已经是您的好友，请勿重复添加-42005
                return R.string.base_err_friend_already;
            case 42006:// 对方未启用好友验证，可直接添加或使用其他方式发送消息-42006
                return R.string.base_err_friend_no_verify;
            case 42007:// 已同意对方好友申请，可开始对话-42007
                return R.string.base_err_friend_accept;
            case 42008:// 修改好友备注时出现错误-42008
                return R.string.base_err_friend_update;
            case 42009:// 对方未启动好友验证，无需输入验证消息-42009
                return R.string.base_err_friend_empty_verify;
            case 42010:// 您还不是对方的好友，请先添加对方为好友。-42010
                return R.string.base_err_friend_verify_add;
            case 42011:// 已拒绝对方好友申请-42011
                return R.string.base_err_friend_refuse;
            case 42012:// 您还不是对方的好友，不能设置新友关系-42012
                return R.string.base_err_friend_new_friend;
            case 42013:// 解除好友关系失败-42013
                return R.string.base_err_friend_delete;
            case 42014:// 无效的key-42014
                return R.string.base_err_friend_invalid_key;
            case 42015:// 同步时，用户传递的数据版本号不合法-42015
                return R.string.base_err_friend_sync_ver;
            case 42016:// 用户未在自己的好友列表中-42016
                return R.string.base_err_friend_no_add;
            case 42017:// 不能添加自己为好友-42017
                return R.string.base_err_friend_add_self;
            case 42018: // 不能同步手机联系人-42018
                return R.string.base_err_friend_sync_mobile;
            case 42019: // 同步时，用户未登录-42019
                return R.string.base_err_friend_no_login;
            // Fall-through group: these five codes have no string of their own and reuse the
            // invalid-parameter text, while 42024 between them has its own string.
            case 42021:
            case 42022:
            case 42023:
            case 42025:
            case 42026:
                return R.string.base_err_a_invalid_param;
            case 42024: // 对方已设置只能好友才可回复-42024
                return R.string.base_err_friend_replay;
            case 42057:// 修改自身信息错误-42057
                return R.string.base_err_friend_update_self;
            case 42060:// 无效的二维码-42060
                return R.string.base_qrcode_invalid;
            case 42061:// 更新二维码失败-42061
                return R.string.base_update_qrcode_failed;
            case 42064:// 二维码失败-42064
                return R.string.base_qrcode_failed;
            case 42068: // 秘密消息设置错误-42068
                return R.string.base_err_secret_setting_fail;
            case 42069: // 秘密消息无法设置-42069
                return R.string.base_err_secret_cannot_setting;
            case 42070: // 需要设置秘密消息密码-42070
                return R.string.base_err_secret_pwd_setting;
            case 42096: // 秘密消息已经设置过-42096
                return R.string.base_err_secret_already_open;
            case 42097: // 秘密消息设置时间限制-42097
                return R.string.base_err_secret_count_time;
            case 42098: // 秘密消息需要设置密码-42098
                return R.string.base_err_secret_need_pwd;
            case 42099: // 秘密消息尚未验证-42099
                return R.string.base_err_secret_verify;
            case 42100: // 对方未设置私密模式-42100
                return R.string.be_ban_friend_not_secret;

            case 43000:// 安全密码设置错误-43000
                return R.string.base_err_secret_pwd_error;
            // Reuses the same secret-verify string that 42099 returns.
            case 43001:
                return R.string.base_err_secret_verify;
            case 43002:
                return R.string.base_password_disable_forever;

            // 绑定手机号错误
            case 43009: // 绑定手机号错误
            case 43010: // 绑定手机号错误
                return R.string.base_bind_phone_faile;
            case 43011: // 密码错误
                return R.string.base_err_password_err;
            case 43012: // 查询不到账户
                return R.string.base_err_account_no_exit;

            case 43013:
                return R.string.base_setting_password_faile;

            // Fourteen consecutive codes, 43014 through 43027, all resolve to the not-supported
            // string.
            case 43014:
            case 43015:
            case 43016:
            case 43017:
            case 43018:
            case 43019:
            case 43020:
            case 43021:
            case 43022:
            case 43023:
            case 43024:
            case 43025:
            case 43026:
            case 43027:
                return R.string.base_err_d_not_support;


            case 44015: // 不能对此人进行操作-44015
                return R.string.base_err_friend_locked;
            case 44016: // 密码太短-44016
                return R.string.toast_password_too_short;

            case 45001: // 当前用户无权限访问附件-45001
                return R.string.base_err_attach_no_permission;

            case 30000: // 错误的请求参数-30000
            case 30002:
            case 30003:
            case 30007: // 错误的请求参数-30007
                return R.string.base_err_a_invalid_param;
            case 30001: // 无效的号码-30001
                return R.string.base_err_a_invalid_phone;
            case 30004: // 无权限访问-30004
                return R.string.base_err_a_permission;
            case 30005: // 流量超限-30005
            case 30006: // 流量超限-30006
                return R.string.base_err_a_data_overlay;
            case 30008: // 手机号已绑定-30008
                return R.string.base_err_phone_be_bind;

            case 31001: // 验证码无效-31001
                return R.string.base_err_vcode_invalid;
            case 31002: // 验证码服务内部错误-31002
                return R.string.base_err_vcode_internal;
            case 31003: //获取验证码过于频繁，请稍后再试-31003
                return R.string.base_vcode_limit;

            case 51001: // 群组必须有效的成员-51001
                return R.string.base_err_group_valid_member;
            case 51002: // 群组禁止退出-51002
                return R.string.base_err_group_disable_quit;
            case 51003: // 不是群主，无权限操作群-51003
                return R.string.base_err_group_not_master;
            case 51004: // 群组内已存在该成员-51004
                return R.string.base_err_group_already;
            case 51011: // 错误的二维码-51011
                return R.string.base_group_qrcode_invalid;

            case 52001: // 用户被锁定，不能对该用户进行操作-52001
                return R.string.base_err_group_locked;
            case 52002: // 群组不存在-52002
                return R.string.base_err_group_no_exsit;
            case 52003: // 无法将本人添加成群成员-52003
                return R.string.base_err_group_add_self;
            case 52004: // 群组成员超限-52004
                return R.string.base_err_group_count_overlay;
            case 52005: // 二维码无效-52005
                return R.string.base_err_group_qrcode_invalid;
            // Same string as 51011, while 52005 just above has a separate invalid-QR string.
            case 52007: // 无效的二维码-52007
                return R.string.base_group_qrcode_invalid;

            case 52010: // 秘密聊天室-52010
                return R.string.base_err_secret_join_room_err_secret;
            case 52016: // 用户被锁定，无法加入该群-52016
                return R.string.base_err_group_user_locked;

            case 1000015: // err_add_manager_duplication
                return R.string.err_add_manager_duplication;

            // 通用错误
            case 99997: // 当前用户使用人数较多，请稍后再试-99997
                return R.string.base_err_a_busy;
            // The two sign-out codes handled by handGlobalError still have strings here, which
            // getMessage returns when it is called for them.
            case 99998: // 账号被踢，Token无效 FORCE_LOGOUT
                return R.string.base_token_invalid_error;
            case 99999: // 账号被禁，Token失效 ACCOUNT_LOCKED
                return R.string.base_err_a_locked;

            case 400016: // 未识别出二维码
                return R.string.base_err_no_recognition;


            // Codes not listed above, including any the server adds later, show the generic
            // network message.
            default:
                return R.string.base_network_error;
        }
    }

}
