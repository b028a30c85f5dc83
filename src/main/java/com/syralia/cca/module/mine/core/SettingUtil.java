/*
 * Final class holding one static method that takes a settings view and a UserSetting.
 */
package com.syralia.cca.module.mine.core;

import com.syralia.cca.comp.database.bean.UserSetting;

public final class SettingUtil {

    public static void applySetting(SettingContract.View2 view, UserSetting setting) {

    }


}
