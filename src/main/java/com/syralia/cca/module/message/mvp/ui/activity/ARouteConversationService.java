/*
 * Routing provider that opens the conversation screen for a user or a room. init stores the
 * Context, and startConversation packs its arguments into intent extras for ConversationActivity
 * and starts it with that Context, so init has to run before any conversation is started.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IConversationActivity;

import java.util.ArrayList;

@Route(path = "/Message/ARouteConversationActivity")
public class ARouteConversationService implements IConversationActivity {
    /**
     * Set only by init. startConversation builds and starts its intent with it.
     */
    private Context context;

    @Override
    public void startConversation(String userId, String roomId, String name, String avatar, boolean isRoom, long tableId, ArrayList<String> userIds, boolean isFriend, boolean isShowSoft) {
        Intent intent = new Intent(context,ConversationActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("roomId",roomId);
        intent.putExtra("name",name);
        intent.putExtra("avatar",avatar);
        intent.putExtra("isRoom",isRoom);
        intent.putExtra("tableId",tableId);
        intent.putExtra("userIds",userIds);
        intent.putExtra("isFriend",isFriend);
        // The isShowSoft argument travels under the key showKeyboard, so the receiving screen must
        // read that key, not the parameter name.
        intent.putExtra("showKeyboard",isShowSoft);
        // The context is the one ARouter gave init (the application's): a new task is required.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
