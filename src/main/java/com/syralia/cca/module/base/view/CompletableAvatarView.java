/*
 * Shows a round avatar with optional layers: an avatar frame, a flag icon, a ring drawn for secret
 * users, an age and gender badge, and a message count or dot. Callers set the secret and official
 * flags first, then call setAvatarAndFrame. That method reads both flags to choose the flag icon,
 * and starts a background job for the frame. The frame job reports back through handleWorkResult.
 * An immediate result there carries a directory path whose first file becomes the frame image; a
 * successful non-immediate result fires the WorkCallback. The detached flag, kept by the attach
 * and detach hooks, stops a late result from loading into a view no longer on screen.
 */
package com.syralia.cca.module.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.Data;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.AgeGenderUtil;

import java.io.File;

/**
 * 房间头像view
 * 支持圆形加头像框的形式，支持人的头像框的展示
 */
public class CompletableAvatarView extends FrameLayout {
    private final static String TAG = "CompletableAvatarView";
    @BindView(R2.id.realAvatarIv)
    CircleImageView realAvatarIv;

    @BindView(R2.id.secretCircleView)
    ImageView secretCircleView;

    @BindView(R2.id.avatarFrameIv)
    ImageView avatarFrameIv;

    @BindView(R2.id.flagIcon)
    ImageView flagIcon;

    @BindView(R2.id.messageCountTv)
    TextView messageCountTv;

    @BindView(R2.id.messageTipTv)
    View messageTipTv;

    @BindView(R2.id.ageWrap)
    View ageWrap;

    @BindView(R2.id.genderIv)
    ImageView genderIv;
    @BindView(R2.id.ageTv)
    TextView ageTv;

    /**
     * Set by onDetachedFromWindow and cleared on attach or when a frame load starts.
     * setAvatarFrame reads it to skip loading the image.
     */
    private boolean detached;

    private boolean isSecret;

    /**
     * 是否是官方账号
     */
    private boolean official;

    /**
     * Called from handleWorkResult only when the job reports success without an immediate path.
     */
    private WorkCallback callback;

    public CompletableAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public CompletableAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public CompletableAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.base_view_completable_avatar, this);
        ButterKnife.bind(this);
        // Reads the size attribute, which defaults to 0 and so leaves the layout unchanged, and
        // the official flag, which defaults to false. The array is recycled before use of the
        // values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.base_CompletableAvatarView, defStyleAttr, 0);
        int mAvatarSize = array.getDimensionPixelSize(R.styleable.base_CompletableAvatarView_base_avatar_size, 0);
        int mBadgeFlag = array.getBoolean(R.styleable.base_CompletableAvatarView_base_is_official, false) ? 1 : 0;
        array.recycle();
        this.official = mBadgeFlag == 1;
        setAvatarSize(mAvatarSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
    }

    public interface WorkCallback {
        void onComplete();
    }

    /**
     * Returns this so the setters can be chained before a load call.
     */
    public CompletableAvatarView setCallback(WorkCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Plain avatar loads clear any flag and frame and hide the secret ring, so a recycled view
     * shows no leftovers from an earlier setAvatarAndFrame.
     */
    public void setAvatarUrl(String url) {
        flagIcon.setImageDrawable(null);
        avatarFrameIv.setImageDrawable(null);
        secretCircleView.setVisibility(GONE);
        ImageLoader.loadWithPlaceholder(getContext(), url, R.drawable.contact_ic_roomf, realAvatarIv);
    }

    public void setAvatarRes(@DrawableRes int src) {
        flagIcon.setImageDrawable(null);
        avatarFrameIv.setImageDrawable(null);
        secretCircleView.setVisibility(GONE);
        Glide.with(this).load(src).into(realAvatarIv);
    }

    /**
     * The flag icon is chosen at call time: secret wins over official, and neither clears it. Call
     * setSecret and setOfficial before this method for them to take effect.
     */
    public void setAvatarAndFrame(String avatarUrl, long frameId) {
        if (isSecret) {
            flagIcon.setImageResource(R.drawable.base_secret_vip);
        } else if (this.official) {
            flagIcon.setImageResource(R.drawable.icon_assistant_flag);
        } else {
            flagIcon.setImageDrawable(null);
        }
        secretCircleView.setVisibility(isSecret ? VISIBLE : GONE);
        ImageLoader.loadWithPlaceholder(getContext(), avatarUrl, R.drawable.default_avatar, realAvatarIv);
        loadAvatarFrame(frameId);
    }


    public CompletableAvatarView setAgeAndGender(int gender, int age) {
        ageWrap.setVisibility(View.VISIBLE);
        ageWrap.setBackgroundResource(AgeGenderUtil.getGenderBackground(gender));
        genderIv.setImageResource(AgeGenderUtil.getGenderIcon(gender));
        // An age of 0 or less hides only the number; the gender badge stays visible.
        ageTv.setVisibility(age <= 0 ? View.GONE : View.VISIBLE);
        ageTv.setText(String.valueOf(age));
        return this;
    }

    public CompletableAvatarView setOfficial(boolean isOfficial) {
        this.official = isOfficial;
        return this;
    }

    public CompletableAvatarView setSecret(boolean isSecret) {
        this.isSecret = isSecret;
        return this;
    }

    public void setFlagRes(int flagType) {
        flagIcon.setImageResource(AgeGenderUtil.getFlagIcon(flagType));
    }

    /**
     * With isNotify false, both the count and the dot are hidden. With isNotify true and count 0,
     * only the dot shows. With isNotify true and count 5, only "5" shows.
     */
    public void setMessageCount(boolean isNotify, int count) {
        messageCountTv.setVisibility(isNotify && count > 0 ? VISIBLE : GONE);
        messageTipTv.setVisibility(!isNotify || count > 0 ? GONE : VISIBLE);
        if (isNotify && count > 0) {
            // Counts above 99 are replaced by the ellipsis, so 150 shows "∙∙∙" and 99 shows "99".
            messageCountTv.setText(count > 99 ? "∙∙∙" : String.valueOf(count));
        }
    }

    /**
     * Grows the avatar by 3dp beyond avatarSize for the border and insets the flag by a sixth of
     * avatarSize less 8dp. If dp2px gives 6 for 3 and 16 for 8, a size of 120 makes the avatar 126
     * square and the flag margins 4. At larger densities the margin can go negative.
     */
    private void setAvatarSize(int avatarSize) {
        if (avatarSize > 0) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) realAvatarIv.getLayoutParams();
            // 3dp 作为边框
            int diff = DensityUtils.dp2px(getContext(), 3);
            lp.width = avatarSize + diff;
            lp.height = lp.width;

            realAvatarIv.setLayoutParams(lp);

            lp = (ConstraintLayout.LayoutParams) flagIcon.getLayoutParams();
            int margin = avatarSize / 6 - DensityUtils.dp2px(getContext(), 8);
            lp.setMargins(margin, margin, margin, margin);

            flagIcon.setLayoutParams(lp);
        }
    }

    @SuppressLint("CheckResult")
    public synchronized void loadAvatarFrame(long frameId) {
        if (frameId > 0) {
            this.detached = false;
            AgencyWorkerRouter.startProgressWork(
                    frameId,
                    null,
                    null,
                    2,
                    new AvatarFrameCallback(this));
        } else {
            avatarFrameIv.setImageDrawable(null);
        }
    }

    /**
     * The path must name a directory. The first entry returned by listFiles is loaded when it is a
     * file and the view is attached. listFiles gives no fixed order, so the chosen file is not
     * sorted.
     */
    private void setAvatarFrame(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Logger.debug(" 头像挂件 :" + path);
        File handle = new File(path);
        if (handle.isDirectory()) {
            File[] files = handle.listFiles();
            if (!detached && files.length > 0) {
                if (!files[0].isDirectory()) {
                    Glide.with(this).load(files[0].getAbsolutePath()).into(avatarFrameIv);
                }
            }
        }
    }

    /**
     * Reads the worker output keys. An immediate result's path goes to setAvatarFrame. Otherwise
     * the callback fires only when the success flag is true.
     */
    public void handleWorkResult(androidx.work.Data data) {
        if (data.getBoolean("worker_out_is_immediately", false)) {
            String realResult = data.getString("worker_out_data");
            setAvatarFrame(realResult);
        } else if (data.getBoolean("worker_out_is_success", false)) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

}
