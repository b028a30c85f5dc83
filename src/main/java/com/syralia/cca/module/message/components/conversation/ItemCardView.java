/*
 * Renders a shared contact card. bindData first sets the send spinner and fail icon from the
 * inherited status. It then parses the JSON content into a CardMessage and shows the user-card or
 * room-card section according to its type. Taps open a profile or the group invitation through
 * RouteNavigator. A long-press on either section opens a TakeBack or Delete menu through
 * onLongClick, and the fail icon resends.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.UserExtra;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片消息视图
 */
public class ItemCardView extends BaseItemView implements View.OnLongClickListener {
    private TextView nameText;
    private ImageView avatarIcon;
    private TextView imnText;
    private TextView inviteDetailText;
    private ImageView roomAvatarIcon;
    private View userCardWrap;
    private View roomCardWrap;
    /**
     * This and sendProgress are looked up only when isFromMe is false, and stay null otherwise.
     */
    private ImageView failIcon;
    private ProgressBar sendProgress;


    private CardMessage cardMessage;
    /**
     * Built in bindData before either section registers this view as its long-click listener, so
     * onLongClick finds it filled.
     */
    private List<String> menuItems;

    public ItemCardView(@NonNull Context context) {
        super(context);
    }

    public ItemCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // card type 1 is a user card, 2 is a room card
    private void updateCardVisibility(int cardType) {
        // Any other type hides both sections.
        roomCardWrap.setVisibility(cardType == 2 ? VISIBLE : GONE);
        userCardWrap.setVisibility(cardType == 1 ? VISIBLE : GONE);
    }

    @Override
    protected void initViews(Context context) {
        // isFromMe picks the receive layout; only the other layout has the fail icon and the send
        // spinner.
        inflate(context, isFromMe ? R.layout.message_item_receive_cardview : R.layout.message_item_send_cardview, this);
        nameText = findViewById(R.id.card_name_tv);
        avatarIcon = findViewById(R.id.card_avatar_iv);
        imnText = findViewById(R.id.card_imn_tv);
        inviteDetailText = findViewById(R.id.invite_detail_tv);
        roomAvatarIcon = findViewById(R.id.room_avatar_iv);
        userCardWrap = findViewById(R.id.user_card_wrap);
        roomCardWrap = findViewById(R.id.room_card_wrap);

        if (!isFromMe) {
            failIcon = findViewById(R.id.card_fail_iv);
            sendProgress = findViewById(R.id.card_sending_iv);
        }
    }

    @Override
    protected void bindData() {
        // Indicators are set before the content check, so they update even when content is empty;
        // isFromMe forces both off.
        boolean uploading = !isFromMe && status == SendStatus.SENDING;
        boolean failed = !isFromMe && SendStatus.isFail(status);

        if (sendProgress != null) {
            sendProgress.setVisibility(uploading ? View.VISIBLE : View.GONE);
        }
        if (failIcon != null) {
            failIcon.setVisibility(failed ? View.VISIBLE : View.GONE);
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        cardMessage = JsonUtil.fromJson(content, CardMessage.class);
        if(cardMessage == null){
            return;
        }

        menuItems = new ArrayList<>();

        if (canTakeBack()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }

        // Type 2 is a room invitation. The detail text is formatted from the sender's nickname and
        // the room name. The tap passes the room data, the sender and isTimeout() to the invite
        // screen.
        if (cardMessage.getType() == 2) {
            updateCardVisibility(2);
            String detail = String.format(ResourceUtils.getString(getContext(), R.string.message_group_invite_detail), nickname, cardMessage.getName());
            inviteDetailText.setText(detail);

            ImageLoader.load(getContext(), cardMessage.getAvatar(), R.drawable.contact_ic_roomf, roomAvatarIcon);

            roomCardWrap.setOnClickListener(v -> {
                RouteNavigator.openGroupInvite(cardMessage.getId(), cardMessage.getName(),
                        cardMessage.getAvatar(), cardMessage.getTotalUser(), nickname, senderId, isTimeout(), false);
            });

            roomCardWrap.setOnLongClickListener(this);
        } else if (cardMessage.getType() == 1) {
            updateCardVisibility(1);
            nameText.setText(cardMessage.getName());
            ImageLoader.load(getContext(), cardMessage.getAvatar(), R.drawable.default_avatar, avatarIcon);

            // The shown number defaults to the card id and is replaced by the userName in the
            // UserExtra JSON when present, e.g. id 1001 with userName "abc" shows abc.
            String userId = cardMessage.getId() + "";
            UserExtra userExtra = JsonUtil.fromJson(new String(cardMessage.getExtra()), UserExtra.class);
            if (userExtra != null && !TextUtils.isEmpty(userExtra.getUserName())) {
                userId = userExtra.getUserName();
            }


            imnText.setText(String.format(ResourceUtils.getString(getContext(), R.string.message_im_number), userId));
            userCardWrap.setOnClickListener(v -> {
                // Comparing with the current user id sends a card of oneself to the own-profile
                // screen instead of the other-user screen.
                if (cardMessage.getId().equals(AppPreferences.getInstance().getCurrentUserId())) {
                    RouteNavigator.openMyDetail();
                } else {
                    RouteNavigator.openOthersDetail(cardMessage.getId());
                }
            });

            userCardWrap.setOnLongClickListener(this);
        }

        // Only the layout with a fail icon gets a resend handler; the icon hides once
        // resendMessage calls back.
        if (failIcon != null) {
            failIcon.setOnClickListener(v -> {
                resendMessage(() -> failIcon.setVisibility(GONE));
            });
        }
    }

    /**
     * Shared by both card sections; returning true consumes the press, so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        showMenu(menuItems.toArray(new String[0]));

        return true;
    }
}
