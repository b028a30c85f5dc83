/*
 * Hosts the chat input area: the text input row, a menu bar that can replace it, the emoji pager
 * and the "more" panel. It reads the conversation identity from its arguments in onCreate, then
 * binds views and builds the sender, more-menu handler and, for group chats only, the mention
 * decorator in onActivityCreated. It registers itself as the listener for the input view, emoji
 * grid and more view, and routes their events either to ChatMessageSender for sending or to
 * visibility changes between the panels. Public methods that touch views or helpers need
 * onActivityCreated to have run first.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ConversationInputView;
import com.syralia.cca.module.message.components.conversation.ConversationMenuView;
import com.syralia.cca.module.message.components.conversation.ConversationMoreView;
import com.syralia.cca.module.message.components.emoji.BaseEmojiGridView;
import com.syralia.cca.module.message.components.emoji.EmojiPagerView;
import com.syralia.cca.module.message.mvp.ui.activity.EmojiPackManagerActivity;
import com.syralia.cca.module.message.mvp.ui.decorator.EditTextAtDecorator;
import com.syralia.cca.module.message.utils.ChatMessageSender;
import com.syralia.cca.module.message.utils.ChatMoreMenuHandler;
import com.syralia.cca.module.message.utils.MessageUtils;
import com.syralia.cca.module.message.viewmodel.ChatViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天输入视图
 */
public class ConversationInputFragment extends Fragment implements ConversationInputView.InputCallback, BaseEmojiGridView.EmojiActionListener, ConversationMoreView.MoreViewModeListener {

    /**
     * These five view fields are assigned by ButterKnife.bind in onActivityCreated and stay null
     * until then.
     */
    @BindView(R.id.select_more_ll)
    ConversationMoreView selectMoreLl;

    @BindView(R.id.select_emoji_ll)
    EmojiPagerView selectEmojiLl;

    @BindView(R.id.input_ll)
    ConversationInputView inputLl;

    @BindView(R.id.input_ll_wrap)
    LinearLayout inputLlWrap;

    @BindView(R.id.menu_ll)
    ConversationMenuView menuLl;

    /**
     * True while the menu bar replaces the input row; toggleInputMode compares against it so a
     * repeated request does not replay the fade animation.
     */
    private boolean menuShown;

    /**
     * Set from the "isRoom" argument; only group chats (true) create the mention decorator.
     */
    private boolean isRoom;

    private String roomId;

    private String userId;

    /**
     * Taken from the "showKeyboard" argument and applied once, at the end of onActivityCreated.
     */
    private boolean showKeyboard;

    private ChatViewModel chatViewModel;

    /**
     * Stays null for one-to-one chats, so every use of it is null-checked.
     */
    private EditTextAtDecorator atDecorator;

    private ChatMessageSender messageHelper;

    private ChatMoreMenuHandler chatHelper;

    /**
     * The bundle keys here must match the ones read back in onCreate; going through arguments
     * keeps the values across fragment recreation.
     */
    public static ConversationInputFragment newInstance(boolean isRoom, String roomId, String userId, boolean showSoft) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRoom", isRoom);
        bundle.putString("roomId", roomId);
        bundle.putString("userId", userId);
        bundle.putBoolean("showKeyboard", showSoft);
        ConversationInputFragment f = new ConversationInputFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Sends the current text only when it is non-blank after trimming, so input such as "   "
     * sends nothing.
     */
    public void sendDraft() {
        String draft = inputLl.getEditText().getEditableText().toString();
        if (!draft.trim().isEmpty()) {
            MessageUtils.sendSystemMessage(draft, isRoom, roomId, userId, "", "");
        }
    }

    /**
     * Replaces the input text and then opens the keyboard on it.
     */
    public void setInputContent(int contentType, String content) {
        // 11: content carries @-mentions in html form
        if (contentType == MsgType.RICH_TEXT) {
            inputLl.setCharSequence(AtHtml.fromHtml(content));
        } else {
            inputLl.setCharSequence(content);
        }
        KeyboardUtil.showKeyboard(inputLl.getEditText());
    }

    public void setHintRes(@StringRes int hintRes) {
        inputLl.setHint(hintRes);
    }

    /**
     * Marks the emoji button selected, shows the pager and jumps to its custom tab; the keyboard
     * is left as it is.
     */
    public void showEmojiPanel() {
        inputLl.setEmojiSelected(true);
        selectEmojiLl.setVisibility(View.VISIBLE);
        selectEmojiLl.selectCustomTab();
    }

    /**
     * Example: with menuShown false, calling with true shows menuLl with a fade, hides inputLlWrap
     * and sets the flag; a second call with true returns at once.
     */
    public void toggleInputMode(boolean showMenu) {
        if (menuShown == showMenu) {
            return;
        }

        menuShown = showMenu;

        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.message_bottom_in_alpha);
        View showView  = showMenu ? menuLl : inputLlWrap;
        View hideView = showMenu ? inputLlWrap : menuLl;
        showView.setVisibility(View.VISIBLE);
        showView.startAnimation(alphaAnimation);
        hideView.setVisibility(View.GONE);

    }

    /**
     * Opens the target selector with request code 1129, using the target and selector bundles
     * built by messageHelper, which must already exist.
     */
    public void openSelector(boolean onlyCard, String userId) {
        RouteNavigator.openTransferResult(getActivity(), 1129, messageHelper.buildTargetBundle(), messageHelper.buildSelectorBundle(onlyCard, userId));
    }

    public void syncRoomId() {
        if (isRoom && atDecorator != null) {
            atDecorator.setRoomId(roomId);
        }
    }

    /**
     * Passing null to queryMembers re-queries the room members for the decorator; nothing happens
     * outside group chats.
     */
    public void clearAtTargets() {
        if (isRoom && atDecorator != null) {
            atDecorator.queryMembers(null);
        }
    }

    /**
     * Position 2 reloads the emoji catalogs and position 1 refreshes the server page; any other
     * position does nothing.
     */
    public void switchEmojiPage(int position) {
        if (position == 2) {
            selectEmojiLl.reloadCatalogs();
        } else if (position == 1) {
            selectEmojiLl.refreshServerPage();
        }
    }

    @Override
    public void onImageInput(Uri uri, String extraType, String extraId) {
        // Turns the picked uri into a message asynchronously; an ImageMessage is sent with type 2
        // and an EmojiMessage with type 8, and no other message class is sent.
        chatViewModel.createAttachment(extraType, uri)
                .subscribe(message -> {

                    if (message instanceof ImageMessage) {
                        messageHelper.sendAttachment(message, 2);
                    } else if (message instanceof EmojiMessage) {
                        messageHelper.sendAttachment(message, 8);
                    }
                }, t-> {

                });
    }

    /**
     * Only one-to-one chats with a special contact let menuLl apply its menus; the input view gets
     * that result, and false in every other case.
     */
    public void refreshMenuState() {

        boolean configApplied = false;

        if (!isRoom && MessageUtils.isSpecialContact(userId)) {
            configApplied = menuLl.updateMenus(userId);
        }

        inputLl.onTalkModeChanged(configApplied);
    }

    /**
     * Keeps the field, the decorator and the sender on the same room id; messageHelper is created
     * in onActivityCreated, so this must not run before it.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        syncRoomId();
        messageHelper.setRoomId(roomId);
    }

    /**
     * Reusing toggleInputMode means a request that matches the current state is ignored.
     */
    @Override
    public void setPressTalkVisible(boolean show) {
        toggleInputMode(show);
    }

    @Override
    public void setEmojiVisible(boolean visible) {
        selectEmojiLl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGameSelected(int gameIndex) {
        messageHelper.sendGame(gameIndex);
    }

    @Override
    public void onAddEmoji() {
        startActivity(new Intent(getContext(), EmojiPackManagerActivity.class));
    }

    /**
     * Closes the emoji and more panels and switches both views to voice or text; the keyboard
     * opens only when leaving voice mode, and the input row is always brought back in place of the
     * menu.
     */
    @Override
    public void onModeChanged(boolean isVoiceMode) {

        UmengAnalytics.trackEvent(getContext(), "Message_ChatMenu_VoiceMessages");

        selectEmojiLl.setVisibility(View.GONE);
        inputLl.setEmojiSelected(false);
        selectMoreLl.collapseMore();
        selectMoreLl.setVoiceMode(isVoiceMode);
        inputLl.setPressTalkMode(isVoiceMode);

        boolean showKeyboard = !isVoiceMode;

        setKeyboardVisible2(showKeyboard);

        toggleInputMode(false);

    }

    /**
     * Needs inputLl bound, which is why onActivityCreated calls it after ButterKnife.bind.
     */
    public void initAtDecorator() {
        // 是否是群聊，如果是群聊，检查提及功能
        if (isRoom) {
            atDecorator = new EditTextAtDecorator(getActivity());
            atDecorator.setComponent(inputLl.getEditText());
            atDecorator.setRoomId(roomId);
        }
    }

    @Override
    public void onEmojiSelected(String code, int type, long packId) {
        messageHelper.sendEmoji(code, type, packId);
    }

    @Override
    public void onVoiceRecorded(String path, long length) {
        messageHelper.sendVoice(path, length);
    }

    public void setKeyboardVisible2(boolean isVisible) {
        if (isVisible) {
            KeyboardUtil.showKeyboard(inputLl.getEditText());
        } else {
            KeyboardUtil.hideKeyboard(inputLl.getEditText());
        }
    }

    /**
     * Both getters return null until onActivityCreated has built the helpers.
     */
    public ChatMoreMenuHandler getChatHelper() {
        return chatHelper;
    }

    @Override
    public void onEmojiPreview(String text) {
        inputLl.insertText(text);
    }

    /**
     * Each delete event removes one character from the end of the input.
     */
    @Override
    public void onDeleteModeChanged() {
        inputLl.deleteLastChar();
    }

    public ChatMessageSender getMessageHelper() {
        return messageHelper;
    }

    @Override
    public void onRefresh() {
        inputLl.triggerSend();
    }

    /**
     * Returns the area to a bare input row: emoji hidden and deselected, keyboard hidden, more
     * panel collapsed.
     */
    public void resetInputPanels() {
        selectEmojiLl.setVisibility(View.GONE);
        inputLl.setEmojiSelected(false);
        KeyboardUtil.hideKeyboard(inputLl.getEditText());
        selectMoreLl.collapseMore();
    }

    /**
     * Views are bound first because every later step uses them; the view model is scoped to the
     * activity so it is shared with it, and the helpers use the identity read in onCreate.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, requireView());
        chatViewModel = new ViewModelProvider(requireActivity()).get(ChatViewModel.class);
        FullScreenKeyboardFix.assist(requireActivity());
        inputLl.setListener(this);
        menuLl.setParam(this);
        messageHelper = new ChatMessageSender(isRoom, roomId, userId);
        selectEmojiLl.attachListener(this);
        chatHelper = new ChatMoreMenuHandler(getActivity(), isRoom, userId);
        selectMoreLl.setConfig(isRoom, userId, chatHelper, this);
        refreshMenuState();
        // When a latest message id exists, it is inserted as text after a 100 ms post, and the
        // conversation is then deleted with the flag false.
        String forwardId = MessageUtils.getLatestMessageId(isRoom, roomId, userId);
        if (!TextUtils.isEmpty(forwardId)) {
            // The no-argument Handler uses the current thread's looper, so the runnable runs on
            // the main thread once the views have been laid out.
            new Handler().postDelayed(() -> {
                inputLl.insertText(forwardId);
                MessageUtils.deleteConversation(isRoom, roomId, userId, false, "", "");
            }, 100L);
        }
        initAtDecorator();
        if (showKeyboard) {
            KeyboardUtil.showKeyboard(inputLl.getEditText());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isRoom = getArguments().getBoolean("isRoom");
            roomId = getArguments().getString("roomId");
            userId = getArguments().getString("userId");
            showKeyboard = getArguments().getBoolean("showKeyboard");
        }
        // Registration here is matched by the unregister in onDestroy, so events reach the
        // fragment for its whole lifetime, even while its view is gone.
        EventCenter.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment_conversation_input, container, false);
    }

    @Override
    public void onDestroy() {
        EventCenter.unregister(this);
        super.onDestroy();
    }

    /**
     * Only events with code 30 are handled, by re-querying room members; all other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoUpdate(EventCenter.EventMessage message) {
        if (message.code != 30) {
            return;
        }

        if (atDecorator != null) {
            atDecorator.queryMembers(null);
        }
    }

    /**
     * Opens the album with request code 15, limited to a single picture.
     */
    @Override
    public void onOptionAdd() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("onlyPicture", true);
        bundle.putBoolean("isCollect", true);
        bundle.putInt("count", 1);
        bundle.putBoolean("isOne", true);

        RouteNavigator.openAlbumWithOptions(getActivity(), 15, bundle);
    }

    public void hideEmojiAndInsert(String name, String id) {
        inputLl.setEmojiSelected(false);
        insertAtMention(name, id);
    }

    /**
     * Inserts a mention span for the given name and id at the cursor; it is a no-op outside group
     * chats or before the decorator exists.
     */
    public void insertAtMention(String name, String id) {
        if (isRoom && atDecorator != null) {
            atDecorator.insertMentionSpan(name, id, true);
        }
    }

    /**
     * Hiding the keyboard collapses the more panel; showing it changes nothing here.
     */
    @Override
    public void setKeyboardVisible(boolean isVisible) {
        if (!isVisible) {
            selectMoreLl.collapseMore();
        }
    }

    /**
     * With a decorator, the text passed in is replaced by the decorator's spannable text, and
     * inCompose is true only when the decorator reports empty text; the analytics event fires only
     * when the sender accepts the message.
     */
    @Override
    public boolean sendText(String text) {
        if (atDecorator != null) {
            text = atDecorator.getSpannableTextToBeSent();
        }

        boolean inCompose  = atDecorator != null && atDecorator.isTextEmpty();

        if (messageHelper.sendTextMessage(text, inCompose)) {
            UmengAnalytics.trackEvent(getContext(), "Message_Chat_DialogBox");
            return true;
        }

        return false;
    }

    /**
     * Switches the input view to the "more" panel; its callback expands the panel, hides and
     * deselects emoji, and unregisters the "more" key.
     */
    @Override
    public void onMoreClicked() {
        inputLl.switchPanel(false, "more", (show) -> {
            selectMoreLl.expandMore();
            selectEmojiLl.setVisibility(View.GONE);
            inputLl.setEmojiSelected(false);
            inputLl.unregisterPanel("more");
        });
    }


}
