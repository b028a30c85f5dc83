/*
 * Two steps of an avatar upload against the mine API. First, getPreUploadUrl requests an upload
 * URL for a named avatar. Then uploadFile sends a JPEG file to a given URL. Only the first step
 * reads local data, namely the User row for the current user id.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class AvatarUploadModel extends ListContract.BaseModel {

    /**
     * Builds a JSON body of the form {"user_id": <id>} from the local User row for the current
     * user id, then posts it together with avatarName.
     */
    public Observable<QueryResult<PreUploadUrl>> getPreUploadUrl( String avatarName) {
        User user = AppDatabase.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.getUserId());
        return MineApiHolder.getMineApi().requestProfileUploadUrl(avatarName, RequestBodyFactory.jsonBody(json.toString()));
    }

    /**
     * Returns a Retrofit Call that has not run yet, so the caller must execute or enqueue it. The
     * file is sent as a JPEG request body to url.
     */
    public Call<ResponseBody> uploadFile(String url, File file) {
        return MineApiHolder.getMineApi().uploadToUrl(url, RequestBodyFactory.jpegBody(file));
    }
}
