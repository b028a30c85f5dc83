/*
 * Holds fixed app constants and a mutable appStatus, read from preferences under "APP_STATUS" when
 * the class first loads, with 3 as the default. That read uses BaseApplication's static context,
 * so the class must not load before the Application is constructed.
 */
package com.syralia.cca.module.base;

import com.syralia.cca.lib.base.LibBaseConfig;
import com.syralia.cca.lib.base.logging.PreferenceUtil;

public class EnvironmentConfig extends LibBaseConfig {

    // 1 开发环境，2 测试环境，3 生产环境，4 预生产环境
    public static int appStatus = PreferenceUtil.getInt(BaseApplication.getAppContext(), "APP_STATUS", 3);

    public static boolean isNotProduction(){
        return appStatus != 3;
    }

    /**
     * Any other value, for example 5, gives the unknown-environment label.
     */
    public static String getEnvironmentName(int environment) {
        switch (environment) {
            case 3:
                return "生产环境";
            case 2:
                return "测试环境";
            case 1:
                return "开发环境";
            case 4:
                return "预生产环境";
            default:
                return "未知环境";
        }
    }

    public static final String BASE_URL = "https://app.example/";

    public static final String APP_NAME = "chatapp";
    public static final String WIDTH_KEY = "w";
    public static final String HEIGHT_KEY = "h";
}
