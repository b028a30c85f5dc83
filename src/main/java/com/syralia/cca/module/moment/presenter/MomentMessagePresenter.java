/*
 * Loads the moment message feed page by page. Each server page is mapped field by field into
 * MessageMoment rows, stored in the message repository, and handed to the fragment together with
 * the next cursor. A failed request or a non-success result reports cursor 0 and a null list
 * through the same onMessagesLoaded callback.
 */
package com.syralia.cca.module.moment.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.MessageMoment;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.moment.bean.momentmsg.MomentMessage;
import com.syralia.cca.module.moment.bean.momentmsg.MomentMessages;
import com.syralia.cca.module.moment.model.MomentDetailService;
import com.syralia.cca.module.moment.mvp.ui.fragment.MomentFriendsMessageFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MomentMessagePresenter extends ListContract.BasePresenter2<MomentDetailService, MomentFriendsMessageFragment> {

    public MomentMessagePresenter(MomentFriendsMessageFragment view) {
        super(new MomentDetailService(), view);
    }

    /**
     * Copies the server message's fields one to one into a database entity without transforming
     * any value.
     */
    private MessageMoment toMessageMoment(MomentMessage message) {
        MessageMoment messageMoment = new MessageMoment();
        messageMoment.setMomentId(message.momentId);
        messageMoment.setMomentOwner(message.momentOwner);
        messageMoment.setType(message.type);
        messageMoment.setCommentId(message.commentId);
        messageMoment.setCommentDeleted(message.commentDeleted);
        messageMoment.setCommentReplyUserId(message.commentReplyUserId);
        messageMoment.setFromUserId(message.fromUserId);
        messageMoment.setFromUserNickName(message.fromUserNickName);
        messageMoment.setFromUserAvatar(message.fromUserAvatar);
        messageMoment.setFromUserType(message.fromUserType);
        messageMoment.setContent(message.content);
        messageMoment.setMomentType(message.momentType);
        messageMoment.setMomentStatus(message.momentStatus);
        messageMoment.setMomentImageCount(message.momentImageCount);
        messageMoment.setMomentData(message.momentData);
        messageMoment.setCreated(message.created);
        return messageMoment;
    }

    /**
     * Keeps the server order. momentMessages must not be null, or the loop throws.
     */
    private List<MessageMoment> toMessageMoments(List<MomentMessage> momentMessages) {
        List<MessageMoment> momentMoments = new ArrayList<>();
        for (MomentMessage message : momentMessages) {
            momentMoments.add(toMessageMoment(message));
        }
        return momentMoments;
    }

    /**
     * lastCursor is the offset from the previous page, and the reply's offset becomes the cursor
     * passed to the view for the next call.
     */
    public void loadMessages(long lastCursor) {
        disposable = model.fetchMessages(lastCursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryResult -> {
                    if (queryResult.isSuccess()) {
                        MomentMessages momentMessages = queryResult.getData();
                        List<MessageMoment> messages = toMessageMoments(momentMessages.messages);

                        // The page is written before the view is told, so the store already holds
                        // it when onMessagesLoaded runs. The insert runs on the main thread,
                        // because it sits inside the observeOn(mainThread) callback.
                        AppDatabase.getMessageMomentRepository().insertAll(
                                messages
                        );

                        long cursor = momentMessages.offset;

                        view.onMessagesLoaded(cursor, messages);
                    } else {
                        // Cursor 0 with a null list signals failure, used both for non-success
                        // codes and for errors.
                        view.onMessagesLoaded(0, null);
                    }
                }, error -> {
                    Logger.debug("加载新的时光通知失败：" + error.getMessage());
                    view.onMessagesLoaded(0, null);
                });

    }

}
