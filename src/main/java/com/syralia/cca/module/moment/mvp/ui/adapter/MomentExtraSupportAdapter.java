/*
 * Binds each Moment row of a feed list. convert first fills the parts every row shares through
 * bindItem: time, text, location, likes and comments. It then shows the image, video or link panel
 * chosen by the moment's type and hides the other two. Optional sections sit in ViewStubs, which
 * inflateStub and inflateListStub inflate on the first bind and look up by ID on later binds.
 * Expansion state lives in adapter fields: position lists for the comment and like lists, and
 * moment IDs for full-text expansion. setNewData clears only the IDs and clearExpandPositions
 * clears only the positions. setDiffData applies a diffed list, deferring it while the
 * RecyclerView is computing layout.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.CommentListView;
import com.syralia.cca.module.moment.components.ItemMomentImageView;
import com.syralia.cca.module.moment.components.ItemMomentVideoView;
import com.syralia.cca.module.moment.components.ItemMomentWebSiteView;
import com.syralia.cca.module.moment.components.LikeMemberNamesView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈列表Adapter
 */
public class MomentExtraSupportAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {

    /**
     * Values come from addCommentExpandPosition and are compared with a row's data index, which is
     * its adapter position minus the header count; a match puts the comment list in append-more
     * mode.
     */
    private List<Integer> commentExpandPositions = new ArrayList<>();
    /**
     * Same scheme for the like names view, checked in bindLikes; a match only ever sets
     * append-more to true.
     */
    private List<Integer> likeExpandPositions = new ArrayList<>();
    /**
     * Data indices consulted by notifyDelayedItemChanged.
     */
    private List<Integer> delayedPositions = new ArrayList<>();

    /**
     * 记录点击了“展开全文”的朋友圈的ID
     */
    private List<String> expandedMomentIds = new ArrayList<>();

    /**
     * Receives clicks on entries inside a row's comment list; clicks are dropped while it is null.
     */
    private OnMomentChildClickListener childClickListener;

    public MomentExtraSupportAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setChildClickListener(OnMomentChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * The adapter never shifts stored positions when items move, and expandedMomentIds is not
     * touched here.
     */
    public void clearExpandPositions() {
        commentExpandPositions.clear();
        likeExpandPositions.clear();
    }

    @Override
    protected void convert(BaseViewHolder holder, Moment item) {
        bindItem(holder, item);

        final FrameLayout extraFragment = holder.getView(R.id.extra_fl);

        // Any other type hides extra_fl but leaves whatever panel a recycled holder inflated
        // earlier inside it.
        int type = item.getType();
        switch (type) {
            case MomentType.IMAGE:
                extraFragment.setVisibility(View.VISIBLE);
                bindImageExtra(holder, item.getExtra());
                break;
            case MomentType.VIDEO:
                extraFragment.setVisibility(View.VISIBLE);
                bindVideoExtra(holder, item.getExtra());
                break;
            case MomentType.LINK:
                extraFragment.setVisibility(View.VISIBLE);
                bindWebSiteExtra(holder, item.getExtra());
                break;
            default:
                extraFragment.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Registering comment_iv routes its taps to the base adapter's child-click listener on every
     * bind.
     */
    protected void bindComments(BaseViewHolder holder, Moment item) {
        holder.addOnClickListener(R.id.comment_iv);

        final CommentListView commentListView = inflateListStub(holder, R.id.comment_list_view_stub, R.id.momentCommentListView, CommentListView.class, item.getComments(), MomentComment.class);
        List<MomentLike> likes = item.getLikes();
        List<MomentComment> comments = item.getComments();
        // The divider shows when there are likes or no comments; it hides only when comments exist
        // and likes are empty, e.g. 0 likes and 3 comments gives no divider.
        if ((likes != null && likes.size() != 0) || comments == null || comments.size() <= 0) {
            commentListView.setDividerVisible(true);
        } else {
            commentListView.setDividerVisible(false);
        }

        commentListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (childClickListener != null) {
                    // The adapter position is read at click time, so the reported row index stays
                    // right even if the row moved after binding.
                    childClickListener.onChildItemClick(MomentExtraSupportAdapter.this, holder.getAdapterPosition() - getHeaderLayoutCount(), adapter, view, position);
                }
            }
        });

        // Null and empty comment lists both show "0".
        if (comments != null && comments.size() > 0) {
            holder.setText(R.id.moment_comment_count_text, String.valueOf(comments.size()));
        } else {
            holder.setText(R.id.moment_comment_count_text, "0");
        }

        commentListView.setMoreCommentClickListener(item);
    }


    protected void bindItem(BaseViewHolder holder, Moment item) {
        // setGone shows a view when passed true, so the like and comment controls and counts
        // appear only for non-official-assistant moments that published successfully.
        holder.setText(R.id.created_tv, TimeFormatUtil.formatPublishTimeLegacy(mContext, item.getCreated()))
                .setGone(R.id.like_iv, !item.isOfficialAssistant() && item.isPublishSuccess())
                .setGone(R.id.moment_like_count_text, !item.isOfficialAssistant() && item.isPublishSuccess())
                .setGone(R.id.comment_iv, !item.isOfficialAssistant() && item.isPublishSuccess())
                .setGone(R.id.moment_comment_count_text, !item.isOfficialAssistant() && item.isPublishSuccess());

        bindContent(holder, item);

        bindLocation(holder, item.getLocation(), item.getUserAvatar());
        bindEmptySection(holder, item);
        bindLikes(holder, item);
        bindComments(holder, item);

        List<MomentComment> comments = item.getComments();
        List<MomentLike> likes = item.getLikes();
        // The bottom block holding likes and comments is shown when either list has at least one
        // entry.
        if ((comments != null && comments.size() != 0) || (likes != null && likes.size() != 0)) {
            holder.getView(R.id.bottom_content_ll).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.bottom_content_ll).setVisibility(View.GONE);
        }
    }

    /**
     * A recycled row that had append-more set is not reset here when its new position is absent
     * from likeExpandPositions.
     */
    protected void bindLikes(BaseViewHolder holder, Moment item) {
        bindLikeCount(holder, item);
        LikeMemberNamesView likeMemberNamesView = inflateListStub(holder, R.id.like_member_names_view_stub, R.id.likeMemberNamesView, LikeMemberNamesView.class, item.getLikes(), MomentLike.class);
        likeMemberNamesView.setMoreLikeClickListener(item);
        if (likeExpandPositions.contains(holder.getAdapterPosition() - getHeaderLayoutCount())) {
            likeMemberNamesView.setAppendMore(true);
        }

    }

    protected void bindLikeCount(BaseViewHolder holder, Moment item) {
        List<MomentLike> likes = item.getLikes();
        if (likes != null && !likes.isEmpty()) {
            // With no scheduler given, the chain runs synchronously on the binding thread, so the
            // holder is updated before this method returns. For example, likes from users A, B and
            // A give a count of 3, and the box is checked only if the current user's ID is among
            // them.
            Observable.fromIterable(likes)
                    .map(new Function<MomentLike, String>() {
                        @Override
                        public String apply(MomentLike momentLike) throws Exception {
                            return momentLike.getUserId();
                        }
                    })
                    .toList()
                    .subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(List<String> likeList) throws Exception {
                            boolean clientCurrentUserLike = likeList.contains(AppPreferences.getInstance().getCurrentUserId());
                            holder.setChecked(R.id.like_iv, clientCurrentUserLike);
                            holder.setText(R.id.moment_like_count_text, String.valueOf(likeList.size()));
                            holder.setTextColor(R.id.moment_like_count_text, clientCurrentUserLike ? mContext.getResources().getColor(R.color.moment_597492) : mContext.getResources().getColor(R.color.base_gray_808080));
                        }
                    });
        } else {
            // Null or empty likes reset a recycled row to unchecked, "0" and the gray color.
            holder.setChecked(R.id.like_iv, false);
            holder.setText(R.id.moment_like_count_text, "0");
            holder.setTextColor(R.id.moment_like_count_text, mContext.getResources().getColor(R.color.base_gray_808080));
        }
        // Registering like_iv routes its taps to the base adapter's child-click listener.
        holder.addOnClickListener(R.id.like_iv);
    }

    private void bindLocation(BaseViewHolder holder, final MomentLocation location, final String avatarId) {
        final TextView locationTv = holder.getView(R.id.location_tv);
        // A null location or empty address hides the label; a reused label keeps its old click
        // listener, but it cannot be tapped while gone.
        if (location == null || TextUtils.isEmpty(location.getAddress())) {
            locationTv.setVisibility(View.GONE);
        } else {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(location.getAddress());
            locationTv.setOnClickListener(v -> {
                // The map navigation is handed to CoordinateUtils.runWithLocationCheck as a
                // callback rather than run directly.
                CoordinateUtils.runWithLocationCheck(mContext, () ->
                        RouteNavigator.openMapLocation(true, location.getLatitude(), location.getLongitude(), location.getAddress(), avatarId));
            });
        }
    }

    private void bindContent(BaseViewHolder holder, Moment item) {
        final String content = item.getContent();
        final TextView contentTV = holder.getView(R.id.content_tv);
        final CheckBox contentExpandCheckBox = holder.getView(R.id.content_expand_cb);
        if (!TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
            contentTV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    TextCopyUtil.showCopyMenu(BaseApplication.getTopActivity(), contentTV, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_copied));
                    return false;
                }
            });
            // 判断是不是有折叠起来的部分，有，可以展开；没有，就不显示checkBox
            // 行数超过6时也显示checkbox
            contentTV.post(new Runnable() {
                @Override
                public void run() {
                    if (contentTV.getLayout() == null) {
                        return;
                    }
                    // Looks for an ellipsis on the last visible line, which is how a collapsed
                    // six-line text shows that it was cut.
                    boolean ellipsized = contentTV.getLayout().getEllipsisCount(contentTV.getLineCount() - 1) != 0;
                    // When collapsed, the line count is capped at 6, so this is true only when
                    // expanded past six lines; it keeps the retract checkbox visible once no
                    // ellipsis remains.
                    boolean lineOverSix = contentTV.getLineCount() > 6;
                    contentExpandCheckBox.setVisibility(ellipsized || lineOverSix ? View.VISIBLE : View.GONE);
                }
            });
            // Expansion is keyed by moment ID rather than position, so it follows the moment when
            // rows shift.
            boolean expanded = expandedMomentIds.contains(item.getMomentId());
            // 根据是否在展开集合中来决定展开还是折叠内容
            contentTV.setMaxLines(expanded ? Integer.MAX_VALUE : 6);
            // 根据是否在展开集合中来决定展开checkbox的文案
            contentExpandCheckBox.setText(ResourceUtils.getString(BaseApplication.getAppContext(), expanded ? R.string.moment_retract : R.string.moment_all_text));
            // The old listener is removed first so that setChecked on a recycled checkbox cannot
            // fire a listener bound to a different moment and change its expanded state.
            contentExpandCheckBox.setOnCheckedChangeListener(null);
            contentExpandCheckBox.setChecked(expanded);
            contentExpandCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // 记录点击了展开全文的朋友圈ID
                        expandedMomentIds.add(item.getMomentId());
                    } else {
                        // 去掉该朋友圈ID
                        expandedMomentIds.remove(item.getMomentId());
                    }
                    // Rebinding the row applies the new max lines and checkbox label.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        } else {
            contentTV.setVisibility(View.GONE);
            contentExpandCheckBox.setVisibility(View.GONE);
        }
    }

    private void bindEmptySection(BaseViewHolder holder, Moment item) {
    }

    /**
     * A recycled holder may already have inflated another panel, so any that exists is hidden;
     * getView returns null for a panel never inflated, which the null checks allow for.
     */
    private void bindImageExtra(BaseViewHolder holder, MomentExtra momentExtra) {
        inflateStub(holder, R.id.image_view_stub, R.id.itemMomentImageView, ItemMomentImageView.class, momentExtra, MomentExtra.class);
        if (holder.getView(R.id.itemMomentVideoView) != null) {
            holder.getView(R.id.itemMomentVideoView).setVisibility(View.GONE);
        }
        if (holder.getView(R.id.itemMomentWebSiteView) != null) {
            holder.getView(R.id.itemMomentWebSiteView).setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as bindImageExtra, keeping only the website panel.
     */
    private void bindWebSiteExtra(BaseViewHolder holder, MomentExtra momentExtra) {
        inflateStub(holder, R.id.website_view_stub, R.id.itemMomentWebSiteView, ItemMomentWebSiteView.class, momentExtra, MomentExtra.class);
        if (holder.getView(R.id.itemMomentImageView) != null) {
            holder.getView(R.id.itemMomentImageView).setVisibility(View.GONE);
        }
        if (holder.getView(R.id.itemMomentVideoView) != null) {
            holder.getView(R.id.itemMomentVideoView).setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as bindImageExtra, keeping only the video panel.
     */
    private void bindVideoExtra(BaseViewHolder holder, MomentExtra momentExtra) {
        inflateStub(holder, R.id.video_view_stub, R.id.itemMomentVideoView, ItemMomentVideoView.class, momentExtra, MomentExtra.class);
        if (holder.getView(R.id.itemMomentImageView) != null) {
            holder.getView(R.id.itemMomentImageView).setVisibility(View.GONE);
        }
        if (holder.getView(R.id.itemMomentWebSiteView) != null) {
            holder.getView(R.id.itemMomentWebSiteView).setVisibility(View.GONE);
        }
    }

    @Override
    public void setNewData(@Nullable List<Moment> data) {
        // 在全量刷的时候，清除一下记录点击了展开全文的朋友圈的ID
        expandedMomentIds.clear();
        super.setNewData(data);
    }

    /**
     * A ViewStub has a parent only until it is inflated, because inflation replaces it in the
     * tree; after that, the view is found by resId. viewClass and dataClass only fix the generic
     * types.
     */
    private <V extends ItemStubView, D> V inflateStub(BaseViewHolder holder, int viewStubId, int resId, Class<V> viewClass, D data, Class<D> dataClass) {
        ViewStub viewStub = holder.getView(viewStubId);
        V v = null;
        if (viewStub.getParent() != null) {
            v = (V) viewStub.inflate();
        } else {
            v = holder.getView(resId);
        }


        if (data != null) {
            if (data instanceof String) {
                // String data is hidden when empty; any other non-null data shows the view before
                // setData.
                v.setVisibility(TextUtils.isEmpty(((String) data)) ? View.GONE : View.VISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
            if (v instanceof ItemMomentImageView) {
                ((ItemMomentImageView) v).setZeroMargin();
                ((ItemMomentImageView) v).setHorizontalTile(true);
            }
            v.setData(data);
        } else {
            v.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Same stub logic as inflateStub, for list data.
     */
    private <V extends ItemStubView, D> V inflateListStub(BaseViewHolder holder, int viewStubId, int resId, Class<V> viewClass, List<D> data, Class<D> dataClass) {
        ViewStub viewStub = holder.getView(viewStubId);
        V v = null;
        if (viewStub.getParent() != null) {
            v = (V) viewStub.inflate();
        } else {
            v = holder.getView(resId);
        }


        if (data != null) {
            // The comment list is re-initialised on every bind with a 20-line cap and an
            // append-more mode taken from commentExpandPositions, so a recycled view does not keep
            // another row's mode.
            if (v instanceof CommentListView) {
                ((CommentListView) v).initAdapter(BaseApplication.getTopActivity());
                ((CommentListView) v).setMaxLine(20);
                if (commentExpandPositions.contains(holder.getAdapterPosition() - getHeaderLayoutCount())) {
                    ((CommentListView) v).setAppendMore(true);
                } else {
                    ((CommentListView) v).setAppendMore(false);
                }

            }
            // An empty list hides the view, but setData still receives it.
            v.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);

            v.setData(data);
        } else {
            v.setVisibility(View.GONE);
        }
        return v;
    }

    public void addCommentExpandPosition(int position) {
        commentExpandPositions.add(position);
    }

    public void notifyDelayedItemChanged(int i) {
        Logger.debug("notifyDelayedItemChanged: ");
        // i is a data index; values beyond the list's last index return early. Otherwise, a stored
        // i refreshes the row at i plus the header count.
        if (i > delayedPositions.size() - 1) {
            return;
        }

        if (delayedPositions.contains(i)) {
            delayedPositions.remove(i);
            notifyItemChanged(i + getHeaderLayoutCount());
        }
    }

    public void addLikeExpandPosition(int position) {
        likeExpandPositions.add(position);
    }

    public void setDiffData(List<Moment> list) {
        // RecyclerView rejects adapter updates while computing layout, so the diff is posted to
        // run after the current pass.
        if (getRecyclerView().isComputingLayout()) {
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    setNewDiffData(new MomentDiffCallback(list));
                }
            });
        } else {
            setNewDiffData(new MomentDiffCallback(list));
        }
    }

    class MomentDiffCallback extends BaseQuickDiffCallback<Moment> {

        public MomentDiffCallback(@Nullable List<Moment> newList) {
            super(newList);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull Moment oldItem, @NonNull Moment newItem) {
            // A null old ID never matches, so such rows are treated as removed and re-inserted.
            if (oldItem.getMomentId() == null) return false;
            return oldItem.getMomentId().equals(newItem.getMomentId());
        }

        @Override
        protected boolean areContentsTheSame(@NonNull Moment oldItem, @NonNull Moment newItem) {
            // Empty old content always counts as changed, so those rows are rebound. Likes are not
            // compared, so a change only to likes is not rebound through this diff.
            return !TextUtils.isEmpty(oldItem.getContent())
                    && oldItem.getContent().equals(newItem.getContent())
                    && JsonUtil.toJson(oldItem.getComments()).equals(JsonUtil.toJson(newItem.getComments()))
                    && JsonUtil.toJson(oldItem.getExtra()).equals(JsonUtil.toJson(newItem.getExtra()));
        }

    }

    public interface OnMomentChildClickListener {
        /**
         * momentAdapter is this adapter and position is the row's data index; adapter, view and
         * position1 come from the inner comment list.
         */
        void onChildItemClick(BaseQuickAdapter momentAdapter, int position, BaseQuickAdapter adapter, View view, int position1);
    }
}
