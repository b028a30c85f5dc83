/*
 * Declares the image operations an implementation must supply. These load a model or data object
 * into an ImageView with sizing, rounding, cropping, blur and placeholder options, test whether a
 * Drawable can be handled, and hand a Bitmap or File to a callback.
 */
package com.syralia.media.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 图片加载接口
 */
public interface ImageLoader {
    /**
     * Width and height are boxed and nullable, so either may be left unset.
     */
    void loadImageWithSize(
            @NotNull ImageView v,
            @Nullable Object model,
            @Nullable Integer width,
            @Nullable Integer height
    );

    void loadImageWithStyle(
            @NotNull Context context,
            int placeholder, int round, int borderRadius,
            @NotNull ImageView iv,
            @Nullable Object data
    );

    void loadImageSized(
            @NotNull Context context,
            int width, int height,
            int round,
            @NotNull ImageView iv,
            @Nullable Object data
    );


    boolean canHandle(@NotNull Drawable drawable);

    void loadImageCropped(
            @NotNull Context context,
            int w, int h, int radius,
            @NotNull ImageView iv,
            @Nullable Object data
    );


    /**
     * Corner and blur radii are separate ints; placeholderRes comes after them, unlike
     * loadImageWithStyle where the placeholder comes first.
     */
    void loadImageBlurred(
            @NotNull Context context,
            int cornerRadius, int blurRadius,
            int placeholderRes,
            @NotNull ImageView iv,
            @Nullable Object data
    );


    /**
     * Callbacks are Kotlin Function1 returning Unit, so a Java caller must return Unit.INSTANCE.
     */
    void fetchBitmap(
            @Nullable String data,
            @NotNull Function1<? super Bitmap, Unit> callback
    );

    void downloadFile(
            @Nullable String data,
            @NotNull Function1<? super File, Unit> callback
    );

    void loadImage(
            @NotNull ImageView iv,
            @Nullable Object data
    );

    void loadBitmap(
            @Nullable Object data,
            boolean avatar,
            @NotNull Function1<? super Bitmap, Unit> callback
    );
}
