/*
 * Gives presenter-driven activities a shared base. onCreate runs the setup: an orientation fix for
 * translucent windows on Android 8, a duplicate-launch check, locale tracking, window flags,
 * layout inflation with view binding and onCreate2, optional event-bus registration, an exit
 * broadcast receiver and swipe-back. Subclasses change this by overriding hook methods such as
 * isImmersiveMode, usesCustomLayout, isSwipeEnabled and isEnabled, which onCreate and onDestroy
 * read. onDestroy undoes what onCreate took on: presenter, subscription, binding, loading dialog,
 * event bus and receiver. Touch dispatch hides the soft keyboard when a press lands outside the
 * focused text field, and getResources pins the font scale to 1.
 */
package com.syralia.cca.module.base.mvp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.delegate.ActivityDelegate;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.rxlifecycle.RxLifeCycleActivity;
import com.syralia.cca.module.base.swipeback.SwipeBackLayout;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.pushkit.lib.umeng.push.UmengPushHelper;
import com.noober.background.BackgroundLibrary;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * activity 基类
 */
public abstract class BaseActivity<P extends ListContract.BasePresenter2> extends RxLifeCycleActivity implements ActivityDelegate, ListContract.Presenter<P> {

    /**
     * Window in milliseconds used by isDoubleClick. lastClickTime is static, so every activity
     * built on this class shares one timestamp.
     */
    private static final int clickInterval = 150;
    private static long lastClickTime;

    /**
     * Set through setPresenter, and detached in onDestroy only when it is non-null.
     */
    public P presenter;

    /**
     * activity的name，用来打debug日志的
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Filled from getPageName() during onCreate, so it stays empty until then.
     */
    protected String pageName = "";

    /**
     * Assigned to this in onCreate. The loading methods check it for null, so they do nothing
     * before that point or when onCreate returned early on a duplicate launch.
     */
    protected Activity activity;

    protected Unbinder unbinder;
    /**
     * refreshLocale runs in onCreate and restartIfLocaleChanged in onResume, so it must exist
     * before the first resume.
     */
    protected LocaleManager pageTracker;

    private boolean preventBack = false;

    private SwipeBackLayout swipeBackLayout;
    private LocalBroadcastManager localBroadcastManager;
    private ExitReceiver exitReceiver;

    /**
     * Disposed in onDestroy before the superclass teardown.
     */
    public Disposable subscription;

    /**
     * onResume calls reset() on it only while isCollapsed() is true and shouldRunResumeTask()
     * allows it.
     */
    public Toolbar2 resumeTask;

    /**
     * 通过反射将screenOrientation重置为未指定
     */
    private boolean unlockScreenOrientation() {
        // Reaches the private mActivityInfo field of Activity through reflection and sets its
        // orientation to unspecified. Any reflection failure is printed and gives false.
        try {
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isDoubleClick() {
        long curClickTime = System.currentTimeMillis();
        // Example: calls at 1000 ms and then 1100 ms give 100 < 150, so the second call returns
        // true. The timestamp is updated on every call, so each call is measured from the previous
        // call.
        boolean b = (curClickTime - lastClickTime) < clickInterval;
        lastClickTime = curClickTime;
        return b;
    }

    /**
     * 是否为透明或者浮动窗口的Activity
     */
    private boolean isTranslucent() {
        boolean isTranslucent = false;
        try {
            // Reads the internal Window styleable array through reflection, resolves it against
            // the current theme and passes it to the hidden ActivityInfo.isTranslucentOrFloating.
            // Any exception leaves the result false.
            Class<?> translucentConversionListenerClazz = Class.forName("com.android.internal.R$styleable");
            Field translucentStyleable = translucentConversionListenerClazz.getField("Window");
            TypedArray typedArray = obtainStyledAttributes((int[]) translucentStyleable.get(null));
            Method activityOptions = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            activityOptions.setAccessible(true);
            isTranslucent = (boolean) activityOptions.invoke(null, typedArray);
            typedArray.recycle();
            activityOptions.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }

    /**
     * 是否是沉浸式的页面（默认不是）
     */
    public boolean isImmersiveMode() {
        return false;
    }

    /**
     * 判断当前是否是全屏
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 是否允许检查重复Launch
     */
    public boolean shouldCheckDuplicateLaunch() {
        return true;
    }

    /**
     * 页面恢复的时候是否运行resumeTask，默认为TRUE
     */
    protected boolean shouldRunResumeTask() {
        return true;
    }

    /**
     * 直接调用父类的dispatchTouchEvent
     */
    protected boolean dispatchTouchEventSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击空白处，隐藏软键盘
     */
    protected boolean isHideKeyboardOnTouch() {
        return true;
    }

    /**
     * 如果是自定义的View则需要子类提供点击需要过滤的View,需要获取EditText控件引用为例：
     * return new View[]{editText1,editTest2};
     *
     * @return 过滤View集合
     */
    public View[] getFilterViews() {
        // Returning null means no views are excluded, because isTouchInside returns false for
        // null.
        return null;
    }

    private boolean finishPending;

    /**
     * 延迟800ms关闭页面，期间onResume会取消关闭
     */
    public void finishDelayed() {
        // onResume clears finishPending, so an activity brought back to the front within 800 ms is
        // not finished. new Handler() binds to the calling thread's Looper.
        finishPending = true;
        new Handler().postDelayed(() -> {
            if (finishPending) {
                finish();
            }
        }, 800);

    }


    /**
     * 判断触摸点是否落在给定的View内
     */
    public boolean isTouchInside(MotionEvent ev, View... views) {
        // A null or empty set of views counts as outside.
        if (views == null || views.length == 0) {
            return false;
        }
        int[] l;
        for (View view : views) {
            // A view tagged "yes" under base_filter_button counts as hit wherever the touch lands.
            if ("yes".equals(view.getTag(R.id.base_filter_button))) {
                return true;
            }
            l = new int[2];
            view.getLocationOnScreen(l);
            int x = l[0];
            int y = l[1];
            // The edges are excluded. Example: a view at screen position (100, 200) that is 50 by
            // 40 counts x values strictly between 100 and 150 and y values strictly between 200
            // and 240.
            if (ev.getX() > x && ev.getX() < (x + view.getWidth()) && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    protected void setPreventBack(boolean val) {
        preventBack = val;
    }

    /**
     * 是否开启滑动返回
     */
    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * 接收组件退出广播
     */
    private class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    protected boolean usesCustomLayout() {
        return false;
    }

    /**
     * Read once in onCreate to fill pageName.
     */
    public abstract String getPageName();

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * 展示加载进度条
     */
    public void showLoading2() {
        // The work is posted to the UI thread and skipped when the activity is finishing or
        // destroyed, so no dialog is attached to a dead window.
        runOnUiThread(() -> {
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                LoadingDialog.showDialog(this, true);
            }
        });
    }

    /**
     * 隐藏加载进度条
     */
    public void hideLoading2() {
        // Unlike dismissLoading, this dismisses only while the activity is alive.
        runOnUiThread(() -> {
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. Touches on the filter views pass straight through.
        // Otherwise, if an EditText has focus and the touch is outside it, the keyboard is hidden
        // and onKeyboardHidden runs. Every path still delivers the event to super.
        if (!isHideKeyboardOnTouch()) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInside(ev, getFilterViews())) {
                return super.dispatchTouchEvent(ev);
            } else {
                View v = getCurrentFocus();
                if (v instanceof EditText && !isTouchInside(ev, v)) {
                    KeyboardUtil.hideKeyboard((EditText) v);
                    onKeyboardHidden();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hook called right after a touch hides the keyboard. It does nothing by default.
     */
    protected void onKeyboardHidden() {

    }


    public void showError(int resId) {
        ToastUtils.show(this, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 固定字体缩放比例为1，不受系统字体大小影响
     */
    @Override
    public Resources getResources() {
        // Any fontScale other than 1, for example 1.3, is written back as 1 on the shared
        // Configuration, so sp text ignores the system font size. updateConfiguration runs only
        // when a change is needed.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 只有页面未关闭时才显示加载框
     */
    @Override
    public void showLoading() {
        this.runOnUiThread(() -> {
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                LoadingDialog.showDialog(this, false);
            }
        });
    }

    public void close() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This check has to run before super.onCreate, which is where the platform rejects a fixed
        // orientation on a translucent window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            // Android 8 透明窗体 Activity 不允许固定方向，这里特处理一下
            unlockScreenOrientation();
        }
        super.onCreate(savedInstanceState);
        // When the launch intent only brought an existing task forward, this instance finishes at
        // once and skips all later setup. swipeBackLayout, pageTracker and exitReceiver then stay
        // null.
        if (shouldCheckDuplicateLaunch() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        swipeBackLayout = getSwipeBackLayout();
        pageTracker = new LocaleManager();
        pageTracker.refreshLocale(this);
        activity = this;
        if (isImmersiveMode()) {
            StatusBarUtil.setImmersive(this);
        }
        if (isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        pageName = getPageName();

        // This runs before setContentView so that inflating the layout goes through the injected
        // background handling.
        BackgroundLibrary.inject(this);
        try {
            // A layout id of 0 means no content view, no binding and no onCreate2 call. With
            // usesCustomLayout(), onCreate2 runs without setContentView or binding.
            if (!usesCustomLayout()) {
                int layoutId = this.getLayoutId();
                if (layoutId != 0) {
                    this.setContentView(layoutId);
                    this.unbinder = ButterKnife.bind(this);
                    this.onCreate2(savedInstanceState);
                }
            }else {
                this.onCreate2(savedInstanceState);
            }
            // onDestroy repeats the same isEnabled() check to unregister, so isEnabled must return
            // the same value for the whole lifecycle.
            if (isEnabled()) {
                EventCenter.register(this);
            }
        } catch (Exception e) {
            Logger.error("BaseActivity初始化: " + e.getMessage());
            e.printStackTrace();
        }


        // 组件退出的广播注册
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("action_exit");
        exitReceiver = new ExitReceiver();
        localBroadcastManager.registerReceiver(exitReceiver, intentFilter);

        swipeBackLayout.setEdgeTrackingEnabled(1);
        // The swipe-back gesture follows isSwipeEnabled().
        setEnableGesture2(isSwipeEnabled());
        UmengPushHelper.getOrCreate(this).onAppStart2();
    }

    @Override
    public void onDestroy() {
        // The presenter and the subscription are released before super.onDestroy, and the view
        // binding after it.
        if (null != presenter) {
            presenter.detachView();
        }
        if (null != subscription) {
            subscription.dispose();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        // The loading dialog is dismissed unconditionally, so a dialog left open is not leaked
        // with the window.
        dismissLoading();
        if (this.isEnabled()) {
            EventCenter.unregister(this);
        }

        // 广播
        if (null != exitReceiver) {
            // exitReceiver is null after an early duplicate-launch return, and this guard then
            // also skips the unset localBroadcastManager.
            localBroadcastManager.unregisterReceiver(exitReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalytics.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing this flag cancels any pending finishDelayed.
        finishPending = false;
        pageTracker.restartIfLocaleChanged(this);
        UmengAnalytics.trackResume(this);
        if (shouldRunResumeTask() && resumeTask != null && resumeTask.isCollapsed()) {
            resumeTask.reset();
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Android 8.0 上透明或浮动窗口的 Activity 忽略方向设置
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped under the same condition as the fix in onCreate. Each
        // call repeats the reflective translucency check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 是否启用订阅
     */
    @Override
    public boolean isEnabled() {
        // With false, onCreate never registers with EventCenter and onDestroy never unregisters.
        return false;
    }
}
