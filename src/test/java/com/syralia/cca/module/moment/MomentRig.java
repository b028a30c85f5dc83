package com.syralia.cca.module.moment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.people.PeopleRig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Base's signed-in stand-in (SignedInBackend) with what the moment screens read besides: the
 * signed-in user's own database (with the account and my user row) and my token for direct calls.
 * Waiting, calls and intents are people's (PeopleRig.await/call/nextStarted/localUser).
 */
public class MomentRig extends SignedInBackend {

    public String myId;
    public String myToken;

    @Override
    protected void before() throws Throwable {
        super.before();
        myId = userId;
        Account account = AppDatabase.getAccountRepository().getAccount();
        myToken = account.getToken();
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(RuntimeEnvironment.getApplication(), myId + "_syralia.db");
        AppDatabase.getInstance().saveAccount(account);
        PeopleRig.localUser(myId, "Me");
    }

    @Override
    protected void after() {
        AppDatabase.getInstance().closeDatabase();
        super.after();
    }

    /** A call to the stand-in as the user of token; returns the envelope's data. */
    public JsonElement call(String token, String method, String path, JsonElement body) throws Exception {
        return new PeopleRig().call(token, method, path, body);
    }

    /** A moment of mine published on the stand-in (as PublishWork posts it); returns its id. */
    public String publish(String content) throws Exception {
        JsonObject moment = new JsonObject();
        moment.addProperty("type", 1);
        moment.addProperty("content", content);
        moment.addProperty("visibility", 1);
        JsonObject friends = new JsonObject();
        friends.add("notified", new com.google.gson.JsonArray());
        moment.add("friends", friends);
        moment.add("extra", new JsonObject());
        return call(myToken, "POST", "/v1/community/article/publish", moment).getAsString();
    }

    /** My comment on one of my moments, posted on the stand-in. */
    public void comment(String momentId, String content) throws Exception {
        JsonObject comment = new JsonObject();
        comment.addProperty("moment_id", momentId);
        comment.addProperty("moment_owner", myId);
        comment.addProperty("content", content);
        call(myToken, "POST", "/v1/moments/user/comment", comment);
    }

    /** A picture moment of mine (type 2, one image) published on the stand-in; returns its id. */
    public String publishPicture(String content) throws Exception {
        return publishPicture(content, 300, 200);
    }

    public String publishPicture(String content, int width, int height) throws Exception {
        JsonObject image = new JsonObject();
        image.addProperty("width", width);
        image.addProperty("height", height);
        image.addProperty("thumbnail", "https://images.example/t.jpg");
        image.addProperty("url", "https://images.example/p.jpg");
        JsonObject extra = new JsonObject();
        extra.add("images", new com.google.gson.JsonArray());
        extra.getAsJsonArray("images").add(image);
        JsonObject moment = new JsonObject();
        moment.addProperty("type", 2);
        moment.addProperty("content", content);
        moment.addProperty("image_count", 1);
        moment.add("extra", extra);
        return call(myToken, "POST", "/v1/community/article/publish", moment).getAsString();
    }

    /** A screen created from an intent (created, started, resumed, drawn). */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** A picture in the app's cache as the album hands it over (a 400x300 JPEG). */
    public static MediaBean picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaBean media = new MediaBean();
        media.mimeType = "image/jpeg";
        media.path = file.getAbsolutePath();
        media.thumbnailPath = file.getAbsolutePath();
        media.size = file.length();
        media.width = 400;
        media.height = 300;
        return media;
    }
}
