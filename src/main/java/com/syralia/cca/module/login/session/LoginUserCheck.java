/*
 * Decides whether a user profile still needs filling in. A profile counts as incomplete if it is
 * external, has a gender of zero or less, or has an empty name or avatar.
 */
package com.syralia.cca.module.login.session;

import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.util.StringUtils;

import javax.annotation.Nullable;

public class LoginUserCheck {

    public static boolean isUserIncomplete(@Nullable User user) {
        // A null user counts as complete (returns false), and a stored User is never treated as
        // external.
        return user != null && isIncomplete(false, user.getGender(), user.getName(), user.getAvatar());
    }

    public static boolean isIncomplete(boolean isExternal, int gender, @Nullable String name, @Nullable String avatar) {
        return isExternal || gender <= 0 || StringUtils.isEmpty(name) || StringUtils.isEmpty(avatar);
    }
}
