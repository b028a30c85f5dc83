/*
 * A schedule card that slides down from above its frame's top with an elastic bounce and slides
 * back up when dismissed. initViews inflates the card and leaves it GONE and shifted up by
 * hiddenOffset. showCard fills it from a ScheduleCardVo through bindCard and plays the enter
 * animation. Either button runs its registered listener and then hideCard, whose animator sets
 * GONE when it ends. hideAnimator is the shared state that lets showCard cancel a hide that is
 * still running.
 */
package com.syralia.cca.module.biz.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.message.bean.ScheduleCardVo;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.biz.R;

/**
 * 日程卡片
 */
public class ScheduleCardView extends FrameLayout {

    /**
     * Computed once at class load from the application context; at a 2x density this is 534 px.
     */
    private static final int baseHeight = DensityUtils.dp2px(BaseApplication.getAppContext(), 267);
    private static final int topMarginPx = DensityUtils.dp2px(BaseApplication.getAppContext(), 47 + 16);
    /**
     * Margin plus card height. Shifting up by this moves a card up to baseHeight tall, with its
     * margin, out above the frame's top edge.
     */
    private static final float hiddenOffset = topMarginPx + baseHeight;
    /**
     * At a 2x density, 126 + 534 gives hiddenOffset 660, and 660 + 267 gives 927.
     */
    public static final int offsetMidpoint = (int) (hiddenOffset + baseHeight / 2);

    private LinearLayout cardParent;

    private LinearLayout founderArea;

    private TextView founderText;

    private TextView operationText;

    private TextView contentText;

    private TextView timeText;

    private TextView checkDetailText;

    private TextView gotItText;

    private View rootView;

    /**
     * Optional; when null, the button only hides the card.
     */
    private OnClickListener checkDetailListener;//查看详情

    private OnClickListener gotItListener;//已阅

    /**
     * Holds the latest hide animation so showCard can cancel it; it is not cleared when a hide
     * finishes on its own.
     */
    private ObjectAnimator hideAnimator;

    public ScheduleCardView(Context context) {
        this(context, null);
    }

    public ScheduleCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ScheduleCardView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    /**
     * Runs once, on the next pre-draw when a text layout exists, and then removes itself. If the
     * text spans more than two lines, it keeps content up to two characters before the end of line
     * two and adds "...". For example, if line two ends at index 40, the result is the first 38
     * characters plus the dots.
     */
    private void ellipsizeToTwoLines(final TextView textView, final String content) {
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (textView.getLineCount() > 2) {  //超过2行
                    // getLineEnd(1) is the index just after the last character of the second line.
                    int lineEndIndex = textView.getLayout().getLineEnd(1);
                    String content2 = "";
                    if (!TextUtils.isEmpty(content)) {
                        if (content.length() >= lineEndIndex - 2) {
                            content2 = content.subSequence(0, lineEndIndex - 2) + "...";
                        }
                    }
                    textView.setText(content2);
                }
                // Returning false cancels this draw pass, so the replaced text is laid out before
                // anything is shown.
                return false;
            }
        });
    }

    private void initViews() {
        // Inflated with the top activity and no parent; its layout params come from lp below.
        rootView = LayoutInflater.from(BaseApplication.getTopActivity()).inflate(R.layout.view_schedule_card, null);
        founderText = rootView.findViewById(R.id.founderTv);
        operationText = rootView.findViewById(R.id.operationTv);
        founderArea = rootView.findViewById(R.id.founderAreaLl);
        cardParent = rootView.findViewById(R.id.cardParent);
        contentText = rootView.findViewById(R.id.contentTv);
        timeText = rootView.findViewById(R.id.timeTv);
        checkDetailText = rootView.findViewById(R.id.checkDetailTv);
        gotItText = rootView.findViewById(R.id.gotItTv);

        // An empty listener makes the card consume taps so they do not reach views beneath it.
        cardParent.setOnClickListener(v -> {
        });
        checkDetailText.setOnClickListener(v -> {
            if (checkDetailListener != null) {
                checkDetailListener.onClick(v);
            }
            // Hiding runs after the listener, even when no listener is set.
            hideCard();
        });
        gotItText.setOnClickListener(v -> {
            if (gotItListener != null) {
                gotItListener.onClick(v);
            }
            hideCard();
        });

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMarginPx;
        addView(rootView, lp);
        // Starts off-screen and GONE until showCard is called.
        setTranslationY(-hiddenOffset);
        setVisibility(GONE);
    }

    private void playEnterAnimation() {
        // Always starts from the fully hidden offset, so replaying it on a visible card makes the
        // card jump up first.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ScheduleCardView.this, "translationY", -hiddenOffset, 0);
        // The overshoot of this interpolator makes the card pass its rest position and bounce
        // back.
        objectAnimator.setInterpolator(new ElasticInterpolator(0.5F));
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    private void bindCard(String founderName, ScheduleCardVo vo) {
        if (vo == null) {
            return;
        }
        int status = vo.getStatus();//操作类型：0.隐藏， 1.创建，2.取消，3.修改
        // Status 0 hides the founder row. Statuses 1 to 3 each set a label and color. Any other
        // value shows a blank label and keeps the previous text color.
        if (status == 0) {
            founderArea.setVisibility(View.GONE);
        } else {
            founderArea.setVisibility(View.VISIBLE);
            founderText.setText(founderName);
            if (status == 1) {
                operationText.setTextColor(ResourceUtils.getAppColor(R.color.color_01bfbf));
                operationText.setText("  " + ResourceUtils.getString(R.string.create) + "  ");
            } else if (status == 2) {
                operationText.setTextColor(ResourceUtils.getAppColor(R.color.base_red_f86162));
                operationText.setText("  " + ResourceUtils.getString(R.string.base_cancel) + "  ");
            } else if (status == 3) {
                operationText.setTextColor(ResourceUtils.getAppColor(R.color.color_5b7ccd));
                operationText.setText("  " + ResourceUtils.getString(R.string.str_modify) + "  ");
            } else {
                operationText.setText("  ");
            }
        }
        // The full title is set first; truncation happens only after layout, in
        // ellipsizeToTwoLines.
        contentText.setText(vo.getTitle());
        ellipsizeToTwoLines(contentText, vo.getTitle());//超过两行时末尾省略
        long startTime = vo.getStartTime();
        long endTime = vo.getEndTime();
        String startDay = TimeUtils.formatDay(startTime);
        String startHour = TimeUtils.formatHour(startTime);
        String startAfternoon = TimeUtils.formatTime(startTime);
        String endDay = TimeUtils.formatDay(endTime);
        String endHour = TimeUtils.formatHour(endTime);
        String endAfternoon = TimeUtils.formatTime(endTime);
        // When the days differ, the text shows each end's day and formatTime value. When they
        // match, the day appears once, followed by the start hour and both formatTime values.
        if (!startDay.equals(endDay)) {
            timeText.setText(startDay + " " + startAfternoon + "-" + endDay + " " + endAfternoon);
        } else {
            timeText.setText(startDay + " " + startHour + " " + startAfternoon + "-" + endAfternoon);
        }
    }

    /**
     * 显示卡片
     */
    public void showCard(@Nullable String founderName, @Nullable ScheduleCardVo scheduleCardVo, boolean animation) {
        // A null value hides at once with no animation.
        // A running hide is cancelled first. Its end callback sets GONE, so the card is then
        // shown as if hidden.
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
        if (scheduleCardVo != null) {
            bindCard(founderName, scheduleCardVo);
            // A hidden card either slides in or jumps straight to rest. A visible card is rebound
            // in place and slides in again only if animation is requested.
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                if (animation) {
                    playEnterAnimation();
                } else {
                    // Needed because the hidden state leaves translation at -hiddenOffset.
                    setTranslationY(0F);
                }
            } else {
                if (animation) {
                    playEnterAnimation();
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏卡片
     */
    public void hideCard() {
        // Starts from the current translation, so hiding in the middle of an entry continues from
        // wherever the card is. It runs for 500 ms with the default interpolator.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ScheduleCardView.this, "translationY", ScheduleCardView.this.getTranslationY(), -hiddenOffset);
        objectAnimator.addListener(hideListenerAdapter);
        objectAnimator.setDuration(500);
        // Stored so a later showCard can cancel this hide.
        hideAnimator = objectAnimator;
        objectAnimator.start();
    }

    /**
     * Shared by every hide animator. onAnimationEnd also runs when an animator is cancelled, so a
     * cancelled hide still sets GONE.
     */
    private final AnimatorListenerAdapter hideListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            setVisibility(GONE);
        }
    };

    public void setOnCheckDetailListener(OnClickListener onCheckDetailListener) {
        this.checkDetailListener = onCheckDetailListener;
    }

    public void setOnGotItListener(OnClickListener onGotItListener) {
        this.gotItListener = onGotItListener;
    }
}
