/*
 * Runs the launch screen: it decides whether to show a configured splash picture or animation,
 * counts it down, then asks for permissions and routes the user to the main screen, sign-in, or
 * profile completion. onCreate handles relaunches that should only forward a deep link, then
 * starts the countdown; the countdown end, a skip tap, a splash tap or onResume after a web
 * redirect all lead into dismissSplash. dismissSplash calls checkStartupState, whose permission
 * request leads to routeAfterLaunch once storage write access is granted. The disposable,
 * redirectUrl, deepLinkUri and flag fields are shared across these steps, and the order matters
 * because routing reads deepLinkUri and the intent extras set earlier.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syralia.cca.comp.base.constants.OpenTypes;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.database.constants.TranslateStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.LottieUtils;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppForegroundHelper;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.OfflineCallManager;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel;
import com.syralia.cca.module.base.util.ActivityStackUtils;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.PushHelper;
import com.syralia.cca.module.base.util.UriTurnRouter;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.syralia.cca.module.login.api.SplashLoader;
import com.syralia.cca.module.login.session.LoginUserCheck;
import com.syralia.cca.module.login.session.SplashPrefs;
import com.syralia.cca.module.login.lifecycle.SplashActivityLifecycleObserver;
import com.syralia.cca.module.login.worker.CheckActionWorker;
import com.syralia.cca.module.login.worker.CheckDeviceIdWorker;
import com.syralia.cca.module.web.ui.activity.BrowserActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@Route(path = "/Login/LoginOldActivity")
public class SplashActivity extends AppCompatActivity {
    @BindView(R2.id.splash_picture)
    ImageView splashImage;
    @BindView(R2.id.splash_animation)
    LottieAnimationView splashAnimation;
    @BindView(R2.id.splash_skip_parent)
    ConstraintLayout splashSkipParent;
    @BindView(R2.id.splash_duration)
    TextView splashDuration;
    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R2.id.migrating_tips_tv)
    TextView migratingTipsTv;

    /**
     * Holds the countdown subscription and is later replaced by the routing timer; onDestroy
     * disposes whichever one is current.
     */
    private Disposable disposable;
    private String redirectUrl;
    private RxPermissions rxPermissions;
    private CommonDialog permissionDialog;
    private Uri deepLinkUri;
    /**
     * Set when the countdown ends while BrowserActivity is running; it keeps the countdown from
     * dismissing, and startSplashCountdown skips straight to dismissal when it is true.
     */
    private boolean browserOpened = false;
    private boolean skipClicked = false;
    /**
     * Set when a splash tap opens a web page; onResume clears it and dismisses the splash once the
     * user returns.
     */
    private boolean redirectPending = false;
    BaseConfigViewModel configViewModel;

    /**
     * Returns true after sending the stored user to profile completion when their record is
     * incomplete; routeAfterLaunch then stops routing and only finishes this screen.
     */
    private boolean tryAutoSignIn() {
        String userId = AppPreferences.getInstance().getCurrentUserId();
        if (!TextUtils.isEmpty(userId)) {
            User user = AppDatabase.getUserDao().getUser(userId);
            if (LoginUserCheck.isUserIncomplete(user)) {
                AgencyWorkerRouter.pauseWork();
                RouteNavigator.openProfileWithFlag(user.getNickName(), user.getAvatar(), user.getGender(), true);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is cleared before super.onCreate so the layout draws the full
        // first frame.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new SplashActivityLifecycleObserver());
        configViewModel = new ViewModelProvider(this).get(BaseConfigViewModel.class);

        // When the intent has FLAG_ACTIVITY_BROUGHT_TO_FRONT, nothing is shown: a data URI goes to
        // sign-in without a valid token, or to the URI router with one, and the activity finishes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (getIntent().getData() != null) {
                if (!SessionManager.hasValidToken()) {
                    SignInActivity.start(this, OpenTypes.openTypeOne);
                } else {
                    UriTurnRouter.dispatchUri(getIntent().getData());
                }

            }
            finish();
            return;
        }

        boolean isFromOther = this.getIntent().getBooleanExtra("isFromOther", false);
        // If another activity already sits below this one and the launch was not from another
        // page, the intent's URI is forwarded and the splash is skipped.
        if (!isTaskRoot() && !isFromOther) {
            UriTurnRouter.dispatchUri(getIntent().getData());
            finish();
            return;
        }

        // Only launches that are not from another page count toward the launch counter that
        // SplashPrefs keeps, which the launch-count mode of configureSplash compares against.
        if (!isFromOther) {
            SplashPrefs.incrementLaunchTimes();
        }

        setContentView(R.layout.login_activity_first);
        ButterKnife.bind(this);
        initSetup(savedInstanceState);

        SplashLoader.loadSplash(0L);

        // The deep link is captured before the countdown starts, because the countdown can lead
        // straight into routing, which reads it.
        deepLinkUri = getIntent().getData();
        startSplashCountdown();
        CheckDeviceIdWorker.enqueue();
        CheckActionWorker.enqueue();
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // requestEach emits one result per permission, but only the WRITE_EXTERNAL_STORAGE result
        // matters: a grant continues routing, and a denial shows a non-cancelable dialog whose two
        // buttons both finish the activity (one opens app settings first).
        rxPermissions.requestEach(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted && permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        routeAfterLaunch();
                    } else if (!permission.granted && permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionDialog = new CommonDialog(this)
                                .setContentRes(R.string.login_old_menu_no_permission_hint)
                                .setNegativeButtonText(getResources().getString(R.string.base_cancel), view -> {
                                    finish();
                                })
                                .setPositiveButtonText(getResources().getString(R.string.base_goto_setting), view -> {
                                    AppForegroundHelper.openAppSettings(getBaseContext());
                                    finish();
                                }).setOutsideTouchCancelable(false);
                        permissionDialog.show();
                    }
                }, throwable -> Logger.error(throwable.getMessage()));
    }

    /**
     * Creates the device tag once: a random UUID with its four dashes removed, so 36 characters
     * become 32 hex digits, and it is kept for later launches.
     */
    private void ensureUniqueTag() {
        if (TextUtils.isEmpty(PreferenceUtil.getString(this, "unique_tag"))) {
            PreferenceUtil.putString(this, "unique_tag", UUID.randomUUID().toString().replaceAll("-", ""));
        }
    }


    /**
     * Common exit from the splash for every path (timeout, skip, tap, return from browser); it
     * hides the skip control, continues startup and clears the first-launch flag.
     */
    private void dismissSplash() {
        browserOpened = false;
        if (splashSkipParent != null) {
            splashSkipParent.setVisibility(View.GONE);
        }
        checkStartupState();
        AppPreferences.getInstance().setFirstLaunch(false);
    }

    /**
     * A pass-through sequence other than 0, an earlier browser detour, or a launch from another
     * page skips the splash entirely; so does a configured duration of 0.
     */
    private void startSplashCountdown() {
        boolean fromOtherPage = this.getIntent().getBooleanExtra("isFromOther", false);
        boolean hasPassThrough = OfflineCallManager.getInstance().getPassThroughSeq() != 0;

        if (hasPassThrough || browserOpened || fromOtherPage) {
            dismissSplash();
            return;
        }

        long duration = configureSplash();
        if (duration <= 0) {
            dismissSplash();
            return;
        }

        // With duration 3, interval emits 0..3 and take(4) stops it; map turns these into 3, 2, 1,
        // 0, so the label reads 3s, 2s, 1s, 0s, and at 0 the splash closes unless the browser is
        // open.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(duration + 1)
                .map(aLong -> duration - aLong)
                .doOnSubscribe(subscription ->
                        splashDuration.setText(duration + "s")
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    splashDuration.setText(String.valueOf(aLong) + "s");

                    if (aLong == 0) {
                        // If BrowserActivity is still running at the end of the count, dismissal
                        // is left to onResume, which only dismisses when redirectPending was set
                        // by a splash tap.
                        browserOpened = ActivityStackUtils.isActivityRunning(this, BrowserActivity.class.getName());
                        splashSkipParent.setVisibility(View.GONE);
                        if (!browserOpened) {
                            dismissSplash();
                        }
                    }
                }, throwable -> {
                    Logger.debug("计时结束");
                    dismissSplash();
                });

        // Skip stops the count first so its 0 tick cannot call dismissSplash a second time.
        splashSkipParent.setOnClickListener(v -> {
            disposable.dispose();
            dismissSplash();
        });
    }

    private void applyLocale() {
        Locale locale = LocaleManager.getCurrentLocale();
        LocaleManager.applyLocale(BaseApplication.getAppContext(), locale);
    }

    // 返回启动页展示的秒数，0 表示不展示
    private long configureSplash() {
        // A stored type of 0 turns the splash off; type 1 shows a picture and type 2 shows an
        // animation.
        int type = PreferenceUtil.getInt(this, "splash_type");
        if (type == 0) {
            return 0;
        }

        int configMode = PreferenceUtil.getInt(this, "splash_config_mode");
        // In modes 0 and 1 the splash is suppressed until the stored interval has passed since the
        // last showing; with an interval of one hour and a showing ten minutes ago, this returns
        // 0.
        if (configMode == 0 || configMode == 1) {
            long intervals = PreferenceUtil.getLong(this, "splash_intervals");
            long lastTime = PreferenceUtil.getLong(this, "splash_last_time");
            if (System.currentTimeMillis() - lastTime < intervals) {
                return 0;
            }
        } else if (configMode == 2) {
            int configTimes = PreferenceUtil.getInt(this, "splash_config_times");
            int launchTimes = PreferenceUtil.getInt(this, "splash_launch_times");
            // In mode 2 the splash waits until the launch count passes the configured count:
            // configured 3 with 2 launches returns 0, while 4 launches shows it and resets the
            // counter.
            if (configTimes >= launchTimes) {
                return 0;
            }
            SplashPrefs.resetLaunchTimes();
        }

        long duration = PreferenceUtil.getLong(this, "splash_duration");
        redirectUrl = PreferenceUtil.getString(this, "splash_redirect_url");
        // The last-shown time is written here, before the expiry and path checks, so those later
        // exits still start a new interval.
        PreferenceUtil.putLong(this, "splash_last_time", System.currentTimeMillis());

        long endTime = PreferenceUtil.getLong(this, "splash_config_last_time");
        // An end time of 0 means no expiry; any positive end time already in the past disables the
        // splash.
        if (endTime > 0 && endTime < System.currentTimeMillis()) {
            return 0;
        }

        if (type == 1) {
            String path = PreferenceUtil.getString(this, "splash_picture_path");
            if (TextUtils.isEmpty(path)) {
                return 0;
            }
            splashImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(splashImage);
            // The splash is made tappable only when a redirect URL is configured.
            if (!TextUtils.isEmpty(redirectUrl)) {
                splashImage.setOnClickListener(splashClickListener);
            }
        } else if (type == 2) {
            String path = PreferenceUtil.getString(this, "splash_animation_path");
            if (TextUtils.isEmpty(path)) {
                return 0;
            }
            splashAnimation.setVisibility(View.VISIBLE);
            // The animation is loaded from a folder that holds data.json and an images subfolder.
            LottieUtils.loadAnimation(splashAnimation, path + "/data.json", path + "/images", 99);
            if (!TextUtils.isEmpty(redirectUrl)) {
                splashAnimation.setOnClickListener(splashClickListener);
            }
        }

        splashSkipParent.setVisibility(View.VISIBLE);

        // Duration is stored in milliseconds and integer division drops the remainder, so 2500
        // gives 2 seconds and anything under 1000 gives 0, which skips the splash.
        return duration / 1000;
    }

    private void routeAfterLaunch() {
        // Routing runs after a 250 ms timer on the main thread; it replaces the countdown
        // subscription in disposable.
        disposable = Observable.timer(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (SessionManager.hasValidToken()) {
                        if (tryAutoSignIn()) {
                            finishDelayed();
                            return;
                        }
                        // With a valid token, a deep link wins over notification extras. A "/call"
                        // path is also handed to the call handler, and the main screen is opened
                        // with the same URI in either case.
                        if (deepLinkUri != null) {
                            if ("/call".equals(deepLinkUri.getPath())) {
                                UriTurnRouter.handleCall(deepLinkUri);
                            }
                            RouteNavigator.openMainWithUri(0, deepLinkUri);
                        } else if (getIntent().getExtras() != null) {
                            Logger.debug("notify extra: " + getIntent().getExtras().toString());
                            // A notification's click_action extra is used as the URI for the main
                            // screen; without one the main screen opens with the default card.
                            Object clickAction = getIntent().getExtras().get("click_action");
                            if (clickAction != null) {
                                RouteNavigator.openMainWithUri(0, Uri.parse(clickAction.toString()));
                            } else {
                                RouteNavigator.openMainWithCard(0, 0);
                            }
                        } else {
                            RouteNavigator.openMainWithCard(0, 0);
                        }
                        // This cleanup runs only on the logged-in path that reaches the main
                        // screen, not when profile completion takes over.
                        AppFileUtils.refreshAccountDirs();
                        resetTranslateStatus();
                        AgencyWorkerRouter.stopMainWork();
                        finishDelayed();
                    } else if (AppPreferences.getInstance().isFirstOpen()) {
                        AppPreferences.getInstance().setFirstOpen(false);
                        SignInActivity.start(this, OpenTypes.openTypeOne);
                        RouteNavigator.openMain();
                        finishDelayed();
                    } else {
                        // Without a token, the main screen opens, unless the launch says the token
                        // became invalid, in which case sign-in opens instead.
                        if (!getIntent().getBooleanExtra("isInvalidToken", false)) {
                            RouteNavigator.openMain();
                        } else {
                            RouteNavigator.openSignIn(OpenTypes.openTypeOne);
                        }
                        finishDelayed();
                    }
                });
    }

    private void checkStartupState() {
        applyLocale();
        // The invalid-token toast appears on every dismissal path, before the permission check.
        if (getIntent().getBooleanExtra("isInvalidToken", false)) {
            ToastUtils.show(R.string.base_token_other_device);
        }

        // Permissions are requested only after initSetup has created rxPermissions, and not again
        // while the denial dialog is showing, so repeated dismissals do not stack requests or
        // dialogs.
        if (rxPermissions == null) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        requestPermissions();
    }


    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isActivityStackEnabled() {
        return false;
    }


    // 将单聊和群聊消息的翻译状态置为 3
    public void resetTranslateStatus() {
        // Runs on the io scheduler with no observer, so it never blocks the UI. A message whose
        // extra does not parse is left unchanged but is still passed to updateAll with the rest.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                List<UserMessage> messages = AppDatabase.getUserMessageDao().loadMessages();
                if (null != messages && !messages.isEmpty()) {
                    for (UserMessage message : messages) {
                        MessageExt messageExt = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
                        if (null != messageExt) {
                            messageExt.setTranslateStatus(TranslateStatus.FAIL);
                            String ext = JsonUtil.toJson(messageExt);
                            message.setExtra(ext);
                        }
                    }

                    AppDatabase.getUserMessageDao().updateAll(messages);
                }

                List<GroupMessage> groupMessages = AppDatabase.getGroupMessageDao().loadMessages();
                if (null != groupMessages && !groupMessages.isEmpty()) {
                    for (GroupMessage message : groupMessages) {
                        MessageExt messageExt = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
                        if (null != messageExt) {
                            messageExt.setTranslateStatus(TranslateStatus.FAIL);
                            String ext = JsonUtil.toJson(messageExt);
                            message.setExtra(ext);
                        }
                    }

                    AppDatabase.getGroupMessageDao().updateAll(groupMessages);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != disposable) {
            disposable.dispose();
        }
    }

    public void finishDelayed() {
        // The 800 ms delay gives the activity just opened time to appear before this one closes.
        new Handler().postDelayed(() -> finish(), 800);
    }

    @Override
    public void finish() {
        super.finish();
        // The same slide_none animation resource is used for both enter and exit when this
        // activity closes.
        overridePendingTransition(R.anim.slide_none, R.anim.slide_none);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before dismissing, so only the first resume after a web redirect
        // continues startup.
        if (redirectPending) {
            redirectPending = false;
            dismissSplash();
        }
    }

    public String getPageName() {
        return SplashActivity.class.getSimpleName();
    }

    /**
     * Creates the permission helper that checkStartupState requires. On API 23 and later it also
     * asks for a light status bar and a fullscreen layout, binds push handling and ensures the
     * device tag exists.
     */
    public void initSetup(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        PushHelper.getInstance(this).bindActivity(this);
        RouteNavigator.fetchCountryCode();
        ensureUniqueTag();
    }

    public int getLayoutId() {
        // Returns the same layout that onCreate sets as the content view.
        return R.layout.login_activity_first;
    }


    private View.OnClickListener splashClickListener = view -> {
        skipClicked = true;
        UmengAnalytics.trackEvent(this, "Splashscreen");
        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }

        if (SessionManager.hasValidToken()) {
            if (redirectUrl.startsWith("cca://")) {
                deepLinkUri = Uri.parse(redirectUrl);
                disposable.dispose();
                dismissSplash();
            } else {
                redirectPending = true;
                splashSkipParent.setVisibility(View.GONE);
                RouteNavigator.openWebUrl(redirectUrl);
            }
        } else {
            if (redirectUrl.startsWith("cca://")) {
                disposable.dispose();
                dismissSplash();
            } else {
                redirectPending = true;
                splashSkipParent.setVisibility(View.GONE);
                RouteNavigator.openWebUrl(redirectUrl);
            }
        }
    };
}
