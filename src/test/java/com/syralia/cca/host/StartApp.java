package com.syralia.cca.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.login.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The README's start command (not a test; surefire runs it only when named):
 * the app starts under Robolectric from its manifest, on what a device gives (device()), the
 * back-end stand-in runs on loopback and the app's own DYNAMIC_HOST setting points it there, the
 * launcher activity routes as on a device (-Dsigned.in=PHONE starts it as signed in with that
 * number, and then waits for the chat socket the main screen brings up), then the screen that
 * -Dscreen names (an ARouter path or an activity class) is opened. The services the app starts
 * run. The window is saved as target/screen.png, the texts on screen are printed, and so is the
 * work WorkManager holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private int startId;

  @Test
  public void start() throws Exception {
    String url = BackendStandIn.start(Integer.getInteger("backend.port", 0));
    PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "DYNAMIC_HOST", url);
    System.out.println("back-end stand-in: " + url);
    device();
    // -Dsigned.in=PHONE: the state a finished sign-in of that phone number left on this install.
    String phone = System.getProperty("signed.in", "");
    if (!phone.isEmpty()) {
      BackendRule.signedIn(phone, "Me");
    }
    // The system creates the app's socket service for its binds.
    ServiceController<MessagePushService> pushService = Robolectric.buildService(MessagePushService.class).create();
    services.put(MessagePushService.class.getName(), pushService);
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
        new ComponentName(RuntimeEnvironment.getApplication(), MessagePushService.class),
        pushService.get().onBind(new Intent()));
    // The user allows what the splash asks for.
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);

    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity top = follow(launcher);
    if (!phone.isEmpty()) {
      // The main screen brings the chat socket up; run the app's services until it is.
      long end = System.currentTimeMillis() + Integer.getInteger("socket.wait.ms", 10000);
      while (!PushServiceManager.getInstance().isConnected() && System.currentTimeMillis() < end) {
        runServices();
        Thread.sleep(20);
      }
      System.out.println("chat socket: " + (PushServiceManager.getInstance().isConnected()
          ? "connected to " + PushServiceManager.getInstance().getAddress() : "not connected"));
    }

    String screen = System.getProperty("screen", "");
    if (!screen.isEmpty()) {
      Intent intent;
      if (screen.startsWith("/")) {
        ARouter.getInstance().build(screen).navigation(top);
        intent = Shadows.shadowOf(top).getNextStartedActivity();
      } else {
        intent = new Intent(top, Class.forName(screen));
      }
      if (intent != null) {
        top = follow(intent);
      }
    }
    runServices();
    report(top);
    for (WorkInfo work : WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.values())).get()) {
      System.out.println("work: " + work.getTags() + " " + work.getState());
    }
    BackendStandIn.stop();
  }

  /**
   * What a device gives the app and Robolectric leaves out, before the manifest's startup provider
   * runs: the name of the app's main process (its package name; WorkManager runs work only there),
   * a Wi-Fi network with internet, and the battery's status (80 of 100, not charging), which the
   * system keeps as a sticky broadcast. Then the provider (WorkManager, process lifecycle) starts.
   */
  public static void device() {
    Application app = RuntimeEnvironment.getApplication();
    app.getApplicationInfo().processName = app.getPackageName();
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
    Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
        .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
        .putExtra(BatteryManager.EXTRA_LEVEL, 80)
        .putExtra(BatteryManager.EXTRA_SCALE, 100));
    // A new process: no startup initializers run yet, no WorkManager (tests start many apps in one JVM).
    ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
    ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
    ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    Robolectric.setupContentProvider(InitializationProvider.class, "com.syralia.cca.androidx-startup");
  }

  /**
   * The system's part for the app's services: the main looper runs, and each start the app made
   * reaches its service (created once, as the system does).
   */
  private void runServices() {
    ShadowLooper.idleMainLooper();
    for (Intent start; (start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
      if (start.getComponent() != null && start.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
        services.computeIfAbsent(start.getComponent().getClassName(), StartApp::createService)
            .withIntent(start).startCommand(0, ++startId);
      }
    }
    ShadowLooper.idleMainLooper();
  }

  @SuppressWarnings("unchecked")
  private static ServiceController<? extends Service> createService(String name) {
    try {
      return Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Starts the activity of the intent and then each activity it starts in turn, up to the last. */
  private static Activity follow(Intent intent) throws Exception {
    Activity activity = null;
    for (int hops = 0; intent != null && hops < 8; hops++) {
      System.out.println("starting " + intent.getComponent().getClassName());
      @SuppressWarnings("unchecked")
      Class<? extends Activity> type =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      ActivityController<? extends Activity> controller =
          Robolectric.buildActivity(type, intent).setup();
      activity = controller.get();
      ShadowLooper.idleMainLooper(Integer.getInteger("wait.ms", 3000),
          java.util.concurrent.TimeUnit.MILLISECONDS);
      intent = Shadows.shadowOf(activity).getNextStartedActivity();
      if (intent == null) {
        intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      }
      if (intent != null && intent.getComponent() == null) {
        intent = null;
      }
    }
    return activity;
  }

  private static void report(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    int width = 1080;
    int height = 1920;
    root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File(System.getProperty("screen.png", "target/screen.png"));
    out.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("screen: " + activity.getClass().getName() + " -> " + out.getAbsolutePath());
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    for (String text : texts) {
      System.out.println("  text: " + text);
    }
  }

  private static void collectTexts(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        texts.add(text.toString());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), texts);
      }
    }
  }
}
