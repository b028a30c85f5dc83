/*
 * Shows a DICE or MORA game message. bindData parses the JSON content into a GameMessage and
 * either shows the result frame at once or starts a looping animation. While it animates,
 * animationRunnable re-reads the message from the database every 3 seconds until the message fails
 * or carries a number. It then sets the result image and marks the message READ through
 * markPlayed. A result is shown directly only when the status is already READ, so each result is
 * first revealed through the animation. Detaching or losing window focus removes the pending poll,
 * and regaining focus schedules it again.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.GameType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.GameMessage;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;

import java.util.ArrayList;
import java.util.List;

public class ItemGameView extends BaseItemView {

    private ImageView imageView;
    private ImageView failView;
    private ProgressBar sendingView;
    private List<String> menus;
    private GameMessage gameMessage;

    public ItemGameView(@NonNull Context context) {
        super(context);
    }

    /**
     * Looks up the group or user message by id and replaces gameMessage with a fresh parse of its
     * stored content, so the poll sees numbers written after binding. It returns the row's status,
     * or 101 when no row is found.
     */
    private int loadMessageStatus(long messageId, boolean isRoom) {

        if (isRoom) {
            GroupMessage message = AppDatabase.getGroupMessageRepository().findById(messageId);
            if (null != message) {
                gameMessage = JsonUtil.fromJson(message.getContent(), GameMessage.class);
                return message.getStatus();
            }
        } else {
            UserMessage message = AppDatabase.getUserMessageRepository().findById(messageId);
            if (null != message) {
                gameMessage = JsonUtil.fromJson(message.getContent(), GameMessage.class);
                return message.getStatus();
            }
        }
        return 101;
    }

    /**
     * Sets READ, saves the row and refreshes the matching repository, so later binds take the
     * played branch and show the result without animation. The lookup result is used directly, so
     * the message must exist.
     */
    private void markPlayed(long messageId, boolean isRoom) {
        if (isRoom) {
            GroupMessage message = AppDatabase.getGroupMessageRepository().findById(messageId);
            message.setStatus(SendStatus.READ);
            AppDatabase.getGroupMessageRepository().update(message);
            AppDatabase.getGroupMessageRepository().refresh(BaseApplication.getAppContext());
        } else {
            UserMessage message = AppDatabase.getUserMessageRepository().findById(messageId);
            message.setStatus(SendStatus.READ);
            AppDatabase.getUserMessageRepository().update(message);
            AppDatabase.getUserMessageRepository().refresh(BaseApplication.getAppContext());
        }
    }

    /**
     * Result frames for each game. The left arrays are used when isFromMe is true and the right
     * ones otherwise; index 0 doubles as the image shown on failure.
     */
    private static final int[] DICE_RIGHT_IMAGES = {
            R.drawable.message_game_sz_r_1,
            R.drawable.message_game_sz_r_5,
            R.drawable.message_game_sz_r_9,
            R.drawable.message_game_sz_r_13,
            R.drawable.message_game_sz_r_17,
            R.drawable.message_game_sz_r_21
    };
    private static final int[] DICE_LEFT_IMAGES = {
            R.drawable.message_game_sz_l_1,
            R.drawable.message_game_sz_l_5,
            R.drawable.message_game_sz_l_9,
            R.drawable.message_game_sz_l_13,
            R.drawable.message_game_sz_l_17,
            R.drawable.message_game_sz_l_21
    };
    private static final int[] MORA_RIGHT_IMAGES = {
            R.drawable.message_game_cq_r_2,
            R.drawable.message_game_cq_r_1,
            R.drawable.message_game_cq_r_3
    };
    private static final int[] MORA_LEFT_IMAGES = {
            R.drawable.message_game_cq_l_2,
            R.drawable.message_game_cq_l_1,
            R.drawable.message_game_cq_l_3
    };

    /**
     * Maps a 1-based number to its frame. Number 3 gives index 2, the third image; 0, negatives,
     * or 7 with six dice frames fall back to images[0].
     */
    private static int resultImage(int[] images, int number) {
        int index = number - 1;
        return index >= 0 && index < images.length ? images[index] : images[0];
    }

    /**
     * All types get a 50 dp square; every branch picks the same width.
     */
    private void setImageSize(int type) {
        int width = DensityUtils.dpToPx(getContext(), 50);
        if (GameType.DICE == type) {
            width = DensityUtils.dpToPx(getContext(), 50);
        } else if (GameType.MORA == type) {
            width = DensityUtils.dpToPx(getContext(), 50);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                width, width);
        imageView.setLayoutParams(lp);
    }

    /**
     * One poll step. On failure it shows frame 0. With a positive number it shows the result and
     * marks the message played, which ends polling. Otherwise it tries again in 3 seconds.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            int status = loadMessageStatus(messageId, isRoom);
            if (SendStatus.isFail(status)) {
                if (GameType.DICE == gameMessage.getType()) {
                    imageView.setImageResource(isFromMe ? DICE_LEFT_IMAGES[0] : DICE_RIGHT_IMAGES[0]);
                } else if (GameType.MORA == gameMessage.getType()) {
                    imageView.setImageResource(isFromMe ? MORA_LEFT_IMAGES[0] : MORA_RIGHT_IMAGES[0]);
                }
            } else {
                if (gameMessage.getNumber() > 0) {
                    if (GameType.DICE == gameMessage.getType()) {
                        imageView.setImageResource(resultImage(isFromMe ? DICE_LEFT_IMAGES : DICE_RIGHT_IMAGES, gameMessage.getNumber()));
                    } else if (GameType.MORA == gameMessage.getType()) {
                        imageView.setImageResource(resultImage(isFromMe ? MORA_LEFT_IMAGES : MORA_RIGHT_IMAGES, gameMessage.getNumber()));
                    }

                    markPlayed(messageId, isRoom);
                } else {
                    postDelayed(animationRunnable, 3000);
                }

            }
        }
    };

    @Override
    protected void initViews(Context context) {
        // When isFromMe is true the receive layout is used and no fail or sending view is looked
        // up, so those fields stay null.
        inflate(context, isFromMe ? R.layout.message_item_receive_gameview : R.layout.message_item_send_gameview, this);
        imageView = (ImageView) findViewById(R.id.game_iv);
        if (!isFromMe) {
            failView = (ImageView) findViewById(R.id.game_fail_iv);
            sendingView = (ProgressBar) findViewById(R.id.game_sending_iv);
        }
    }

    @Override
    protected void bindData() {
        boolean showSending = !isFromMe && status == SendStatus.SENDING;
        boolean showFail = !isFromMe && SendStatus.isFail(status);
        if (null != sendingView)
            sendingView.setVisibility(showSending ? VISIBLE : GONE);
        if (null != failView)
            failView.setVisibility(showFail ? VISIBLE : GONE);

        // The menu holds only TakeBack or Delete. It is built before the content check, but the
        // long-press listener that uses it is attached only when the content parses.
        menus = new ArrayList<>();

        if (canRecognize()) {
            menus.add(Menu.TakeBack.menu());
        } else {
            menus.add(Menu.Delete.menu());
        }

        if (TextUtils.isEmpty(content)) return;

        gameMessage = JsonUtil.fromJson(content, GameMessage.class);
        if (null == gameMessage) return;
        setImageSize(gameMessage.getType());
        // READ is the played marker written by markPlayed. For example, number 4 with status READ
        // shows the fourth dice face at once, while number 4 with any other non-failed status
        // still animates first.
        boolean played = false;
        if (status == SendStatus.READ) {
            played = true;
        }
        if (GameType.DICE == gameMessage.getType()) {
            if (SendStatus.isFail(status)) {
                imageView.setImageResource(isFromMe ? DICE_LEFT_IMAGES[0] : DICE_RIGHT_IMAGES[0]);
            } else {
                if (gameMessage.getNumber() > 0 && played) {
                    imageView.setImageResource(resultImage(isFromMe ? DICE_LEFT_IMAGES : DICE_RIGHT_IMAGES, gameMessage.getNumber()));
                } else {
                    // The drawable resource must be an animation list, since it is cast to
                    // AnimationDrawable and started; the first poll runs 3 seconds later.
                    imageView.setImageResource(isFromMe ? R.drawable.message_game_dice_left : R.drawable.message_game_dice_right);
                    ((AnimationDrawable) imageView.getDrawable()).start();

                    postDelayed(animationRunnable, 3000);
                }
            }
        } else if (GameType.MORA == gameMessage.getType()) {
            if (SendStatus.isFail(status)) {
                imageView.setImageResource(isFromMe ? MORA_LEFT_IMAGES[0] : MORA_RIGHT_IMAGES[0]);
            } else {
                if (gameMessage.getNumber() > 0 && played) {
                    imageView.setImageResource(resultImage(isFromMe ? MORA_LEFT_IMAGES : MORA_RIGHT_IMAGES, gameMessage.getNumber()));
                } else {
                    imageView.setImageResource(isFromMe ? R.drawable.message_game_mora_left : R.drawable.message_game_mora_right);
                    ((AnimationDrawable) imageView.getDrawable()).start();

                    postDelayed(animationRunnable, 3000);
                }
            }
        }

        if (null != failView) {
            failView.setOnClickListener(v -> {
                resendMessage(() -> failView.setVisibility(View.GONE));
            });
        }

        setOnLongClickListener(v -> {
            showMenu(menus.toArray(new String[0]));
            return true;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Removes the pending poll so it does not keep running for a view that has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(animationRunnable);
    }

    /**
     * Losing focus stops polling. Regaining focus schedules a poll after 3 seconds whatever the
     * current state, so an already played message may be re-read and marked READ again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            removeCallbacks(animationRunnable);
        } else {

            postDelayed(animationRunnable, 3000);
        }
    }

    public ItemGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
