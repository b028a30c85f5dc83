package com.syralia.cca.module.base.util;

import androidx.annotation.DrawableRes;

import com.syralia.cca.comp.database.constants.Gender;
import com.syralia.cca.module.base.R;

/**
 * Art of the age and gender tag on avatars. Gender 1 is a man, 2 a woman, anything else unknown.
 */
public final class AgeGenderUtil {

    private AgeGenderUtil() {
    }

    @DrawableRes
    public static int getGenderBackground(int gender) {
        return gender == Gender.FEMALE ? R.drawable.base_bg_gender_female : R.drawable.base_bg_gender_male;
    }

    @DrawableRes
    public static int getGenderIcon(int gender) {
        return gender == Gender.FEMALE ? R.drawable.cca_ic_female : R.drawable.cca_ic_man;
    }

    /** The small flag beside the avatar: the gender icon, none when unknown. */
    @DrawableRes
    public static int getFlagIcon(int gender) {
        return gender == Gender.MALE || gender == Gender.FEMALE ? getGenderIcon(gender) : 0;
    }
}
