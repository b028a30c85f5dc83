/*
 * Loads pages of community messages from the server for a message fragment, starting from a
 * cursor. Each page is converted into database beans, and the converted messages carry each
 * sender's latest nickname into locally stored users before being saved. On a refresh, unread
 * failed messages are marked read and counted, and the fragment then gets a fresh slice of the
 * local table sized to the new messages plus those failed ones. On load-more, the fragment gets
 * just the converted page. Failures report the offset "0" with a null list.
 */
package com.syralia.cca.module.moment.presenter;

import android.text.TextUtils;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.response.CommunityMessagesDean;
import com.syralia.cca.module.moment.model.MomentCommunityService;
import com.syralia.cca.module.moment.mvp.ui.fragment.MomentUniverseMessageFragement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MomentUniverseMessagePresenter extends ListContract.BasePresenter2<MomentCommunityService, MomentUniverseMessageFragement> {

    public MomentUniverseMessagePresenter(MomentUniverseMessageFragement fragement) {
        super(new MomentCommunityService(), fragement);
    }

    /**
     * Only senders already in the local user table are updated; unknown sender ids are skipped.
     * The numeric from_user_id is turned into a string for the lookup, and a null or empty list
     * returns at once.
     */
    private void updateSenderNicknames(List<CommunityMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        for (CommunityMessage message : messages) {
            User user = AppDatabase.getUserRepository().getUserById(String.valueOf(message.getFrom_user_id()));
                    if (user != null) {
                        user.setNickName(message.getFrom_user_nick_name());
                        AppDatabase.getUserRepository().updateUser(user);
                    }
        }
    }

    /**
     * The method copies eight fields one to one from the network bean into a new database bean and
     * does no conversion.
     */
    private CommunityMessage toCommunityMessage(CommunityMessagesDean.MessagesBean messagesBean) {
        CommunityMessage message = new CommunityMessage();
        message.setId(messagesBean.getId());
        message.setType(messagesBean.getType());
        message.setFrom_user_id(messagesBean.getFrom_user_id());
        message.setFrom_user_nick_name(messagesBean.getFrom_user_nick_name());
        message.setFrom_user_avatar(messagesBean.getFrom_user_avatar());
        message.setFrom_user_type(messagesBean.getFrom_user_type());
        message.setContent(messagesBean.getContent());
        message.setCreated(messagesBean.getCreated());
        return message;
    }

    /**
     * The last element of `messages` is the anchor. Stored messages are collected in the order
     * getAllMessages returns them, up to and including the first one whose created value equals
     * the anchor's. For example, stored created values 50, 40, 30, 20 and an anchor of 30 give 50,
     * 40, 30. If nothing matches, every stored message is returned. An empty `messages` list makes
     * the get(size - 1) call throw.
     */
    private List<CommunityMessage> findLocalMessagesBefore(List<CommunityMessage> messages) {
      List<CommunityMessage> beforeMomnets = new ArrayList<>();
      CommunityMessage communityMessage = messages.get(messages.size() - 1);

      List<CommunityMessage> communityMessages = AppDatabase.getCommunityMessageRepository().getAllMessages();
      for (int i = 0; i < communityMessages.size(); i++) {
          if (communityMessage.getCreated() == communityMessages.get(i).getCreated()) {
              beforeMomnets.add(communityMessages.get(i));
              break;
          } else {
              beforeMomnets.add(communityMessages.get(i));
          }
      }
      return beforeMomnets;
    }

    /**
     * The output list has the same order and size as the input, one converted message per bean.
     */
    private List<CommunityMessage> toCommunityMessages(List<CommunityMessagesDean.MessagesBean> messagesBeans) {
        List<CommunityMessage> communityMessageList = new ArrayList<>();
        for (CommunityMessagesDean.MessagesBean messagesBean : messagesBeans) {
            communityMessageList.add(toCommunityMessage(messagesBean));
        }
        return communityMessageList;
    }

    /**
     * An empty or null cursor returns before any loading UI is shown, so the fragment receives no
     * callback at all for it.
     */
    public void loadMessages(String cursor, boolean isRefresh) {
        if (TextUtils.isEmpty(cursor)) {
            return;
        } else if (isRefresh) {
            // 是刷新的话，则需要显示下拉 Loading
            view.showLoadingWithCancel(false);
        }

        subscription = model.fetchCommunityMessages(cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        queryResult -> {
                            // Loading is hidden before the result is checked, so it is cleared on
                            // both the success and the failure path.
                            view.hideLoading();
                            if (queryResult.isSuccess()) {
                                CommunityMessagesDean meessageDean= queryResult.getData();
                                // 转成可用
                                List<CommunityMessage> communityMessages =
                                        toCommunityMessages(meessageDean.getMessages());
                                // 更新本机用户的昵称
                                updateSenderNicknames(communityMessages);

                                // 将返回的消息插入数据库
                                AppDatabase.getCommunityMessageRepository().saveMessages(communityMessages);

                                // 获取返回的 offset
                                String offset = meessageDean.getOffset();

                                // The nickname update and the save above run for both refresh and
                                // load-more. Only the way the list handed to the fragment is built
                                // differs.
                                if (isRefresh) {
                                    // 取出未读的发送失败消息
                                    List<CommunityMessage> failedMsgs =
                                    AppDatabase.getCommunityMessageRepository().getUnreadFailedMessages();

                                    // 本次拉取到的消息数量
                                    int offset2 =communityMessages != null &&
                                            communityMessages.size() > 0 ? communityMessages.size() : 0;
                                    // This starts at 0, so with no unread failed messages the
                                    // local slice covers only the new messages.
                                    int count = 0;
                                    // 发送失败的也算在已加载的数量里面
                                    if (failedMsgs != null && failedMsgs.size() > 0) {
                                        // 发送失败的消息更新为已读
                                        for (int i = 0; i < failedMsgs.size(); i++) {
                                            // The flags are cleared in memory first and then
                                            // written back in one updateMessages call. The
                                            // community note repository is refreshed afterwards so
                                            // it sees the updated rows.
                                            failedMsgs.get(i).setIsUnReadFailedMsg(false);
                                        }

                                        AppDatabase.getCommunityMessageRepository().updateMessages(failedMsgs);

                                        AppDatabase.getCommunityNoteRepository().refresh(BaseApplication.getAppContext());
                                        count = failedMsgs.size();
                                    }

                                    // 使用新拉取到的消息数量和之前发送失败的消息数。
                                    List<CommunityMessage> freshCommunityMessages =
                                            AppDatabase.getCommunityMessageRepository().getMessages(offset2 + count);
                                    // The fragment gets messages read back from the database
                                    // rather than the converted page. For example, 20 fetched
                                    // messages plus 3 failed ones request getMessages(23), so the
                                    // failed messages stay inside the displayed window.
                                    view.onMessagesLoaded(offset, freshCommunityMessages);
                                }    else {
                                     // 这是加载更多
                                    view.onMessagesLoaded(offset, communityMessages);
                                }

                            } else {
                                // A server result that is not a success reports the offset "0" and
                                // a null list, the same values the error handler sends.
                                view.onMessagesLoaded("0", null);
                            }
                        },
                       error -> {
                           // The network error path also hides loading and reports "0" with null,
                           // so the fragment handles it like an unsuccessful result.
                           Logger.error("获取围观新消息" +error.getMessage());
                           view.hideLoading();
                           view.onMessagesLoaded("0", null);
                       }
                );
    }
}
