/*
 * Shows a chat's album as a three-column grid grouped by day. onCreate2 reads isRoom, roomId and
 * userId from the intent and sets a vertical three-span layout. setupGrid then loads the room's or
 * the user's key-to-timestamp map and turns it into a list with a marker item before each new day.
 * A span lookup lets type 88 rows fill a whole line.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.os.Bundle;
import android.util.LongSparseArray;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.mvp.model.MessageTimeItem;
import com.syralia.cca.module.message.mvp.ui.adapter.ChatImgGridsAdapter;
import com.syralia.cca.module.message.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Message/PreviewGridChatAlbumActivity")
public class PreviewGridChatAlbumActivity extends BaseActivity  {

    @BindView(R2.id.image_list_rv)
    RecyclerView imageListRv;
    private ChatImgGridsAdapter gridAdapter;
    /**
     * LongSparseArray keeps keys in ascending order, so the grid follows key order, and day
     * markers come from comparing neighbours in that order.
     */
    private LongSparseArray<Long> messageMap;
    /**
     * Filled once by setupGrid and never cleared, so a second call would append a second copy.
     */
    private List<MessageTimeItem> gridItems = new ArrayList<>();

    private void setupGrid(boolean isRoom,String roomId,String userId) {

        if (isRoom){
            messageMap = DatabaseManager.getEffectsRepo().getRoomTimes(roomId);
        }else {
            messageMap = DatabaseManager.getTimesRepo().getUserTimes(userId);
        }

        for (int i = 0; i < messageMap.size(); i++) {

            // Day markers use -1 as their key and the time of the entry that opens the day.
            // Example: entries A and B on one day and C on the next give marker(A), A, B,
            // marker(C), C.
            if (i == 0) {
                MessageTimeItem item = new MessageTimeItem(-1, messageMap.get(messageMap.keyAt(0)));
                gridItems.add(item);
            } else {
                // Only the day keys of neighbouring entries are compared, so all times on one day
                // share a single marker.
                int shortTime1 = CommonUtil.getDayKey(messageMap.get(messageMap.keyAt(i - 1)));
                int shortTime2 = CommonUtil.getDayKey(messageMap.get(messageMap.keyAt(i)));
                if (shortTime1 != shortTime2) {
                    MessageTimeItem item = new MessageTimeItem(-1, messageMap.get(messageMap.keyAt(i)));
                    gridItems.add(item);
                }
            }
            MessageTimeItem item = new MessageTimeItem(messageMap.keyAt(i), messageMap.get(messageMap.keyAt(i)).longValue());
            gridItems.add(item);

        }

        gridAdapter = new ChatImgGridsAdapter(this,gridItems,isRoom);
        // The 3 here matches the span count set in onCreate2. Changing one without the other
        // breaks the full-width rows.
        gridAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            int type = gridAdapter.getItemViewType(position);
            // 类型 88 的条目占满一整行
            return  type == 88 ? 3 :1;
        });
        imageListRv.setAdapter(gridAdapter);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        Toolbar2.Builder builder = new Toolbar2.Builder();
        resumeTask = builder
                .useBackIcons()
                .buildForActivity(this);

        boolean isRoom = getIntent().getBooleanExtra("isRoom",false);
        String roomId = getIntent().getStringExtra("roomId");
        String userId = getIntent().getStringExtra("userId");

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        imageListRv.setLayoutManager(mGridLayoutManager);
        setupGrid(isRoom,roomId,userId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_preview_grid_chat_album;
    }

    @Override
    public String getPageName() {
        return null;
    }

}
