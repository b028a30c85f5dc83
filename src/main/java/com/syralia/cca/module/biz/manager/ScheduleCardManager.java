/*
 * Keeps at most one pending schedule card in static state and shows it as a ScheduleCardView laid
 * over the window of the activity on top. init copies the blocked and skipped activity-name lists
 * and registers lifecycle callbacks. showScheduleCard stores the card and its source, may vibrate,
 * and attaches with animation to the top activity; each resume calls the same attach step without
 * animation. The view is added to the decor view but remembered as a tag on the content frame, and
 * both removeCard and attach find it through that tag.
 */
package com.syralia.cca.module.biz.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.message.bean.ScheduleCardVo;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.ScheduleCardView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleCardManager {

    /**
     * Fully qualified class names, held as copies made in init; each list stays null until init
     * receives a non-null one.
     */
    private static List<String> blockedActivities;
    private static List<String> skipActivities;

    /**
     * Shared by showScheduleCard, the attach step and the button listeners; null means no card is
     * waiting to be shown.
     */
    private static ScheduleCardVo scheduleCard;
    private static String cardSource;

    private static final int flag = 1;

    @SuppressWarnings("ConstantConditions")
    private static boolean canShowCard() {
        // All three conditions must hold: mini mode off, app in the foreground, and no blocked
        // activity anywhere in the stack.
        return !MiniModeState.active &&
                AppForegroundUtils.isForeground(BaseApplication.getAppContext()) &&
                !isBlockedActivityRunning();
    }

    private static void clearPendingCard() {
        scheduleCard = null;
    }

    /**
     * clearPending drops the stored card, so later resumes create no new view. The view itself is
     * removed only from the given activity, and a null activity or one with no tagged card stops
     * here.
     */
    public static void removeCard(@Nullable Activity fromActivity, boolean clearPending) {
        if (clearPending) {
            clearPendingCard();
        }
        if (fromActivity == null) {
            return;
        }
        FrameLayout rootView = fromActivity.findViewById(android.R.id.content);
        Object cardView = rootView.getTag(R.id.tag_schedule_card);
        if (cardView == null) {
            return;
        }
        ScheduleCardView view = (ScheduleCardView) cardView;
        // The card was added to the decor view, not to the content frame that holds the tag, so it
        // is removed from the decor view.
        final ViewGroup decorView = (ViewGroup) fromActivity.getWindow().getDecorView();
        decorView.removeView(view);
        rootView.setTag(R.id.tag_schedule_card, null);

    }

    private static boolean isBlockedActivityRunning() {
        if (blockedActivities == null || blockedActivities.isEmpty()) {
            return false;
        }
        // Scans the whole stack rather than just the top, so a blocked activity underneath still
        // suppresses the card.
        for (Activity activity : BaseApplication.getInstance().getActivityStack()) {
            String name = activity.getClass().getName();
            if (blockedActivities.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static void init(Application application, @Nullable List<String> blockedActivities, @Nullable List<String> skipActivities) {
        if (blockedActivities != null) {
            ScheduleCardManager.blockedActivities = new ArrayList<>();
            ScheduleCardManager.blockedActivities.addAll(blockedActivities);
        }
        if (skipActivities != null) {
            ScheduleCardManager.skipActivities = new ArrayList<>();
            ScheduleCardManager.skipActivities.addAll(skipActivities);
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming re-shows the card without animation, which is how a pending card
                // follows the user onto a newly shown screen.
                attachCardToActivity(activity, false);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppForegroundUtils.isForeground(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying an activity only detaches that activity's view; the pending card is
                // kept for the next activity to resume.
                removeCard(activity, false);
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private static boolean isSkippedActivity(@Nullable Activity activity) {
        if (activity == null || skipActivities == null || skipActivities.isEmpty()) {
            return false;
        }
        return skipActivities.contains(activity.getClass().getName());
    }

    @SuppressWarnings("ConstantConditions")
    private static boolean isVibrateEnabled() {
        // Vibration defaults to on when no user, or no user setting, is stored for the current
        // user id.
        User user = AppDatabase.getInstance().getUser(AppPreferences.getInstance().getCurrentUserId());
        if (user != null && user.getUserSetting() != null) {
            return user.getUserSetting().enableVibrateOnRunning;
        }
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    private static void maybeVibrate() {
        if (scheduleCard == null) {
            return;
        }
        // Vibrates only when neither mini mode is on nor an agency message is pending.
        if (!(
                MiniModeState.active ||
                AgencyMethodRouter.hasPendingMessage())) {
            vibrate();
        }
    }

    private static void vibrate() {
        if(!isVibrateEnabled()) {
            return;
        }

        new VibrationHelper(BaseApplication.getAppContext()).vibrate();
        
    }

    @SuppressWarnings("ConstantConditions")
    private static void attachCardToActivity(@Nullable Activity activity, boolean animate) {
        if (activity == null || isSkippedActivity(activity)) {
            return;
        }
        if (!canShowCard()) {
            return;
        }
        FrameLayout rootView = activity.findViewById(android.R.id.content);
        Object cardView = rootView.getTag(R.id.tag_schedule_card);
        if (cardView == null) {
            if (scheduleCard == null) {
                return;
            }
            ScheduleCardView view = new ScheduleCardView(activity);
            rootView.setTag(R.id.tag_schedule_card, view);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScheduleCardView.offsetMidpoint);
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(view, lp);
            view.showCard(cardSource, scheduleCard, animate);
            view.setOnCheckDetailListener(v -> {
                if (scheduleCard == null) {
                    return;
                }
                // The card id is a string parsed as a long; a non-numeric id throws
                // NumberFormatException before the pending card is cleared.
                RouteNavigator.openScheduleDetail(Long.parseLong(scheduleCard.getId()));
                clearPendingCard();
            });
            view.setOnGotItListener(v -> {
                clearPendingCard();
            });
        } else {
            // An existing view is reused and refreshed with the current card and source rather
            // than added a second time.
            ScheduleCardView view = (ScheduleCardView) cardView;
            view.showCard(cardSource, scheduleCard, animate);
        }
    }

    public static void showScheduleCard(String source,ScheduleCardVo scheduleCard) {

        // A card that cannot be shown now is dropped, not queued, and any earlier pending card
        // stays unchanged.
        if (!canShowCard()) {
            return;
        }

        ScheduleCardManager.scheduleCard = null;
        ScheduleCardManager.cardSource = null;

        ScheduleCardManager.scheduleCard = scheduleCard;
        ScheduleCardManager.cardSource = source;

        maybeVibrate();

        // Vibration happens before the attach step, so it still fires when the top activity is
        // null or skipped and no view appears.
        Activity topActivity = BaseApplication.getTopActivity();
        attachCardToActivity(topActivity, true);

    }

}
