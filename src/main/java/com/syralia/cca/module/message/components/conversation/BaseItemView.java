/*
 * Serves as the abstract base for a chat message row. bind copies the conversation context and,
 * when given, one Cursor row into public fields, then calls the subclass's bindData; the other
 * methods act on those fields. dispatchTouchEvent records the raw touch point, and showMenu uses
 * it to place a LoadingDialog2 popup whose item clicks run collect, copy, forward, delete,
 * take-back and other handlers. Take-back starts a 15-second timer held in disposables, which an
 * EventCenter event can clear first. On attach the view registers with EventCenter and renews
 * disposables; on detach it unregisters and disposes them.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Production;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.ProductionType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.loader.ConversationColumns;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.ninebitmap.NinePatchChunk;
import com.syralia.cca.module.base.util.ConfirmDialogUtils;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.LoadingDialog2;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.RoomEventListener;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.manager.MsgAudioPlayManager;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseItemView extends FrameLayout {

    /**
     * Used by isPlainText through String.matches, so the whole text must be a URL to match. The
     * parts are an optional http or https scheme, optional user info, an IPv4-like or dotted host,
     * an optional port of up to 5 digits, and an optional path or query. For example
     * "example.com/a?b" matches, but "see example.com" does not because of the space.
     */
    private static final String URL_REGEX = "(https?://)?(\\w+(:\\w+)?@)?(([0-9]{1,3}(\\.[0-9]{1,3}){3})|(([a-zA-Z0-9\\-]+\\.)+([a-zA-Z]+)))(:[0-9]{1,5})?([/\\?][^\\s]*)*";

    /**
     * One week in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000. The long factor makes the
     * final product long, and isTimeout compares message age against this value.
     */
    private final static long WEEK_MILLIS = 7 * 24 * 3600 * 1000L;

    /**
     * Conversation context set by bind before any cursor data is read. isRoom chooses between room
     * and single-chat paths in DAO calls, menus and resending.
     */
    public String conversationId;
    public String targetId;
    /**
     * Key for the bubble production lookup and for the async bubble work. When it is 0,
     * applyBubbleBackgroundAsync applies the default bubble directly.
     */
    protected long roomId;
    /**
     * Current user id, reloaded from AppPreferences on each bind and compared with senderId in
     * isSentByMe.
     */
    protected String userId;
    public boolean isRoom;
    /**
     * Read from the message_isfrom styleable attribute in the constructor, defaulting to false,
     * and used to pick the default bubble drawable.
     */
    public boolean isFromMe;

    /**
     * Message fields copied from the cursor row by bindCursor; subclasses render them in bindData.
     */
    public long messageId;
    public String senderId;
    public String content;
    public String fileName;
    public String nickname;
    public long timestamp;
    /**
     * A SendStatus value that gates which menu actions are allowed.
     */
    public int status;

    public int messageType;
    public int sessionType;

    protected RoomEventListener actionListener;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Raw screen coordinates of the last touch event, updated in dispatchTouchEvent and used by
     * showMenu to place the popup.
     */
    private int touchX;
    private int touchY;

    private LoadingDialog2.DismissListener dismissListener;

    public String extraInfo;

    /**
     * Reused buffer for getLocationOnScreen, so showMenu does not allocate on every call.
     */
    private int[] location = new int[2];

    protected int itemState = 0;

    public BaseItemView(@NonNull Context context) {
        this(context, null);
    }

    public BaseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * isFromMe is read before initViews, so subclasses can already use it while building their
     * views. The TypedArray is recycled right after.
     */
    public BaseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.message_ItemView);
        isFromMe = typedArray.getBoolean(R.styleable.message_ItemView_message_isfrom, false);
        typedArray.recycle();
        initViews(context);
    }

    /**
     * @param extra     气泡图片路径（可为目录）
     * @param view      背景view
     * @param textViews 对应背景的文本
     */
    @SafeVarargs
    private final void applyBubbleBackground(String extra, View view, Pair<View, Integer>... textViews) {
        // With a path, a directory is replaced by its first entry when that entry is a file. The
        // path is then decoded as a nine-patch bubble and size-checked. With no path, the default
        // selector is used instead.
        if (!TextUtils.isEmpty(extra)) {
            File file = new File(extra);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files.length > 0 && !files[0].isDirectory()) {
                    extra = files[0].getAbsolutePath();
                }
            }
            NinePatchDrawable drawable = NinePatchChunk.create9PatchDrawable(getContext(), BitmapFactory.decodeFile(extra), null);
            NinePatchChunk.checkBubbleSize(getContext(), drawable);
            view.setBackground(drawable);

            // Without text views there are no colors to set, so only the background is applied.
            if (textViews.length == 0) {
                return;
            }

            // The room's bubble production may carry a textColor in its JSON extra. When that key
            // exists this branch returns afterwards, so the default colors below are skipped even
            // if the value is rejected.
            Production currentProduction = DatabaseManager.getProductionRepository().find(roomId, ProductionType.BUBBLE);
            if (currentProduction != null && !TextUtils.isEmpty(currentProduction.getExtra())) {
                try {
                    JSONObject jsonObject = new JSONObject(currentProduction.getExtra());
                    if (jsonObject.has("textColor")) {
                        // 只保留字母和数字，长度须为6或8
                        String textColor = jsonObject.getString("textColor")
                                .replaceAll("[^a-zA-Z0-9]", "");
                        // After non-alphanumeric characters are stripped, only 6 or 8 characters
                        // are accepted. For example "#FF00AA" becomes "FF00AA" (6) and is parsed
                        // as "#FF00AA", while "F0A" is ignored and the text keeps its current
                        // color.
                        if (textColor.length() == 6 || textColor.length() == 8) {
                            for (Pair<View, Integer> textView : textViews) {
                                if (textView.first instanceof TextView) {
                                    ((TextView) textView.first).setTextColor(Color.parseColor("#" + textColor));
                                }
                            }
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached when there is no production, no extra, no textColor key, or invalid JSON.
            // Each TextView then gets the color resource paired with it.
            for (Pair<View, Integer> textView : textViews) {
                if (textView.first instanceof TextView) {
                    ((TextView) textView.first).setTextColor(ResourceUtils.getColor(textView.second));
                }
            }
        } else {
            // With no bubble path, the selector depends on isFromMe, and text colors come from
            // each pair's color resource.
            view.setBackgroundResource(isFromMe ? R.drawable.message_bubble_receive_selector : R.drawable.message_bubble_send_selector);
            if (textViews.length == 0) {
                return;
            }
            for (Pair<View, Integer> textView : textViews) {
                if (textView.first instanceof TextView) {
                    ((TextView) textView.first).setTextColor(ResourceUtils.getColor(textView.second));
                }
            }
        }
    }

    /**
     * Options for the recent-chat picker opened by the Forward menu item.
     */
    private Bundle buildForwardBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasRoom", true);
        bundle.putBoolean("withSel", true);
        return bundle;
    }

    /**
     * Describes the message being forwarded: a single-element id array, the room flag and the
     * message type.
     */
    private Bundle buildMessageBundle() {
        Bundle bundle = new Bundle();
        bundle.putLongArray("messageIds", new long[]{messageId});
        bundle.putBoolean("isRoom", isRoom);
        bundle.putInt("type", messageType);
        return bundle;
    }

    /**
     * Called once from the constructor, after isFromMe is read and before any bind.
     */
    protected abstract void initViews(Context context);

    /**
     * Called at the end of each bind, after the fields are filled (from the cursor when one is
     * given).
     */
    protected abstract void bindData();

    /**
     * Handler for the Recognize menu item; it does nothing by default.
     */
    protected void onRecognize() {

    }

    /**
     * Subclasses return false to skip EventCenter registration. Both attach and detach check it,
     * so registration and unregistration stay paired.
     */
    protected boolean shouldRegisterEventBus() {

        return true;
    }

    /**
     * Reads columns by name from the cursor's current row; the caller must position the cursor
     * first.
     */
    private void bindCursor(Cursor cursor) {

        messageId = cursor.getLong(cursor.getColumnIndex("_id"));
        messageType = cursor.getInt(cursor.getColumnIndex("MESSAGE_TYPE"));
        senderId = cursor.getString(cursor.getColumnIndex(ConversationColumns.SENDER_ID));
        content = cursor.getString(cursor.getColumnIndex(ConversationColumns.CONTENT));
        timestamp = cursor.getLong(cursor.getColumnIndex(ConversationColumns.TIME));
        extraInfo = cursor.getString(cursor.getColumnIndex(ConversationColumns.EXTRA));

        String memberNickName = cursor.getString(cursor.getColumnIndex(ConversationColumns.MEMBER_NICKNAME));
        String remarkName = cursor.getString(cursor.getColumnIndex(ConversationColumns.REMARK));
        // The room nickname column is read only for room chats, so a single chat keeps an empty
        // group nickname.
        String groupNickName = "";
        if (isRoom) {
            groupNickName = cursor.getString(cursor.getColumnIndex(ConversationColumns.ROOM_NICKNAME));
        }

        // Later non-empty values override earlier ones, so the priority is remark name, then room
        // nickname, then member nickname. For example, member "A", room "B" and an empty remark
        // give "B".
        nickname = memberNickName;

        if (!TextUtils.isEmpty(groupNickName)) {
            nickname = groupNickName;
        }

        if (!TextUtils.isEmpty(remarkName)) {
            nickname = remarkName;
        }

        status = cursor.getInt(cursor.getColumnIndex(ConversationColumns.STATUS));
        fileName = cursor.getString(cursor.getColumnIndex(ConversationColumns.FILE_NAME));
        bindData();
    }

    /**
     * Maps the message type to a prompt shown before resending to a non-contact. A result of 0
     * means the type needs no prompt.
     */
    private int getTipRes() {
        int res = 0;
        switch (messageType) {
            case MsgType.PHONE_VOICE:
                res = R.string.add_friend_can_call_voice;
                break;
            case MsgType.PHONE_VIDEO:
                res = R.string.add_friend_can_call_video;
                break;
            case MsgType.LOCATION:
                res = R.string.add_friend_can_location;
                break;
            case MsgType.FILE:
                res = R.string.add_friend_can_file;
                break;
        }
        return res;
    }

    /**
     * In a single chat with a non-contact, any type that has a prompt shows a confirm dialog whose
     * action opens the friend request screen, and the message is not resent. Otherwise type 4 asks
     * for confirmation first, and other types resend at once. completion runs only after the send
     * work is enqueued.
     */
    protected void resendMessage(Completion completion) {
        if (!isRoom && MessageUtils.isNotContact(targetId)) {
            int res = getTipRes();

            if (res != 0) {
                ConfirmDialogUtils.showConfirmDialog(getContext(),
                        view -> {
                            view.setText(res);
                            return null;
                        }, () -> {
                            RouteNavigator.openRequestApproval(targetId);
                            return null;
                        });
                return;
            }
        }

        if (4 == messageType) {
            new CommonDialog(getContext())
                    .hideTitleBar()
                    .setContentRes(R.string.message_resend_news)
                    .setNegativeButtonRes(R.string.base_cancel)
                    .setPositiveButtonResAndListener(R.string.base_resend,
                            view -> {
                                MessageUtils.sendMessageWork(isRoom, messageId);
                                if (completion != null) {
                                    completion.onComplete();
                                }
                            }).show();
        } else {
            MessageUtils.sendMessageWork(isRoom, messageId);
            if (completion != null) {
                completion.onComplete();
            }
        }
    }

    /**
     * The business-fail notice gets a resend handler only when a listener was supplied in bind.
     */
    protected void setupNotice(ItemSystemNoticeView itemSystemNoticeView) {
        if (actionListener != null) {
            itemSystemNoticeView.setBusinessFailNotice(v -> resendMessage(null));
        }
    }

    /**
     * Messages that are sending, failed or cleared, and messages older than a week by server time,
     * get no menu.
     */
    protected boolean canShowMenu() {
        return status != SendStatus.SENDING
                && status != SendStatus.FAIL
                && status != SendStatus.CLEARED
                && !isTimeout();
    }

    /**
     * Places the popup at the touch x, with y clamped to the view's on-screen span. For a view at
     * screen y 500 that is 200 px tall: touchY 800 gives 700, touchY 400 gives 500, and touchY 600
     * gives 600 minus 20 dp.
     */
    public void showMenu(String... strings) {
        getLocationOnScreen(location);

        int yOffset;
        if (touchY > location[1] + getBottom() - getTop()) {
            yOffset = location[1] + getBottom() - getTop();
        } else if (touchY < location[1]) {
            yOffset = location[1];
        } else {
            yOffset = touchY - DensityUtils.dp2px(getContext(), 20.0F);
        }

        LoadingDialog2.getInstance().popupFactory.create(this, 0)
                .setItems(strings)
                .setLocation(touchX, yOffset)
                .setOnItemClickListener((view, id, position) -> {
                    // Items are matched by their display text against each Menu entry's menu()
                    // value. Text that matches no entry does nothing.
                    String val = strings[position];
                    if (val.equals(Menu.Collect.menu())) {
                        MessageUtils.enqueueCollect(isRoom, messageId, null);
                    } else if (val.equals(Menu.Copy.menu())) {
                        copySelectedText();
                    } else if (val.equals(Menu.Forward.menu())) {
                        RouteNavigator.openSelectRecently(buildForwardBundle(), buildMessageBundle());
                    } else if (val.equals(Menu.ReSend.menu())) {
                        if (actionListener != null) {
                            actionListener.onMuteChanged(isRoom, messageId, messageType, content);
                        }
                    } else if (val.equals(Menu.Delete.menu())) {
                        deleteMessage();
                    } else if (val.equals(Menu.TakeBack.menu())) {
                        takeBackMessage();
                    } else if (val.equals(Menu.Recognize.menu())) {
                        onRecognize();
                    } else if (val.equals(Menu.PictureEditor.menu())) {
                        onPictureEdit();
                    }
                })
                .setOnDismissListener(dismissListener)
                .show();
    }

    protected void onPictureEdit() {
    }

    /**
     * Copies only when getSelectText returns non-empty text. The base version returns null, so
     * nothing is copied unless a subclass overrides it.
     */
    protected void copySelectedText() {
        String text = getSelectText();
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("CAMChat", text);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showText(ResourceUtils.getString(getContext(), R.string.message_copy_tip));
        }
    }

    /**
     * Cleared messages and messages older than a week are excluded; canTakeBack applies the same
     * rule.
     */
    protected boolean canForward() {
        return status != SendStatus.CLEARED
                && !isTimeout();
    }

    protected boolean canTakeBack() {
        return status != SendStatus.CLEARED
                && !isTimeout();
    }

    /**
     * Requires the current user as sender, a status of delivered, read or cleared, and isExpired
     * returning false.
     */
    protected boolean canRecognize() {
        return isSentByMe()
                && (status == SendStatus.DELIVERED || status == SendStatus.READ || status == SendStatus.CLEARED)
                && !isExpired();
    }

    /**
     * Text qualifies only when the translation preference is on, LanguageManager accepts the text,
     * and the whole string is not a URL by URL_REGEX.
     */
    protected boolean isPlainText(String text) {
        return AppPreferences.getInstance().isTextTranslationEnabled()
                && LanguageManager.isTranslatable(text)
                && !text.matches(URL_REGEX);
    }

    protected boolean isVideoCallMessage() {
        return messageType == MsgType.PHONE_VIDEO;
    }

    /**
     * Returns false for a null or empty senderId; userId comes from the last bind.
     */
    protected boolean isSentByMe() {
        return !TextUtils.isEmpty(senderId) && senderId.equals(userId);
    }

    protected boolean isExpired() {
        return MessageHelper.isRecallable(timestamp);
    }

    /**
     * After confirmation, shows a toast and stops when MessageHelper.isRecallable(timestamp) is
     * true. Otherwise it sends the take-back notice for the room or single-chat message, shows a
     * loading dialog and waits.
     */
    protected void takeBackMessage() {
        new BottomMenuDialog(getContext())
                .setTitleText(R.string.message_take_back_ask)
                .hideList()
                .setDeleteButton(R.string.base_sure,
                        v -> {
                            if (MessageHelper.isRecallable(timestamp)) {
                                ToastUtils.show(R.string.can_not_take_back);
                                return;
                            }

                            if (!isRoom) {
                                MessageHelper.sendUserTakeBackNotice(DatabaseManager.getMessageDao().findMessage(messageId));
                            } else {
                                MessageHelper.sendGroupTakeBackNotice(DatabaseManager.getRoomMessageDao().findRoomMessage(messageId));
                            }

                            LoadingDialog.showDialog(getContext(), false);
                            // The timer is held in disposables so that onTakeBackSuccessful can
                            // cancel it and detaching disposes it. When it fires after 15 seconds,
                            // it shows a failure toast unless the message is marked taken back,
                            // and always closes the loading dialog.
                            disposables.add(
                                    Observable.timer(15, TimeUnit.SECONDS)
                                            .subscribe(time -> {
                                                if (!MessageHelper.isTakenBack(isRoom, messageId)) {
                                                    ToastUtils.show(R.string.message_take_back_fail);
                                                }
                                                LoadingDialog.dismissLoading();
                                            })
                            );
                        })
                .show();
    }

    protected void forwardMessage() {
        if (actionListener != null) {
            actionListener.onRoomInfoUpdated(isRoom, messageId, content, fileName, null);
        }
    }

    /**
     * After confirmation, deletes the message and resets all audio playback.
     */
    protected void deleteMessage() {
        new BottomMenuDialog(getContext())
                .setTitleText(R.string.message_delete_msg)
                .hideList()
                .setDeleteButton(R.string.base_sure,
                        v -> {
                            MessageUtils.deleteMessage(isRoom, conversationId, targetId, messageId);
                            MsgAudioPlayManager.getInstance().resetAll();
                        })
                .show();
    }

    /**
     * Context fields are set before the cursor is read because bindCursor reads the room nickname
     * only when isRoom is true. With a null cursor, the previous message fields stay and only
     * bindData runs.
     */
    public void bind(Cursor cursor, boolean isRoom, String conversationId, String targetId, int sessionType, RoomEventListener eventListener) {
        this.isRoom = isRoom;
        this.conversationId = conversationId;
        this.targetId = targetId;
        this.sessionType = sessionType;
        userId = AppPreferences.getInstance().getCurrentUserId();
        actionListener = eventListener;

        if (cursor != null) {
            bindCursor(cursor);
        } else {
            bindData();
        }
    }

    /**
     * Age is measured against server time. For example, timestamp 1,000 and server time
     * 604,801,001 give 604,800,001 ms, just over WEEK_MILLIS, so the message counts as timed out.
     */
    protected boolean isTimeout() {
        return ServerClock.getInstance().getServerTime() - timestamp > WEEK_MILLIS;
    }


    protected void notifyAction(int action) {
        if (actionListener != null) {
            actionListener.onCountChanged(action);
        }
    }

    public void dismissMenu() {
        LoadingDialog2.getInstance().dismiss();
    }

    /**
     * Records the raw point of every touch event reaching this view before normal dispatch, so
     * showMenu can place the popup where the user touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getRawX();// 触摸点相对于屏幕左上角的坐标。
        touchY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shouldRegisterEventBus()) {
            EventCenter.register(this);
        }
        // A fresh container is needed because detaching disposes the old one, and a disposed
        // CompositeDisposable immediately disposes anything added to it later.
        disposables = new CompositeDisposable();
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shouldRegisterEventBus()) {
            EventCenter.unregister(this);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    protected String getSelectText() {
        return null;
    }

    @Subscribe
    public void onTakeBackSuccessful(EventCenter.EventMessage eventMessage) {
        // Receives every EventCenter message. Code 2064 closes the take-back loading dialog and
        // clears disposables, which cancels the pending 15-second failure check. clear, unlike
        // dispose, keeps the container usable.
        int state = eventMessage.code;
        if (state == 2064) {
            LoadingDialog.dismissLoading();
            if (disposables != null) {
                disposables.clear();
            }
        }
    }


    public interface Completion {
        void onComplete();
    }

    /**
     * With a roomId, starts a progress work request through AgencyWorkerRouter, using an
     * ItemWorkObserver that holds this view and its targets. With roomId 0, the default bubble is
     * applied at once.
     */
    @SafeVarargs
    protected final void applyBubbleBackgroundAsync(View backgroundView, Pair<View, Integer>... textViews) {
        if (roomId != 0) {
            AgencyWorkerRouter.startProgressWork(roomId, null, null, 1, new ItemWorkObserver(this, backgroundView, textViews));
        } else {
            applyBubbleBackground(null, backgroundView, textViews);
        }
    }

    /**
     * An immediate result applies the bubble from the worker_out_data path. A success result only
     * refreshes the message DAO. A result with neither flag does nothing.
     */
    public void onWorkResult(View backgroundView, Pair[] textViews, Data data) {
        if (data.getBoolean("worker_out_is_immediately", false)) {
            applyBubbleBackground(data.getString("worker_out_data"), backgroundView, textViews);
        } else if (data.getBoolean("worker_out_is_success", false)) {
            DatabaseManager.getMessageDao().refresh(getContext());
        }
    }

    /**
     * Listener passed to the next popup shown by showMenu.
     */
    protected void setDismissListener(LoadingDialog2.DismissListener listener) {
        dismissListener = listener;
    }
}
