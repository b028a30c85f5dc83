package com.syralia.cca.module.base.ninebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat bubble skin downloaded as a 9-patch picture, made into a stretchable drawable at run
 * time: a picture that already carries its chunk uses it; a raw 9-patch (the 1-pixel black border
 * marking the stretch areas on top and left, the content padding on bottom and right) has the
 * border read into a chunk and cut off.
 */
public final class NinePatchChunk {

    private static final int NO_COLOR = 0x00000001;

    private NinePatchChunk() {
    }

    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), srcName);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 3 || height < 3) {
            return new NinePatchDrawable(context.getResources(), bitmap, build(whole(width), whole(height), new Rect()), new Rect(), srcName);
        }
        List<Integer> xDivs = blackRuns(bitmap, true, 0);
        List<Integer> yDivs = blackRuns(bitmap, false, 0);
        List<Integer> xPad = blackRuns(bitmap, true, height - 1);
        List<Integer> yPad = blackRuns(bitmap, false, width - 1);
        int contentWidth = width - 2;
        int contentHeight = height - 2;
        Rect padding = new Rect();
        if (xPad.size() >= 2) {
            padding.left = xPad.get(0);
            padding.right = contentWidth - xPad.get(xPad.size() - 1);
        }
        if (yPad.size() >= 2) {
            padding.top = yPad.get(0);
            padding.bottom = contentHeight - yPad.get(yPad.size() - 1);
        }
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, contentWidth, contentHeight);
        return new NinePatchDrawable(context.getResources(), content,
                build(xDivs.isEmpty() ? whole(contentWidth) : xDivs, yDivs.isEmpty() ? whole(contentHeight) : yDivs, padding),
                padding, srcName);
    }

    /** Draws the bubble at the screen's density, as the bundled bubbles are. */
    public static void checkBubbleSize(Context context, NinePatchDrawable drawable) {
        if (drawable != null) {
            drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
    }

    private static List<Integer> whole(int size) {
        List<Integer> divs = new ArrayList<>();
        divs.add(0);
        divs.add(size);
        return divs;
    }

    /**
     * Start and end (exclusive), in content coordinates, of each black run along the top row
     * (horizontal) or left column, or along the given other border line.
     */
    private static List<Integer> blackRuns(Bitmap bitmap, boolean horizontal, int line) {
        List<Integer> runs = new ArrayList<>();
        int length = horizontal ? bitmap.getWidth() : bitmap.getHeight();
        boolean inRun = false;
        for (int i = 1; i < length - 1; i++) {
            int pixel = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            boolean black = Color.alpha(pixel) == 255 && (pixel & 0xFFFFFF) == 0;
            if (black != inRun) {
                runs.add(i - 1);
                inRun = black;
            }
        }
        if (inRun) {
            runs.add(length - 2);
        }
        return runs;
    }

    private static byte[] build(List<Integer> xDivs, List<Integer> yDivs, Rect padding) {
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
