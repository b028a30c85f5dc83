// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package me.kareluo.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syralia.media.core.bean.IMGStickerData;

import j.a.a.OnStickerEventListener;
import j.a.a.OnUndoListener;
import me.kareluo.imaging.core.IMGMode;

/**
 * The photo editor. This stand-in shows the photo and can turn it by quarter turns; the fork's
 * doodle, mosaic, crop, frame, beauty and sticker layers are not drawn and record nothing: there
 * is nothing to undo, the photo counts as modified only once turned, and the result is the photo
 * as turned.
 */
public class IMGView extends FrameLayout {
    /** The frame rate the editor's animated stickers use. */
    public int frameRate;

    private final ImageView mImageView;
    private IMGMode mMode = IMGMode.NONE;
    private Bitmap mImage;
    private int mRotation;
    private int mPendingRotation;
    private OnUndoListener mUndoListener;
    private OnStickerEventListener mStickerListener;
    private int mInputHint;
    private float mMosaicWidth;
    private int mPenColor;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IMGMode getMode() {
        return mMode;
    }

    public void setMode(IMGMode mode) {
        mMode = mode == null ? IMGMode.NONE : mode;
    }

    public void setImageBitmap(Bitmap image) {
        mImage = image;
        mRotation = 0;
        mPendingRotation = 0;
        mImageView.setImageBitmap(image);
    }

    public void setOnUndoListener(OnUndoListener listener) {
        mUndoListener = listener;
    }

    public void setOnStickerListener(OnStickerEventListener listener) {
        mStickerListener = listener;
    }

    public void setInputHintText(int resId) {
        mInputHint = resId;
    }

    public void setMosaicWidth(float width) {
        mMosaicWidth = width;
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    /** Turns the photo by this many degrees while clipping. */
    public void doRotate(int degrees) {
        mPendingRotation = (mPendingRotation + degrees) % 360;
        mImageView.setRotation(mRotation + mPendingRotation);
    }

    /** Cancels clipping. */
    public void cancelClip() {
        mPendingRotation = 0;
        mImageView.setRotation(mRotation);
    }

    /** Confirms clipping (with a frame on when asked). */
    public void doClip(boolean withFrame) {
        mRotation = (mRotation + mPendingRotation) % 360;
        mPendingRotation = 0;
    }

    /** Resets clipping. */
    public void resetClip() {
        mPendingRotation = -mRotation;
        mImageView.setRotation(0);
    }

    /** Removes the frame layer. */
    public void removeFrame(Object frame) {
    }

    /** Hides the frame layer. */
    public void hideFrame() {
    }

    /** Shows the frame layer. */
    public void showFrame() {
    }

    /** Sets the frame. */
    public void applyFrame(Object frame) {
    }

    /** Applies beauty levels and a filter. */
    public void applyBeauty(int smoothLevel, int whitenLevel, String filterPath) {
    }

    /** Ends text input. */
    public void endTextInput() {
    }

    /** Commits the stickers onto the photo. */
    public void stickAll() {
    }

    /** Undoes the last edit; false when there was none. */
    public boolean undo() {
        return false;
    }

    /** Whether anything was edited. */
    public boolean isModified() {
        return mRotation != 0;
    }

    /** The edited photo. */
    public Bitmap saveBitmap() {
        if (mImage == null || mRotation == 0) {
            return mImage;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(mRotation);
        return Bitmap.createBitmap(mImage, 0, 0, mImage.getWidth(), mImage.getHeight(), matrix, true);
    }

    /** Adds a text sticker. */
    public void addTextSticker(String text, int color, int gravity, float x, float y, IMGStickerData data) {
    }

    /** Adds a text-image sticker. */
    public void addTextImageSticker(Object source, float x, float y, IMGStickerData data) {
    }

    /** Adds an image sticker of this type. */
    public void addImageSticker(Object source, int type, float x, float y, IMGStickerData data) {
    }

    /** Adds an emoji sticker. */
    public void addEmojiSticker(Object source, float x, float y) {
    }
}
