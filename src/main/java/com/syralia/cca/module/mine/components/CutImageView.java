package com.syralia.cca.module.mine.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture being cut for an avatar or a profile background (TailorImageActivity). It can be
 * turned in steps (rotate) and put back (restore); getCroppedBitmap gives the picture as turned:
 * the whole of it for a background ("real image"), its centred square for an avatar.
 */
public class CutImageView extends AppCompatImageView {

    private int degrees;
    private boolean realImage;

    public CutImageView(Context context) {
        super(context);
    }

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsRealImage(boolean realImage) {
        this.realImage = realImage;
    }

    public void rotate(int degrees) {
        this.degrees = (this.degrees + degrees) % 360;
        setRotation(this.degrees);
    }

    public void restore() {
        degrees = 0;
        setRotation(0);
    }

    /** Null while no picture is shown. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (realImage) {
            return turned;
        }
        int side = Math.min(turned.getWidth(), turned.getHeight());
        return Bitmap.createBitmap(turned, (turned.getWidth() - side) / 2, (turned.getHeight() - side) / 2, side, side);
    }
}
