/*
 * Picks, from a JSON object keyed by picture sizes, the entry whose size is closest to the device
 * screen. It returns that entry's value with its companion md5 value. Keys are read as
 * "s<width>_<height>", and each has a matching "<key>_md5" entry. A null object returns null.
 */
package com.syralia.cca.module.login.bean;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashPicture {

    public static String[] parseAdjust(JsonObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }


        List<Picture> pictures = new ArrayList<>();

        for (String key : jsonObject.keySet()) {
            if (key.contains("md5"))
                continue;

            // For "s1080_1920", width is read between the first 's' and the '_' as 1080, and
            // height after the '_' as 1920. A key of another shape throws NumberFormatException or
            // StringIndexOutOfBoundsException.
            int width = Integer.parseInt(key.substring(key.indexOf("s") + 1, key.indexOf("_")));
            int height = Integer.parseInt(key.substring(key.indexOf("_") + 1));
            pictures.add(new Picture(width, height));
        }


         // Distance is the sum of the width and height gaps. For a 1080x2340 screen, 1080x1920
         // scores 420 and 1440x2560 scores 580, so 1080x1920 wins.
         int width = DensityUtils.getScreenWidth(BaseApplication.getAppContext());
         int height = DensityUtils.getScreenHeight(BaseApplication.getAppContext());
         // Pick the picture whose size is closest to the screen
         Collections.sort(pictures,
                (o1, o2) -> Integer.compare(
                        Math.abs(height - o1.height) + Math.abs(width - o1.width)
                        , Math.abs(height - o2.height) + Math.abs(width - o2.width)
                ));

         // Throws IndexOutOfBoundsException if the object held only md5 keys. A missing md5
         // companion makes get return null and the call below throw NullPointerException.
         String key = "s" + pictures.get(0).width + "_" + pictures.get(0).height;

        return new String[] {
                jsonObject.get(key).getAsString(),
                jsonObject.get(key + "_md5").getAsString()
        };
    }

    private static class Picture {

        int width;

        int height;

        Picture(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

}
