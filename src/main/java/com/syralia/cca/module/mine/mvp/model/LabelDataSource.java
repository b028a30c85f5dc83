/*
 * Reads and saves user tags through the mine API. The three fetch methods pass straight through to
 * the all-tags, user-tags and tag-settings endpoints. saveUserTags builds its own request body
 * from the label list.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.mine.bean.Label;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

import java.util.List;

public class LabelDataSource extends ListContract.DataSource {

    public Observable<QueryResult<List<Label>>> fetchAllTags() {
        return MineApiHolder.getMineApi().getTag();
    }

    public Observable<QueryResult<List<Label>>> fetchUserTags(String userId) {
        return MineApiHolder.getMineApi().getUserTags(userId);
    }

    public Observable<QueryResult<List<Label>>> fetchRecommendTags(String userId) {
        return MineApiHolder.getMineApi().getTagSettings(userId);
    }

    public Observable<QueryCode> saveUserTags(List<Label> labels) {
        JsonArray array = new JsonArray();
        for (Label label : labels) {
            try {
                // Ids are sent as JSON numbers. An id that doesn't parse as a long is printed and
                // skipped, so ids "3", "x", "7" send [3,7].
                array.add(Long.parseLong(label.getId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The body shape is {"tags":[...]}. An empty list, or one where no id parses, still sends
        // an empty array.
        JsonObject object = new JsonObject();
        object.add("tags", array);
        return MineApiHolder.getMineApi().updateUserTag(RequestBodyFactory.jsonBody(object.toString()));
    }
}
