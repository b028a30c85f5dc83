/*
 * Computes display sizes that keep an input aspect ratio while filling the screen. One method
 * scales to the full screen height; the other scales to the full width, capped at the height left
 * below the status bar. Both return {width, height}.
 */
package com.syralia.cca.media.util;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;

public class ScreenScaleUtils {

    public static int[] scaleToScreenHeight(int inputWith, int inputHeight) {
        int screenHeight = DensityUtils.getScreenHeight(BaseApplication.getAppContext());
        // A zero height returns the input unchanged, so the ratio below never divides by zero.
        if (inputHeight == 0) {
            return new int[] {inputWith, inputHeight};
        }
        // Multiplying by 1f forces float division. For example, 1080x1920 on a screen 2340 high
        // gives a ratio of 0.5625 and a width of 1316.
        float ratio = inputWith / (inputHeight * 1f);
        int outputWidth = (int) (screenHeight * ratio);
        try {
            return new int[]{outputWidth, screenHeight};
        } catch (ArithmeticException e) {
            return new int[] {inputWith, inputHeight};
        }
    }

    public static int[] fitWithinScreen(int inputWith, int inputHeight) {
        int screenWidth = DensityUtils.getScreenWidth(BaseApplication.getAppContext());
        int screenHeight = DensityUtils.getScreenHeight(BaseApplication.getAppContext())
                - DensityUtils.getStatusBarHeight(BaseApplication.getAppContext());
        float ratio = inputWith / (inputHeight * 1f);
        // For example, 1920x1080 on a screen 1080 wide gives a ratio of about 1.778 and a height
        // of 607.
        int outputHeight = (int) (screenWidth / ratio);
        try {
            // When the height is capped, the width stays at the screen width, so the ratio is not
            // kept. For example, 1080x2400 on a 1080x2200 usable area gives 1080x2200.
            return new int[]{screenWidth, outputHeight <= screenHeight ? outputHeight : screenHeight};
        } catch (ArithmeticException e) {
            return new int[] {inputWith, inputHeight};
        }
    }

}
