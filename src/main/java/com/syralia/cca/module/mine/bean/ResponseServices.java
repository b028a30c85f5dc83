package com.syralia.cca.module.mine.bean;

import android.text.TextUtils;

/**
 * One service entry of a ResponseServicesCategory: its name, icon and the web page it opens.
 * An entry without name and url is the "no more" filler cell of the grid.
 */
public class ResponseServices {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(url);
    }
}
