/*
 * Holds the WebSocket close codes and HTTP handshake statuses this client reacts to, with static
 * helpers that map a code to a message, a retry count or a category. WebSocketClient uses
 * getCloseReason when logging closes, isTerminalError to stop reconnecting after a failed
 * handshake, and isInvalidMessageError to drop queued chat messages.
 */
package com.syralia.cca.comp.remote.socket;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.remote.R;
import com.syralia.cca.module.base.BaseApplication;

/**
 * WebSocket的错误码
 */
public class SocketErrorCodes {


    public final static float DEFAULT_RATE = 1.0f;

    /**
     * 正常关闭
     */
    public final static int NORMAL_CLOSE = 1000;

    /**
     * 账号离线
     */
    public final static int ACCOUNT_OFFLINE = 4010;

    /**
     * Like 4010, codes 4011 to 4022 lie in the 4000–4999 range that RFC 6455 reserves for
     * application use.
     */
    public final static int IDLE_STATE = 4011;

    public final static int INVALID_MESSAGE = 4020;

    public final static int INVALID_MESSAGE_TYPE = 4021;

    public final static int EMPTY_TARGET = 4022;


    /**
     * 不合法的WS连接地址
     */
    public final static int INVALID_REQUEST = 400;

    /**
     * 用户Token无效或过期
     */
    public final static int TOKEN_INVALID = 401;

    /**
     * 用户数据有误，如账号已禁用
     */
    public final static int USER_DATA_ERROR = 423;

    /***
     * 关闭时关闭码对应的原因
     *
     * @param code 关闭码
     * @return 原因
     */
    public static String getCloseReason(int code) {
        // Returns a localized string from app resources for 4010 to 4022 and an empty string for
        // anything else, including NORMAL_CLOSE.
        switch (code) {
            case ACCOUNT_OFFLINE:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_account_offline);
            case IDLE_STATE:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_idle_state);
            case INVALID_MESSAGE:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_invalid_message);
            case INVALID_MESSAGE_TYPE:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_invalid_message_type);
            case EMPTY_TARGET:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_empty_target);
            default:
                return "";
        }
    }

    public static boolean isReconnectable(int code) {
        switch (code) {
            // Only a normal close or an offline account returns false; every other code, unknown
            // ones included, counts as reconnectable.
            case NORMAL_CLOSE:
            case ACCOUNT_OFFLINE:
                return false;
            default:
                return true;

        }
    }

    public static int getRetryCount(int code) {
        switch (code) {
            // default shares the INVALID_REQUEST branch, so any code other than 401 or 423 yields
            // 0 retries.
            default:
            case INVALID_REQUEST:
                return 0;
            case TOKEN_INVALID:
                return 2;
            case USER_DATA_ERROR:
                return 3;
        }
    }


    /**
     * 获取失败描述信息
     *
     * @param failureCode 错误码
     * @return 描述信息
     */
    public static String getFailureDescription(int failureCode) {
        // Fixed Chinese texts rather than resources; unknown codes give an empty string.
        switch (failureCode) {
            case INVALID_REQUEST:
                return "错误的请求参数，WS地址的附加参数有误，客户端需要重新调用接口获取新的聊天服务器地址";
            case TOKEN_INVALID:
                return "用户Token无效或者已过期。客户端需要退出要求重登录";
            case USER_DATA_ERROR:
                return "用户数据有误，如账号已禁用。客户端需要退出要求重登录";
            default:
                return "";
        }
    }

    /**
     * 是否是认证错误
     *
     * @param statusCode 错误码
     * @return 是否是认证错误
     */
    public static boolean isAuthError(int statusCode) {
        // A subset of isTerminalError: 401 and 423 but not 400.
        return TOKEN_INVALID == statusCode || USER_DATA_ERROR == statusCode;
    }


    /**
     * 是否严重错误，例如认证错误等
     *
     * @param statusCode 错误码
     * @return 是否严重错误
     */
    public static boolean isTerminalError(int statusCode) {
        // Matched against the HTTP status of the failed handshake in WebSocketClient.onFailure.
        return INVALID_REQUEST == statusCode || TOKEN_INVALID == statusCode || USER_DATA_ERROR == statusCode;
    }

    public static boolean isInvalidMessageError(int statusCode) {
        // True for 4020 to 4022; onClosed then clears the outgoing chat queue.
        return INVALID_MESSAGE == statusCode || INVALID_MESSAGE_TYPE == statusCode || EMPTY_TARGET == statusCode;
    }

}
