package com.syralia.cca.lib.base.logging;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Plays Lottie animations from the app's assets or from a data.json file whose images sit in a
 * folder on disk.
 */
public class LottieUtils {

    /** Plays the asset once. */
    public static void loadAnimation(LottieAnimationView view, String assetName) {
        playAnimation(view, assetName, false);
    }

    /** Plays the json file once, its images read from imageDir. */
    public static void loadAnimation(LottieAnimationView view, String jsonPath, String imageDir) {
        loadAnimation(view, jsonPath, imageDir, 0);
    }

    public static void loadAnimation(LottieAnimationView view, String jsonPath, String imageDir, int repeatCount) {
        if (view == null || TextUtils.isEmpty(jsonPath)) {
            return;
        }
        File json = new File(jsonPath);
        if (!json.exists()) {
            Logger.warn("lottie json not found: " + jsonPath);
            return;
        }
        final String dir = imageDir == null ? "" : (imageDir.endsWith(File.separator) ? imageDir : imageDir + File.separator);
        view.setImageAssetDelegate(asset -> BitmapFactory.decodeFile(dir + asset.getFileName()));
        try {
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(json), jsonPath)
                    .addListener(composition -> {
                        view.setComposition(composition);
                        view.setRepeatCount(repeatCount);
                        view.playAnimation();
                    });
        } catch (FileNotFoundException e) {
            Logger.error("lottie json not readable: " + jsonPath, e);
        }
    }

    public static void playAnimation(LottieAnimationView view, String assetName, boolean loop) {
        if (view == null || TextUtils.isEmpty(assetName)) {
            return;
        }
        view.setImageAssetDelegate(null);
        view.setAnimation(assetName);
        view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        view.playAnimation();
    }

    public static void playFromAssets(LottieAnimationView view, String assetName, String imageFolder, boolean loop) {
        if (view == null) {
            return;
        }
        view.setImageAssetsFolder(imageFolder);
        view.setAnimation(assetName);
        view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        view.playAnimation();
    }

    public static void playAnimationFromFile(LottieAnimationView view, String jsonPath, String imageDir) {
        loadAnimation(view, jsonPath, imageDir, 0);
    }

    public static void playRepeatedAnimationFromFile(LottieAnimationView view, String jsonPath, String imageDir, int repeatCount) {
        loadAnimation(view, jsonPath, imageDir, repeatCount);
    }

    public static void playFromFile(LottieAnimationView view, String jsonPath, String imageDir, int repeatCount) {
        loadAnimation(view, jsonPath, imageDir, repeatCount);
    }

    /** Plays the json file, whose images sit in "images/" next to it. */
    public static void setAnimation(LottieAnimationView view, String jsonPath, boolean loop) {
        String parent = new File(jsonPath).getParent();
        loadAnimation(view, jsonPath, parent == null ? null : parent + File.separator + "images",
                loop ? LottieDrawable.INFINITE : 0);
    }
}
