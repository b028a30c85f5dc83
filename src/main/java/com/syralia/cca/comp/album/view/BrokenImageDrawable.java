/*
 * Draws one bitmap resource centered inside a fixed w-by-h rectangle. The constructor decodes the
 * bitmap and works out the centering offsets once, and draw reuses them. setAlpha and
 * setColorFilter change the shared paint and ask for a redraw.
 */
package com.syralia.cca.comp.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.syralia.cca.comp.album.R;

public class BrokenImageDrawable extends Drawable {

    private Bitmap bitmap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds;

    private int offsetX, offsetY;


    public BrokenImageDrawable(Context context, int w, int h) {
        bounds = new Rect(0, 0, w, h);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_img_broken);
        // The offsets center the bitmap: with w = 200 and a 48-pixel-wide bitmap, offsetX = (200 -
        // 48) / 2 = 76. A bitmap larger than the area gets a negative offset.
        offsetX = (w - bitmap.getWidth()) / 2;
        offsetY = (h - bitmap.getHeight()) / 2;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // setColor replaces the paint's alpha as well, so the alpha from setAlpha is saved here
        // and put back before the bitmap is drawn.
        int alpha = paint.getAlpha();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(bounds, paint);
        paint.setColor(Color.parseColor("#AFAFAF"));
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
