/*
 * Resolves a scanned group QR code and opens the matching screen. onHandleIntent wraps the CONTENT
 * extra in a JSON object under "data" and requests the group information on the io scheduler. On a
 * successful reply, a current member goes straight to the group chat with a welcome-back toast.
 * Anyone else sees the invite page with the group's member avatars. Network errors go to
 * NetworkErrorConsumer.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.network.NetworkErrorConsumer;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.GroupQRCodeInfo;
import com.syralia.cca.module.message.mvp.model.GroupApiModel;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupInviteService extends IntentService {

    public GroupInviteService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String content = intent.getExtras().getString("CONTENT");
        GroupApiModel model = new GroupApiModel();
        // Gson escapes the content when serializing, so content a"b becomes {"data":"a\"b"}.
        JsonObject object = new JsonObject();
        object.addProperty("data", content);
        model.getGroupQRCodeInfo(object.toString())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<QueryResult<GroupQRCodeInfo>>() {
                    @Override
                    public void accept(QueryResult<GroupQRCodeInfo> result) throws Exception {
                        // The loading dialog is dismissed as soon as any reply reaches this
                        // consumer, before the result is checked.
                        LoadingDialog.dismissLoading();
                        // Code 51001 is rewritten to 51011 before isSuccess reads the code.
                        if (result.getCode() == 51001) {
                            result.setCode(51011);
                        }
                        if (result.isSuccess()) {
                            GroupQRCodeInfo groupQRCodeInfo = result.getData();
                            if (groupQRCodeInfo != null) {
                                if (groupQRCodeInfo.isInRoom()) {
                                    RouteNavigator.openConversationBasic(null, groupQRCodeInfo.getId(), groupQRCodeInfo.getRoomName(), groupQRCodeInfo.getRoomIcon(),true);
                                    ToastUtils.showToast(R.string.message_welcome_back);
                                } else {
                                    RouteNavigator.openGroupInviteWithAvatars(groupQRCodeInfo.getId(), groupQRCodeInfo.getRoomName(), groupQRCodeInfo.getRoomIcon(), groupQRCodeInfo.getTotalUser(), groupQRCodeInfo.getInviterName(), groupQRCodeInfo.getInviterId(), false, true, groupQRCodeInfo.getRoomUserAvatars());
                                }
                            }
                            // Event 9001 is posted after every successful reply, even when the
                            // data is null and no screen opens.
                            EventCenter.post(9001);
                        }
                    }
                }, new NetworkErrorConsumer());
    }

    public GroupInviteService(String name) {
        super(name);
    }
}
