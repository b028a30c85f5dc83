// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package me.kareluo.imaging.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syralia.media.core.bean.IMGStickerData;

import java.util.ArrayList;
import java.util.List;

import imaging.sticker.listener.OnStickerListener;
import me.kareluo.imaging.core.sticker.IMGSticker;
import me.kareluo.imaging.core.sticker.IMGStickerPortrait;

/**
 * A sticker: the content view made by onCreateContentView(context), which a finger drags about. It shows (is
 * selected) when touched, and tells its callbacks when it shows, is dismissed or removed, and
 * its listener of touches and data changes. The fork's title bar and corner anchors are not
 * drawn.
 */
public abstract class IMGStickerView extends FrameLayout implements IMGSticker {
    /** Size of a corner anchor, in px; a sticker keeps at least this much of itself on screen. */
    public static final int ANCHOR_SIZE = 48;

    /** The sticker's type (1, 2: image stickers, 3: text). */
    public int stickerType;

    private final View mContentView;
    private final List<IMGStickerPortrait.Callback> mCallbacks = new ArrayList<>();
    private OnStickerListener mListener;
    private IMGStickerData mStickerData;
    private boolean mShowing;
    private float mScale = 1f;
    private boolean mHasTitle;
    private String mTitleContent;
    private int mTitleStartIcon;
    private int mTitleBgRes;
    private int mShowType;
    private float mLastX;
    private float mLastY;
    private boolean mOutOfRange;

    public IMGStickerView(Context context) {
        this(context, null);
    }

    public IMGStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMGStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContentView = onCreateContentView(context);
        addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Makes the content view. */
    public abstract View onCreateContentView(Context context);

    public IMGStickerData getStickerData() {
        return mStickerData;
    }

    public void setStickerData(IMGStickerData stickerData) {
        mStickerData = stickerData;
    }

    /** Takes changed sticker data and tells the listener. */
    public void notifyStickerDataChanged(IMGStickerData data) {
        mStickerData = data;
        if (mListener != null) {
            mListener.onStickerDataChanged(this, data);
        }
    }

    public void setOnStickerListener(OnStickerListener listener) {
        mListener = listener;
    }

    public void setHasTitle(boolean hasTitle) {
        mHasTitle = hasTitle;
    }

    public void setTitleContent(String titleContent) {
        mTitleContent = titleContent;
    }

    public void setTitleStartIcon(int titleStartIcon) {
        mTitleStartIcon = titleStartIcon;
    }

    public void setTitleBgRes(int titleBgRes) {
        mTitleBgRes = titleBgRes;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public void setScale(float scale) {
        mScale = scale;
        mContentView.setScaleX(scale);
        mContentView.setScaleY(scale);
    }

    public float getScale() {
        return mScale;
    }

    public void setFlip(boolean flip) {
        mContentView.setRotationY(flip ? 180 : 0);
    }

    /** Left of the content on the parent. */
    public float getContentX() {
        return getX() + mContentView.getLeft();
    }

    /** Top of the content on the parent. */
    public float getContentY() {
        return getY() + mContentView.getTop();
    }

    /** Width of the content as scaled. */
    public float getContentWidth() {
        return mContentView.getWidth() * mScale;
    }

    /** Height of the content as scaled. */
    public float getContentHeight() {
        return mContentView.getHeight() * mScale;
    }

    /** Left of the content on the parent, once scaled about its centre. */
    public float getContentRotateX() {
        return getX() + mContentView.getLeft() - (mContentView.getWidth() * mScale - mContentView.getWidth()) / 2;
    }

    /** Records whether the sticker is within its display time (false: moved off screen by the app). */
    public void setInDisplayTime(boolean visible) {
        mOutOfRange = !visible;
    }

    /** Whether the sticker was last recorded as outside its display time. */
    public boolean isOutOfDisplayTime() {
        return mOutOfRange;
    }

    /** Top of the content on the parent, once scaled about its centre. */
    public float getContentRotateY() {
        return getY() + mContentView.getTop() - (mContentView.getHeight() * mScale - mContentView.getHeight()) / 2;
    }

    @Override
    public boolean show() {
        if (!mShowing) {
            mShowing = true;
            for (IMGStickerPortrait.Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onShowing(this);
            }
        }
        return true;
    }

    @Override
    public boolean dismiss() {
        if (mShowing) {
            mShowing = false;
            for (IMGStickerPortrait.Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onDismiss(this);
            }
        }
        return true;
    }

    @Override
    public boolean remove() {
        boolean handled = false;
        for (IMGStickerPortrait.Callback callback : new ArrayList<>(mCallbacks)) {
            handled |= callback.onRemove(this);
        }
        return handled;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void registerCallback(IMGStickerPortrait.Callback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(IMGStickerPortrait.Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                if (mListener != null) {
                    mListener.onStickerTouchDown(this, event);
                }
                show();
                if (mListener != null) {
                    mListener.onStickerSelected(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - mLastX);
                setY(getY() + event.getRawY() - mLastY);
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                if (mListener != null) {
                    mListener.onStickerMove(this, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStickerTouchUp(this, event);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
