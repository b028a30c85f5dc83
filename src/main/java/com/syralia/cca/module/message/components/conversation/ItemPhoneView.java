/*
 * Renders a voice or video call record in a chat. The call icon depends on isVideoCallMessage and
 * the message direction, content is parsed to show the call description, and a tap forwards a call
 * action code through notifyAction. The long-press menu offers only delete, and both listeners are
 * attached only when content is non-empty.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.CallMessage;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;

import java.util.ArrayList;

/**
 * 语音/视频通话
 */
public class ItemPhoneView extends BaseItemView {
    private ViewGroup callParent;
    private ImageView iconIv;
    private TextView statusTv;
    private ArrayList<String> menuItems;
    /**
     * Rebuilt on each bind from only the type and desc members of the JSON.
     */
    private CallMessage callMessage;

    public ItemPhoneView(@NonNull Context context) {
        super(context);
    }

    public ItemPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        inflate(context, isFromMe ? R.layout.message_item_receive_phoneview : R.layout.message_item_send_phoneview, this);
        iconIv = findViewById(R.id.icon_iv);
        statusTv = findViewById(R.id.status_tv);
        callParent = findViewById(R.id.call_parent);
    }

    @Override
    protected void bindData() {
        // Delete is the only menu entry, whatever the direction or status.
        menuItems = new ArrayList<>();
        menuItems.add(Menu.Delete.menu());
        // Four icons cover the combinations of video or voice call with isFromMe true or false.
        if (isVideoCallMessage()) {
            iconIv.setImageResource(isFromMe ? R.drawable.ic_chat_window_video_call_receive : R.drawable.ic_chat_window_video_call_send);
        } else {
            iconIv.setImageResource(isFromMe ? R.drawable.ic_chat_window_voice_call_receive : R.drawable.ic_chat_window_voice_call_send);
        }

        if (!TextUtils.isEmpty(content)) {
            // content is read as a generic JsonObject rather than a typed bean, and only its type
            // and desc members are copied into a new CallMessage.
            JsonObject json = JsonUtil.fromJson(content, JsonObject.class);
            callMessage = new CallMessage<>();
            callMessage.setType(json.get("type").getAsInt());
            callMessage.setDesc(json.get("desc").getAsString());
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sessionType);
            statusTv.setText(callMessage.getDesc());
            // Returning true consumes the long press, so no click follows it.
            callParent.setOnLongClickListener(v -> {
                showMenu(menuItems.toArray(new String[0]));
                return true;
            });
            // 22: 视频通话, 21: 语音通话
            callParent.setOnClickListener(v -> notifyAction(isVideoCallMessage() ? 22 : 21));
        }
    }

}
