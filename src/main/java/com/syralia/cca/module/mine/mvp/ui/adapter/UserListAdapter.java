/*
 * Shows user cells, each with an avatar, a display name, an optional mask overlay and an optional
 * selection overlay. The display name is the real name, or the nickname when the real name is
 * empty. Cell width comes from one of two modes chosen at construction: a fixed column count
 * across the screen, or a ratio that depends on how many users there are. The mask and selection
 * setters redraw the whole list.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.mine.R;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * columnRatio is used only while columnCount stays 0, that is, when the list constructor is
     * used.
     */
    private float columnRatio = 3.5f;
    private int columnCount = 0;
    private String selectedUserId;
    /**
     * Users whose ids are in this list get the mask overlay. While the list is null, no user does.
     */
    private List<String> maskUserIds;

    public UserListAdapter(@Nullable List<User> data, float columnRatio) {
        super(R.layout.mine_item_close_secret_user, data);
        this.columnRatio = columnRatio;
    }

    public UserListAdapter(int columnCount) {
        super(R.layout.mine_item_close_secret_user);
        this.columnCount = columnCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        String nickName = item.getNickName();
        String name = !TextUtils.isEmpty(item.getRealName()) ? item.getRealName() : nickName;

        ImageLoader.load(mContext, item.getAvatar(), R.drawable.default_avatar, (ImageView) helper.getView(R.id.avatar_iv));
        helper.setText(R.id.name_tv, name);

        // Membership is tested with List.contains on the user id.
        if (maskUserIds != null && maskUserIds.contains(item.getUserId())) {
            helper.setVisible(R.id.avatar_mask_iv, true);
        } else {
            helper.setVisible(R.id.avatar_mask_iv, false);
        }

        // An empty selectedUserId selects no one.
        if (!TextUtils.isEmpty(selectedUserId) && selectedUserId.equals(item.getUserId())) {
            helper.setVisible(R.id.avatar_select_iv, true);
        } else {
            helper.setVisible(R.id.avatar_select_iv, false);
        }
    }

    public void setSelectedUserId(String userId) {
        this.selectedUserId = userId;

        // The position of the previously selected user is not tracked, so every row is redrawn.
        notifyDataSetChanged();
    }

    public void setMaskUserIds(List<String> maskUserIds) {
        this.maskUserIds = maskUserIds;

        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        if (columnCount > 0) {
            View view = mLayoutInflater.inflate(layoutResId, parent, false);
            // For 4 columns on a 1080px screen at density 3, each cell is (1080 - 60) / 4 = 255px
            // wide.
            int width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dipToPx(mContext, 20.0F)) / columnCount;

            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        } else {
            View view = mLayoutInflater.inflate(layoutResId, parent, false);
            int parentWidth = DensityUtils.getScreenWidth(mContext) - DensityUtils.dipToPx(mContext, 60.0F);
            // With more than 3 users, about columnRatio cells fit across. For example, 1080 - 180
            // = 900 and 900 / 3.5 gives 257px. With 3 or fewer users, the width is split evenly,
            // so 2 users get 450px each. The width is fixed when the view is inflated, so recycled
            // cells keep the width from the data size at that time.
            int w = getData().size() > 3 ? (int) (parentWidth / columnRatio) : parentWidth / getData().size();

            view.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
