package com.syralia.cca.comp.base.util;

import android.content.Context;

public class ResUtils {

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }
}
