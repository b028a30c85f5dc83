package com.syralia.cca.module.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.SignedInBackend;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * People's tests against the back-end stand-in on loopback, on base's SignedInBackend (the app
 * pointed at the stand-in, its user signed in there and stored as the app's current account, Rx io
 * work run in place, WorkManager running its work at once); on top of it the user's account
 * carries its phone. Other users act on the stand-in directly over HTTP with their own token.
 */
public class PeopleRig extends SignedInBackend {

    /** The phone SignedInBackend signs its user in with. */
    public static final String MY_PHONE = "+12015550177";

    public String myId;
    public String myToken;

    @Override
    protected void before() throws Throwable {
        ShadowLog.stream = System.out;
        super.before();
        myToken = token;
        myId = userId;
        Account account = AppDatabase.getInstance().getAccount();
        account.setMobile(MY_PHONE);
        AppDatabase.getInstance().saveAccount(account);
    }

    @Override
    protected void after() {
        AppDatabase.getInstance().closeDatabase();
        super.after();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Another user of the stand-in: signed in there, with a profile; returns its token. */
    public String user(String phone, String nickName) throws Exception {
        String token = BackendStandIn.signIn(phone);
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", nickName);
        call(token, "POST", "/v1/user/info/update", profile);
        return token;
    }

    public static String idOf(String token) {
        return String.valueOf(BackendStandIn.userOf(token));
    }

    /** A user row in the app's database, as a sync of that user leaves it. */
    public static User localUser(String userId, String nickName) {
        User user = new User();
        user.setUserId(userId);
        user.setNickName(nickName);
        user.setUserName(nickName);
        AppDatabase.getUserRepo().insertOrReplaceUser(user);
        return user;
    }

    /**
     * A friend of mine: a user of the stand-in, befriended there, and in my contacts as the
     * friend sync leaves it (user row with its sort letter, contact row). Returns the user id.
     */
    public String friend(String phone, String nickName) throws Exception {
        String token = user(phone, nickName);
        befriend(token);
        String id = idOf(token);
        User user = localUser(id, nickName);
        user.setSortKey(com.syralia.cca.comp.database.utils.PinyinSorter.getInstance().getFirstLetter(nickName));
        AppDatabase.getUserRepo().insertOrReplaceUser(user);
        com.syralia.cca.comp.database.bean.Contact contact = new com.syralia.cca.comp.database.bean.Contact();
        contact.setUserId(id);
        AppDatabase.contactRepo().insert(contact);
        return id;
    }

    /**
     * A group of the stand-in made by owner with the given members (user ids), stored in my
     * database as the group sync leaves it (group row, member rows, member users). Returns its id.
     */
    public String group(String ownerToken, String name, String... memberIds) throws Exception {
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        for (String id : memberIds) {
            members.add(Long.parseLong(id));
        }
        room.add("memberList", members);
        String roomId = call(ownerToken, "POST", "/v1/room/create", room).getAsJsonObject().get("roomId").getAsString();
        com.syralia.cca.comp.database.bean.Group group = new com.syralia.cca.comp.database.bean.Group();
        group.setGroupId(roomId);
        group.setGroupName(name);
        group.setOwnerId(idOf(ownerToken));
        group.setTotalUser(memberIds.length + 1);
        group.setVisible(true);
        AppDatabase.groupStore().saveGroup(group);
        AppDatabase.getGroupMemberDatabase().insertMember(roomId, true, idOf(ownerToken));
        for (String id : memberIds) {
            AppDatabase.getGroupMemberDatabase().insertMember(roomId, false, id);
        }
        return roomId;
    }

    /**
     * A chamber of commerce of the stand-in (made on the web) with these users as its members, each
     * under the member name "m" + user id. Returns its id.
     */
    public static long chamber(String name, String... memberIds) {
        long cc = BackendStandIn.put("cc", "{\"name\":\"" + name + "\",\"isInCC\":true}");
        for (String id : memberIds) {
            BackendStandIn.put("cc/member", "{\"ccId\":" + cc + ",\"userId\":" + id + ",\"memberName\":\"m" + id + "\"}");
        }
        return cc;
    }

    /** Gives a member of a chamber a manager role (ADMINISTRATOR or SUB_ADMINISTRATOR) on the stand-in. */
    public void role(long cc, String userId, String roleType) throws Exception {
        JsonObject assign = JsonParser.parseString("{\"roleType\":\"" + roleType + "\",\"ccId\":" + cc
                + ",\"userIdList\":[" + userId + "]}").getAsJsonObject();
        call(myToken, "POST", "/v1/cc/permission/assign/role", assign);
    }

    /** A call to the stand-in as the user of token; returns the envelope's data. */
    public JsonElement call(String token, String method, String path, JsonElement body) throws Exception {
        Request.Builder builder = new Request.Builder().url(BackendStandIn.baseUrl() + path).header("X-TOKEN", token);
        RequestBody content = body == null ? null
                : RequestBody.create(MediaType.parse("application/json"), body.toString());
        builder.method(method, content == null && (method.equals("POST") || method.equals("PUT"))
                ? RequestBody.create(MediaType.parse("application/json"), "{}") : content);
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return envelope.get("data");
        }
    }

    /** The records the stand-in keeps in a collection: what the app wrote there that no call reads back. */
    public static java.util.List<JsonObject> stored(String collection) {
        Object server = org.robolectric.util.ReflectionHelpers.getStaticField(BackendStandIn.class, "running");
        synchronized (server) {
            java.util.Map<String, java.util.Map<Long, JsonObject>> store = org.robolectric.util.ReflectionHelpers.getField(server, "store");
            return store.containsKey(collection) ? new java.util.ArrayList<>(store.get(collection).values()) : new java.util.ArrayList<>();
        }
    }

    /** Makes the two users friends: a request from other, accepted by me, on the stand-in. */
    public void befriend(String otherToken) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("targetUserId", Long.parseLong(myId));
        request.addProperty("userId", Long.parseLong(idOf(otherToken)));
        request.addProperty("message", "hi");
        String id = call(otherToken, "POST", "/v1/user/relation/userinfo/request", request).getAsString();
        call(myToken, "PUT", "/v1/user/relation/userinfo/request/" + id + "/AGREE", null);
    }

    /** The ids of a user's friends on the stand-in. */
    public java.util.List<String> friendsOf(String token) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        try {
            for (JsonElement f : call(token, "GET", "/v1/user/relation/userinfo/sync/0", null).getAsJsonObject().getAsJsonArray("friends")) {
                ids.add(f.getAsJsonObject().get("userId").getAsString());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    /** Lets pending work settle: runs the main looper for half a second. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds (or 10 s passed); returns whether it held. */
    public static boolean await(BooleanSupplier condition) {
        return idleUntil(condition);
    }

    /**
     * The screen a route opens: runs the app's navigation call, takes the intent it started and
     * creates that activity from it (created, started, resumed, drawn).
     */
    public static <A extends android.app.Activity> A open(Class<A> screen, Runnable navigation) {
        navigation.run();
        Intent intent = nextStarted();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the route opened " + (intent == null ? "nothing" : intent.getComponent()));
        }
        A activity = org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Handles the start the app made last of this IntentService as its worker thread would, here
     * and now (onHandleIntent); returns that start.
     */
    public static Intent runStarted(Class<? extends android.app.IntentService> service) throws Exception {
        Intent start = startedService(service);
        if (start == null) {
            throw new AssertionError(service.getSimpleName() + " was not started");
        }
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(org.robolectric.Robolectric.buildService(service, start).create().get(), start);
        return start;
    }
}
