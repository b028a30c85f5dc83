/*
 * Shows the message list of one chat, either a one-to-one conversation keyed by userId or a room
 * keyed by roomId, fed by a cursor loader into ConversationAdapter. onCreate reads the arguments,
 * and onActivityCreated binds the views and sets up the adapter, listeners and loader. Each
 * onLoadFinished swaps the cursor, updates tips and hints in ConversationActivity, jumps once to
 * the message given by tableId and keeps the list pinned to the newest row. A global layout
 * listener and the scroll helpers share lastListHeight, tableId and pendingScroll, and while
 * suspended is set, loader results are ignored.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.loader.ConversationColumns;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.view.LoadingDialog2;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.action.RoomEventListener;
import com.syralia.cca.module.message.components.conversation.TipAudioSwitchView;
import com.syralia.cca.module.message.components.conversation.TipGroupSaveView;
import com.syralia.cca.module.message.manager.WordAnimationTrigger;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;
import com.syralia.cca.module.message.mvp.ui.adapter.ConversationAdapter;
import com.syralia.cca.module.message.utils.ChatCacheUtil;
import com.syralia.cca.module.message.viewmodel.ChatViewModel;

public class ConversationChatFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, WordAnimationTrigger.TriggerHost {

    @BindView(R2.id.matchWrap)
    View matchWrap;
    @BindView(R2.id.listRv)
    RecyclerView listRv;
    @BindView(R2.id.conversationAudioSwitchView)
    TipAudioSwitchView tipAudioSwitchView;
    @BindView(R2.id.conversationGroupSaveView)
    TipGroupSaveView tipGroupSaveView;
    @BindView(R2.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;

    /**
     * Height from the previous layout pass; 0 until the first pass records one.
     */
    private int lastListHeight;
    private boolean isRoom;
    private boolean suspended;
    private String roomId;
    private String userId;
    /**
     * Row id of a message to jump to once; -1 means none, and it is set to -1 after the jump.
     */
    private long tableId;

    private ConversationAdapter adapter;
    private LinearLayoutManager layoutManager;
    private WordAnimationTrigger wordAnimationTrigger;

    private ChatViewModel chatViewModel;
    private static final int loaderId = 0xB;

    /**
     * Forces the next load to scroll to the newest row; onLoadFinished clears it once used.
     */
    private boolean pendingScroll;

    /**
     * Adapter position reached through tableId, or -1 if none; it decides the argument to
     * checkVisibleItems.
     */
    private int highlightPosition = -1;

    public ConversationChatFragment() {
    }

    @Override
    public LottieAnimationView getLottieView() {
        return lottieAnimationView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listRv;
    }

    /**
     * Positions outside 0..itemCount-1 are ignored, so an empty adapter never scrolls. With
     * pendingScroll set and a target above 1, the list first jumps to the row before it, so the
     * smooth scroll covers only the last step. SNAP_TO_END lines up the target's bottom with the
     * list's bottom.
     */
    private void smoothScrollToPosition(int position) {

        if (position < 0 || position > adapter.getItemCount() - 1) {
            return;
        }

        if (pendingScroll && position > 1) {
            listRv.scrollToPosition(position - 1);
        }

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        };
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * The conditions are joined with the non-short-circuit |, so the group lookup in the database
     * runs on every call, even for a temporary room.
     */
    private void updateGroupSaveTip() {
        // Hidden for temporary rooms, or once the room was saved or the tip dismissed
        boolean gone = roomId.startsWith("temp")
                | ChatCacheUtil.isRoomNoticeSaved(roomId)
                | AppDatabase.getGroupDao().find(roomId) != null;

        tipGroupSaveView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound here rather than in onCreateView, so no bound field may be used before
        // this point.
        ButterKnife.bind(this, requireView());

        // Scoped to the activity, so it is the same ChatViewModel instance the activity gets.
        chatViewModel = new ViewModelProvider(requireActivity()).get(ChatViewModel.class);

        layoutManager = new LinearLayoutManager(getActivity());
        // 让RV中的子View沿底部对齐
        layoutManager.setStackFromEnd(true);

        listRv.setLayoutManager(layoutManager);
        // The host activity is cast to RoomEventListener without a check, so it must implement
        // that interface.
        adapter = new ConversationAdapter(getActivity(), isRoom, roomId, userId, (RoomEventListener) getActivity());
        listRv.setAdapter(adapter);
        // Both touch handlers return false, so clearing the input on touch does not consume the
        // event and scrolling still works.
        listRv.setOnTouchListener((view, event) -> onListTouch(event));
        matchWrap.setOnTouchListener((v, event) -> onListTouch(event));

        // RV的高度变化时滚动到底部
        listRv.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (listRv == null) {
                return;
            }

            int currHeight = listRv.getHeight();

            // Example: after a pass at 1200 px, a pass at 700 px with items present scrolls to the
            // last row, while going from 700 to 1200 only records the new height. The first pass,
            // with lastListHeight 0, only records.
            if (lastListHeight != 0 && adapter.getItemCount() > 0 && currHeight != lastListHeight) {

                // While a tableId jump is pending, height changes cannot override it; returning
                // here also skips recording the height.
                if (tableId > -1) {
                    return;
                }

                if (currHeight < lastListHeight) {
                    smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }

            lastListHeight = currHeight;
        });


        // With change animations off, rows rebound from a new cursor do not cross-fade.
        if (listRv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) listRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        wordAnimationTrigger = WordAnimationTrigger.create();
        // Bound to this fragment's lifecycle; the fragment supplies the list and the Lottie view
        // through the TriggerHost getters.
        wordAnimationTrigger.bind(this, this.getLifecycle());

        wordAnimationTrigger.setAnimationListener(new WordAnimationTrigger.EmptyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getActivity() instanceof ConversationActivity) {
                    ((ConversationActivity) getActivity()).clearInput();
                }
            }
        });


        // The first listener saves the room to the address list and hides the tip only when the
        // result is true. The second records the dismissal, so updateGroupSaveTip keeps the tip
        // hidden.
        tipGroupSaveView.setListener(
                v -> chatViewModel.saveToAddressList(roomId).observe(getViewLifecycleOwner(), integer -> {
                    if (integer != null && integer) {
                        tipGroupSaveView.setVisibility(View.GONE);
                    }
                }),
                v -> ChatCacheUtil.markRoomNoticeSaved(roomId));

        // Opening the chat stamps the conversation with server time; one-to-one chats also mark
        // their messages read, rooms do not.
        AppDatabase.getConversationDao().updateTime(userId, ServerClock.getInstance().getServerTime());

        if (!isRoom) {
            AppDatabase.getMessageDao().markRead(userId);
        }

        // Started last, so the adapter and views exist when the first onLoadFinished arrives.
        LoaderManager.getInstance(this).initLoader(loaderId, Bundle.EMPTY, this);
    }

    /**
     * While suspended, onLoadFinished drops every cursor; resuming calls refresh on the message
     * DAO, since results delivered in between were never shown.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;

        if (!suspended) {
            AppDatabase.getMessageDao().refresh(BaseApplication.getAppContext());
        }
    }

    public void dismissAudioSwitchTip() {
        tipAudioSwitchView.showTip();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            roomId = getArguments().getString("roomId");
            isRoom = getArguments().getBoolean("isRoom");

            // A missing tableId reads as 0; newInstance always stores one, and -1 means no jump.
            tableId = getArguments().getLong("tableId");
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        if (!isRoom) {
            return ConversationColumns.createUserLoader(getActivity(), userId);
        } else {
            return ConversationColumns.createRoomLoader(getActivity(), roomId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment_conversation, container, false);
    }

    @Override
    public void onDestroyView() {
        // Empties the adapter's message cache before the view hierarchy is torn down.
        adapter.clearMessageCache();
        super.onDestroyView();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Passing null makes the adapter release the old cursor, which the loader is about to
        // close.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Suspended loads are skipped entirely, including the word animation check at the end.
        if (suspended) {
            return;
        }

        adapter.getItemCount();

        int id = loader.getId();
        if (id == loaderId) {
            LoadingDialog2.getInstance().dismiss();

            adapter.swapCursor(cursor);

            // One-to-one chats with at most 3 rows get a user card inserted, and the input hint
            // uses the same threshold: 3 rows gives true, 4 gives false.
            if (!isRoom && cursor.getCount() <= 3) {
                chatViewModel.insertUserCard(userId);
            }

            if (!isRoom && getActivity() instanceof ConversationActivity) {
                ((ConversationActivity) getActivity()).updateInputHint(cursor.getCount() <= 3);
            }

            // 超过30条显示存为重要群聊的提示
            if (isRoom && cursor.getCount() > 30 && getActivity() instanceof ConversationActivity) {
                updateGroupSaveTip();
            }

            ((ConversationActivity) requireActivity()).refreshTitleIfEmpty();

            // 定位到tableId处
            if (tableId > -1 && cursor.getCount() > 0) {
                // For the one-time jump, the DAO turns the row id into an adapter position and the
                // scroll is posted 50 ms later; tableId is then reset to -1, so later loads and
                // the layout listener behave normally.
                if (isRoom) {
                    highlightPosition = AppDatabase.getRoomMessageDao().getPosition(roomId, tableId);
                } else {
                    highlightPosition = AppDatabase.getMessageDao().getPosition(userId, tableId);
                }

                new Handler().postDelayed(() -> listRv.scrollToPosition(highlightPosition), 50);

                tableId = -1;
            }

            // Scrolls to the newest row when the last visible row is the last item, a scroll was
            // requested, or no scroll distance remains below the viewport; any of these consumes
            // pendingScroll.
            boolean atBottom = layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;

            if (atBottom || pendingScroll || isAtBottom(listRv)) {
                smoothScrollToPosition(adapter.getItemCount() - 1);

                pendingScroll = false;
            }
        }

        // checkVisibleItems receives false once a tableId jump has happened, because
        // highlightPosition then stays set.
        wordAnimationTrigger.checkVisibleItems(highlightPosition == -1);
    }

    private boolean onListTouch(MotionEvent event) {
        // Only ACTION_DOWN clears the input, so one gesture triggers it once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getActivity() instanceof ConversationActivity) {
                ((ConversationActivity) getActivity()).clearInput();
            }
        }
        return false;
    }

    // 距底部还有多远
    private int computeRemainingScroll() {
        // Example: range 5000, extent 1200 and offset 3800 leave 0, so isAtBottom is true; offset
        // 3000 leaves 800.
        return listRv.computeVerticalScrollRange()
                - listRv.computeVerticalScrollExtent()
                - listRv.computeVerticalScrollOffset();
    }

    // 是否滚动在底部
    private boolean isAtBottom(RecyclerView recyclerView) {
        // The parameter is only null-checked; the distance is always measured on listRv.
        if (recyclerView == null) {
            return false;
        }
        return computeRemainingScroll() <= 0;
    }

    /**
     * Stores the arguments that onCreate reads back; pass -1 as tableId to open without jumping to
     * a message.
     */
    public static ConversationChatFragment newInstance(boolean isRoom, String roomId, String userId, long tableId) {
        Bundle args = new Bundle();
        args.putBoolean("isRoom", isRoom);
        args.putString("roomId", roomId);
        args.putString("userId", userId);
        args.putLong("tableId", tableId);

        ConversationChatFragment fragment = new ConversationChatFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Uses the adapter, so onActivityCreated must have run; restartLoader discards the old loader,
     * so onCreateLoader builds a room loader for the new id.
     */
    public void switchRoom(String roomId) {
        this.roomId = roomId;

        adapter.setTargetUserId(roomId);

        LoaderManager.getInstance(this).restartLoader(loaderId, Bundle.EMPTY, this);
    }
}
