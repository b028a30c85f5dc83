/*
 * Shows an image at once and later swaps it for a Gaussian-blurred version of the same bitmap.
 * Each setImage override shows the original right away and calls loadBlurAsync. That method runs
 * blurBitmap on an RxJava IO thread and hands the result to setBlurDrawable on the main thread.
 * The one blurDisposable field tracks the blur job in progress, and a newer bitmap cancels it
 * before it can finish. Setting a drawable that is not a BitmapDrawable also cancels it. For the
 * gray tint to apply, call setIsAddGrayBg before that image's blur finishes.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 粗暴简单的 图片模糊.
 * <p>
 * setImage 之后自动产生对应图片的高斯模糊.
 */
public class BlurImageView extends AppCompatImageView {

    /**
     * The drawable shown once a blur finishes; a new one is built for each blur result.
     */
    private BitmapDrawable blurredDrawable;
    /**
     * Read only when a blur result arrives, so changing it does not restyle a blurred image
     * already on screen.
     */
    private boolean addGrayBg = false;
    private Disposable blurDisposable;

    public BlurImageView(Context context) {
        super(context);
    }


    public BlurImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A RenderScript context, script and allocations are created and destroyed inside each call,
     * so no native resources stay between calls.
     */
    private Bitmap blurBitmap(Bitmap bitmap) {
        Bitmap input = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        Bitmap output = Bitmap.createBitmap(input);
        RenderScript rs = RenderScript.create(getContext());

        // U8_4 means four unsigned bytes per pixel, one each for the four colour channels.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inAllocation = Allocation.createFromBitmap(rs, input);
        Allocation outAllocation = Allocation.createFromBitmap(rs, output);

        // The blur intrinsic accepts radii above 0 and up to 25 pixels; 10 lies in that range.
        scriptIntrinsicBlur.setRadius(10.0f);
        scriptIntrinsicBlur.setInput(inAllocation);
        scriptIntrinsicBlur.forEach(outAllocation);
        // Copies the blurred pixels back into the output bitmap; the allocations are destroyed
        // only after this copy.
        outAllocation.copyTo(output);
        inAllocation.destroy();
        outAllocation.destroy();
        scriptIntrinsicBlur.destroy();
        rs.destroy();
        return output;
    }

    private void loadBlurAsync(Bitmap bitmap) {
        // Cancels the earlier job so a slow blur of an older image cannot replace the image set
        // now.
        if (blurDisposable != null) blurDisposable.dispose();
        blurDisposable = Observable.create(emitter -> emitter.onNext(blurBitmap(bitmap)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap1 -> {
                    // The emitted type is not fixed to Bitmap in this chain, so the item arrives
                    // as Object and is cast back.
                    setBlurDrawable((Bitmap) bitmap1);
                });
    }

    private void setBlurDrawable(Bitmap blurBitmap) {
        blurredDrawable = new BitmapDrawable(getResources(), blurBitmap);
        if (addGrayBg) {
            blurredDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        // Goes to the parent directly; this class's own setImageDrawable would start another blur,
        // this time of the blurred bitmap.
        super.setImageDrawable(blurredDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        BitmapDrawable originalDrawable = new BitmapDrawable(getResources(), bitmap);
        // The result is posted to the main thread, so it shows only after this method has put up
        // the original.
        loadBlurAsync(bitmap);
        super.setImageDrawable(originalDrawable);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            loadBlurAsync(((BitmapDrawable) drawable).getBitmap());
            super.setImageDrawable(drawable);
        } else {
            // Null and other drawables have no bitmap to blur; cancelling stops a pending blur
            // from replacing them.
            if (blurDisposable != null) blurDisposable.dispose();
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Decodes the resource into a bitmap so it can take the same blur path as setImageBitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        BitmapDrawable originalDrawable = new BitmapDrawable(getResources(), bitmap);
        loadBlurAsync(bitmap);
        super.setImageDrawable(originalDrawable);
    }

    public void setIsAddGrayBg(boolean enable) {
        this.addGrayBg = enable;
    }
}
