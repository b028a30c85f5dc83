/*
 * Computes display width and height pairs for images, returned as two-element int arrays {width,
 * height}. Each method picks a case from the source aspect ratio or size. It then scales so the
 * ratio is kept, or clamps to fixed shapes such as 3:1, 2:1 or a square. calcScreenFit reads the
 * screen width from the application context; the other methods work only on their arguments.
 */
package com.syralia.cca.module.moment.utils;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;

/**
 * 计算图片宽高工具类。
 */
public class ImageSizeUtils {

    /**
     * 长边不超过小尺寸时放大到小尺寸，超过大尺寸时缩小到大尺寸，长短边比例超过3时按1:3裁定。
     */
    public static int[] calcFitSize(int srcWidth, int srcHeight, float largefitSizeDp, float smallfitsizeDp) {
        int[] fitSize = new int[2];

        float longLenghtArea = Math.max(srcWidth, srcHeight);
        int shortLenghtArea = Math.min(srcWidth, srcHeight);

        // Small case: scale up so the long side equals smallfitsizeDp, e.g. 100x50 with small 150
        // gives minRatio 0.667 and 150x75. A zero side returns a largefitSizeDp square instead of
        // dividing.
        if (longLenghtArea <= smallfitsizeDp) {
            if (srcWidth == 0 || srcHeight == 0) {
                fitSize[0] = fitSize[1] = (int) largefitSizeDp;
            } else {
                float minRatio = longLenghtArea / smallfitsizeDp;
                fitSize[0] = (int)(srcWidth / minRatio);
                fitSize[1] = (int)(srcHeight / minRatio);
            }
        } else if (longLenghtArea <= largefitSizeDp) {
            // Between the two limits the source size is kept unchanged.
            fitSize[0] = srcWidth;
            fitSize[1] = srcHeight;
        } else {
            // Integer division truncates, so 1170x300 gives ratio 3 and is scaled (to 300x76 with
            // large 300) rather than clamped; a zero short side throws ArithmeticException here.
            int ratio = (int) longLenghtArea / shortLenghtArea;
            if (ratio <= 3) {
                float maxRatio = longLenghtArea / largefitSizeDp;
                fitSize[0] = (int)(srcWidth / maxRatio);
                fitSize[1] = (int)(srcHeight / maxRatio);
            } else {
                // Beyond 3:1 the shape is fixed at large by large/3 in the source orientation,
                // e.g. 1200x300 with large 300 gives 300x100.
                if (srcWidth > srcHeight) {
                    fitSize[0] = (int) largefitSizeDp;
                    fitSize[1] = (int) (largefitSizeDp / 3);
                } else {
                    fitSize[0] = (int) (largefitSizeDp / 3);
                    fitSize[1] = (int) largefitSizeDp;
                }
            }
        }

        return fitSize;
    }

    /**
     * 根据实际显示控件的大小计算缩略图显示宽高。
     * @param dstWidth 控件实际宽度
     * @param dstHeight 控件实际长度
     */
    public static int[] calcTimelineSize(int dstWidth, int dstHeight, int sizePx) {
        int wScaled = sizePx;
        int hScaled = sizePx * 2;

        // Integer division picks the case, so 5:2 counts as 2 and goes to the proportional branch.
        // A zero height, or a zero width with a non-zero height, throws and lands in the catch,
        // giving a 2*sizePx square.
        try {
            if (dstWidth / dstHeight >= 3) {
                wScaled = sizePx * 3;
                hScaled = sizePx;
            } else if (dstHeight / dstWidth >= 3) {
                wScaled = sizePx;
                hScaled = sizePx * 3;
            } else {
                // The long side becomes 2*sizePx and the other side follows the ratio: sizePx 100
                // and 400x300 give 200x150, while 300x400 gives 150x200.
                if (dstWidth > dstHeight) {
                    wScaled = sizePx * 2;
                    hScaled = (int) (wScaled / ((float) dstWidth / ((float)dstHeight * 1.0f)));
                } else if (dstWidth < dstHeight){
                    wScaled = (int) (sizePx * 2 / ((float) dstHeight / ((float)dstWidth * 1.0f)));
                    hScaled = sizePx * 2;
                } else {
                    wScaled = sizePx * 2;
                    hScaled = sizePx * 2;
                }
            }
        } catch (ArithmeticException ex) {
            wScaled = sizePx * 2;
            hScaled = sizePx * 2;
        }

        return new int[]{
                wScaled,
                hScaled
        };
    }


    /**
     * 维持宽高比调整宽高。
     * @param dstLength 将长度调整为某个值。
     */
    public static int[] scaleToFit(int[] dstSize, float dstLength) {
        int[] shouldSize = new int[2];
        // A zero side yields a dstLength square. Otherwise the longer side becomes dstLength,
        // scaling up or down, e.g. {400,200} with 100 gives ratio 4 and {100,50}.
        if (dstSize[0] == 0 || dstSize[1] == 0) {
            shouldSize[0] = shouldSize[1] = (int) dstLength;
        } else {
            //1.比较
            float realMaxLength = Math.max(dstSize[0], dstSize[1]);
            float ratio = realMaxLength / dstLength;
            shouldSize[0] = (int) (dstSize[0] / ratio);
            shouldSize[1] = (int) (dstSize[1] / ratio);
        }
        return shouldSize;
    }


    /**
     * 按屏幕宽度计算显示宽高：
     * 1.当图片宽高比例不小于2时，长边铺满屏幕宽度，短边取其一半。
     * 2.否则按比例缩放。
     */
    public static int[] calcScreenFit(int srcWidth, int srcHeight) {
        int screenWidth = DensityUtils.getScreenWidth(BaseApplication.getAppContext());

        int wScaled = screenWidth;
        int hScaled = screenWidth;
        // With screen width 1080: 2000x800 (ratio 2 by integer division) gives 1080x540, 800x600
        // gives 1080x810, and 900x1200 is taller than the screen and gives 810x1080.
        try {
            if (srcWidth / srcHeight >= 2) {
                //长图
                wScaled = screenWidth;
                hScaled = screenWidth / 2;
            } else if (srcHeight / srcWidth >= 2) {
                wScaled = screenWidth / 2;
                hScaled = screenWidth;
            } else {
                if (srcWidth > srcHeight) {
                    wScaled = screenWidth;
                    hScaled = (int) (wScaled / ((float) srcWidth / ((float)srcHeight * 1.0f)));
                } else if (srcWidth < srcHeight){
                    if (srcHeight > screenWidth) {
                        wScaled = (int) (screenWidth * ((float) srcWidth / ((float)srcHeight * 1.0f)));
                        hScaled = screenWidth;
                    } else {
                        wScaled = screenWidth;
                        hScaled = screenWidth;
                    }
                } else {
                    wScaled = screenWidth;
                    hScaled = screenWidth;
                }

            }
        } catch (ArithmeticException ex) {
            // Reached when srcHeight is zero, or srcWidth is zero with a non-zero srcHeight; the
            // source size is then returned unscaled.
            wScaled = srcWidth;
            hScaled = srcHeight;
        }

        return new int[]{
                wScaled,
                hScaled
        };
    }

    /**
     * 将宽度缩放到指定大小，高度按比例计算，高度最多为宽度的3倍。
     */
    public static int[] calcRatioSize(int srcWidth, int srcHeight, int sizepx) {

        // Width becomes sizepx and height scales with it, capped at 3*sizepx once it reaches three
        // times the width. E.g. with sizepx 100, 100x250 stays 100x250, while 50x200 scales to 400
        // and is capped to 100x300. srcWidth must be non-zero.
        if (srcWidth <= sizepx) {
            int size = srcHeight * sizepx / srcWidth;
            int size2 = size / sizepx;
            return new int[]{
                    sizepx,
                    size2 >= 3 ? sizepx * 3 : size
            };
        } else {
            // A wider source is scaled to width sizepx and re-entered, which then takes the first
            // branch. Sources at 3:1 or wider get their height scaled by the same factor.
            if (srcHeight < srcWidth) {
                // E.g. with sizepx 100, 400x100 gives 100x25, while 400x200 re-enters as 100x50
                // and returns 100x50. A zero srcHeight throws ArithmeticException here.
                if (srcWidth / srcHeight >= 3) {
                    return new int[]{
                            sizepx,
                            srcHeight * sizepx / srcWidth
                    };
                } else {
                    return calcRatioSize(sizepx, srcHeight * sizepx / srcWidth, sizepx);
                }
            } else {
                // Tall or square sources also re-enter, so the height cap still applies: 200x800
                // becomes 100x400 and then 100x300.
                return calcRatioSize(sizepx, srcHeight * sizepx / srcWidth, sizepx);
            }
        }
    }


}
