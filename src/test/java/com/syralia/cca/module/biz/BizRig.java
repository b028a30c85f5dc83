package com.syralia.cca.module.biz;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.people.PeopleRig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base's signed-in stand-in (SignedInBackend) with what the biz screens read besides: the signed-in
 * user's database with my user row, the user's token for direct calls, and a fresh debounce clock
 * (static, while the looper clock restarts with each test). Waiting and route-opening helpers are
 * people's (PeopleRig.await/open).
 */
public class BizRig extends SignedInBackend {

    public String myToken;

    @Override
    protected void before() throws Throwable {
        super.before();
        myToken = BackendStandIn.signIn("+12015550177");
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(RuntimeEnvironment.getApplication(), userId + "_syralia.db");
        PeopleRig.localUser(userId, "Me");
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
    }

    @Override
    protected void after() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        AppDatabase.getInstance().closeDatabase();
        super.after();
    }

    /** A call to the stand-in as the user of token; returns the envelope's data. */
    public JsonElement call(String token, String method, String path, JsonElement body) throws Exception {
        return new PeopleRig().call(token, method, path, body);
    }

    /** Taps the custom right-hand button of a screen's toolbar (publish, create, send...). */
    public static void tapToolbarButton(Activity activity) {
        ViewGroup custom = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom);
        custom.getChildAt(0).performClick();
    }

    /** The most rows any list on the screen shows. */
    public static int listed(Activity activity) {
        return listed(activity.getWindow().getDecorView());
    }

    private static int listed(View view) {
        int most = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            most = adapter instanceof BaseQuickAdapter
                    ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                most = Math.max(most, listed(group.getChildAt(i)));
            }
        }
        return most;
    }
}
