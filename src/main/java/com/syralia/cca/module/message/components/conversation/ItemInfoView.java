/*
 * Adapts CommonInfoView as a conversation list item. bindCursor takes the message id, session id,
 * title and timestamp from a cursor row, and each info item gets a long-press Delete menu.
 * dispatchTouchEvent records the last raw touch so showMenu can place the popup there. Confirming
 * Delete in the follow-up dialog removes the message through MessageUtils.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.loader.ConversationColumns;
import com.syralia.cca.lib.message.bean.InfoData;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.CommonInfoView;
import com.syralia.cca.module.base.view.LoadingDialog2;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.RoomEventListener;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.utils.MessageUtils;

public class ItemInfoView extends CommonInfoView {
    /**
     * Raw screen coordinates of the latest touch. They are updated before child views handle the
     * event, so the long-press popup opens near the finger.
     */
    private int touchX, touchY;
    private String sessionId;
    private boolean isGroup;
    private long messageId;

    public ItemInfoView(Context context) {
        super(context);
    }

    @Override
    protected View createInfoItem(InfoData infoData) {
        View view = super.createInfoItem(infoData);
        if (null != view) {
            view.setOnLongClickListener(v -> {
                showMenu(Menu.Delete.menu());
                return true;
            });
        }
        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The cursor must contain _id and the session, title and timestamp columns; the timestamp is
     * passed to setInfo as its decimal string.
     */
    public void bindCursor(Cursor cursor, boolean isRoom, RoomEventListener listener) {
        this.isGroup = isRoom;
        messageId = cursor.getLong(cursor.getColumnIndex("_id"));
        sessionId = cursor.getString(cursor.getColumnIndex(ConversationColumns.SESSION_ID));
        setInfo(cursor.getString(cursor.getColumnIndex(ConversationColumns.TITLE)), String.valueOf(cursor.getLong(cursor.getColumnIndex(ConversationColumns.TIMESTAMP))));
    }

    /**
     * The popup is placed 20 dp above the last touch. Only the Delete entry has an action: it asks
     * for confirmation, then deletes using the stored group flag, session id and message id.
     */
    public void showMenu(String... menus) {

        LoadingDialog2.getInstance().popupFactory
                .create(this, 0)
                .setItems(menus)
                .setLocation(touchX, touchY - DensityUtils.dpToPx(getContext(), 20))
                .setOnItemClickListener((view, position, menuPos) -> {
                    if (menus[menuPos].equals(Menu.Delete.menu())) {
                        new BottomMenuDialog(getContext())
                                .setTitleText(R.string.message_delete_msg)
                                .hideList()
                                .setDeleteButton(R.string.base_sure, v -> {
                                    MessageUtils.deleteMessage(isGroup, "", sessionId, messageId);
                                })
                                .show();
                    }
                }).show();
    }

    public ItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
