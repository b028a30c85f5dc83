/*
 * Shows the users who liked a moment as one comma-separated line of clickable names, and shows a
 * separate "more" view when the text is cut at six lines. initView inflates the layout, loads the
 * ids of contacts whose type is FriendType.SECRET, and reads the secret mode once. addLike,
 * removeLike and setMomentLike all end in setData, which rebuilds the whole text from the list.
 * Each name span gets a UserNameClickListener for its like. setAppendMore only takes effect on the
 * next setData call, because that is where the line limit is applied.
 */
package com.syralia.cca.module.moment.components;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentDetailActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LikeMemberNamesView extends ItemStubView<MomentLike> {

    /**
     * setData stores the caller's list itself rather than a copy, so addLike and removeLike later
     * change that same list in place. It is null only after setData(null).
     */
    private List<MomentLike> dataList;

    private TextView likeMemberTv;

    private TextView moreLikeTv;

    private boolean appendMore;

    /**
     * Keys are user ids of SECRET contacts, and every value is true. Only containsKey is read, so
     * a contact who is not SECRET has no entry at all.
     */
    public HashMap<String, Boolean> contactFlags;

    /**
     * Read once in initView and never refreshed, so a later change of secret mode does not
     * recolour names on an existing view.
     */
    public int themeType;

    /**
     * In DEFAULT mode every name gets moment_597492. In any other mode, a liker whose id is in
     * contactFlags gets moment_8C5992 and everyone else falls back to moment_597492.
     */
    private int getLikeNameColor(MomentLike like) {
        if (themeType == SecretMode.DEFAULT) {
            return ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.moment_597492);
        } else {
            /*  这里要对密友，普通好友做不同处理 **/
            if (contactFlags.containsKey(like.getUserId())) {
                return ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.moment_8C5992);
            } else {
                return ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.moment_597492);
            }
        }
    }

    public LikeMemberNamesView(Context context) {
        super(context);
        initView(context);
    }

    public LikeMemberNamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LikeMemberNamesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        ViewGroup.inflate(context, R.layout.moment_layout_like_member_names, this);
        likeMemberTv = findViewById(R.id.like_member_tv);
        // Without LinkMovementMethod, the clickable spans built in setData would show but taps on
        // them would not reach their listeners.
        likeMemberTv.setMovementMethod(LinkMovementMethod.getInstance());
        moreLikeTv = findViewById(R.id.more_like_tv);
        dataList = new ArrayList<>();
        // Runs a full contact query on the calling thread while the view is being constructed, so
        // every new instance pays for one DAO read.
        contactFlags = loadContactFlags();
        themeType = SecretManager.getSecretMode();
    }

    /**
     * queryNickNameById runs on the new entry before it joins the list. setData then rebuilds the
     * whole text, and an entry whose nickname is still empty is left out.
     */
    public void addLike(MomentLike like) {
        if (dataList != null) {
            like.queryNickNameById();
            dataList.add(like);
            setData(dataList);
        }
    }

    /**
     * Example: contacts (u1, SECRET), (u2, normal) and (u3, SECRET) give {u1=true, u3=true}. An
     * empty contact table gives an empty map.
     */
    protected HashMap<String, Boolean> loadContactFlags(){
        final HashMap<String, Boolean> flags = new HashMap<>();
        List<Contact> userList = DatabaseManager.getContactDao().getAll();
        for (Contact user : userList) {
            if (user.getType() == FriendType.SECRET) {
                flags.put(user.getUserId(), true);
            }
        }
        return flags;
    }

    /**
     * Compares each like's user id against the logged-in user's id and stops at the first match.
     * An empty list returns false.
     */
    public boolean hasCurrentUserLike(List<MomentLike> momentLikes) {
        String currentUserId = AppPreferences.getInstance().getCurrentUserId();
        for (MomentLike like : momentLikes) {
            if (like.getUserId().equals(currentUserId)) return true;
        }
        return false;
    }

    public int getDataSize() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * Removes every entry with the same user id, not only the first one. The text is not rebuilt
     * when the list is empty or the id is null.
     */
    public void removeLike(MomentLike data) {
        if (dataList == null || dataList.size() == 0) return;
        String userId = data.getUserId();
        if (userId == null) return;
        Iterator<MomentLike> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (userId.equals(iterator.next().getUserId())) {
                iterator.remove();
            }
        }
        setData(dataList);
    }

    public void setAppendMore(boolean appendMore) {
        this.appendMore = appendMore;
    }

    @Override
    public void setData(List<MomentLike> momentLikes) {
        dataList = momentLikes;
        // The old text stays in likeMemberTv, but the whole view is hidden.
        if (momentLikes == null || momentLikes.isEmpty()) {
            setVisibility(GONE);
        } else {
            // Example: likes A "Ann", B "", A "Ann2" and C "Cy" render as "Ann, Cy", with each
            // name a separate click span.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Runs synchronously with no schedulers, so sb is complete before setText. The first
            // entry per user id wins, and entries without a nickname are skipped. A separator
            // precedes every shown name except the first.
            Observable.fromIterable(momentLikes)
                    .distinct(new Function<MomentLike, String>() {
                        @Override
                        public String apply(MomentLike momentLike) throws Exception {
                            return momentLike.getUserId();
                        }
                    })
                    .filter(new Predicate<MomentLike>() {
                        @Override
                        public boolean test(MomentLike momentLike) throws Exception {
                            return !TextUtils.isEmpty(momentLike.getUserNickName());
                        }
                    }).subscribe(momentLike -> (sb.length() > 0 ? sb.append(", ") : sb)
                    .append(UIUtil.createClickSpanWhole(momentLike.getUserNickName(), getLikeNameColor(momentLike), new UserNameClickListener(this, momentLike))));

            likeMemberTv.setText(sb);
            // If every entry was filtered out, sb is empty and the view hides even though the list
            // itself is not empty.
            setVisibility(TextUtils.isEmpty(sb.toString()) ? GONE : VISIBLE);
        }
        // This block runs even on an empty list, so the line limit and the "more" visibility are
        // always reset to match appendMore.
        if (appendMore) {
            likeMemberTv.setMaxLines(Integer.MAX_VALUE);
            moreLikeTv.setVisibility(GONE);
        } else {
            likeMemberTv.setMaxLines(6);
            // Posted so the check runs after layout. Before the first layout pass getLayout
            // returns null, and in that case the "more" view stays hidden.
            likeMemberTv.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = likeMemberTv.getLayout();
                    if (layout != null) {
                        // "More" shows when the last laid-out line has ellipsized characters or
                        // the text needs more than six lines. Otherwise it hides.
                        boolean ellipsised = likeMemberTv.getLayout().getEllipsisCount(likeMemberTv.getLineCount() - 1) != 0;
                        boolean moreThanSix = likeMemberTv.getLineCount() > 6;
                        moreLikeTv.setVisibility(!ellipsised && !moreThanSix ? GONE : VISIBLE);
                    } else {
                        moreLikeTv.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * Runs synchronously. queryNickNameById is called on each like, then setData receives the
     * original list, which holds the same updated objects.
     */
    public void setMomentLike(final List<MomentLike> momentLikes) {
        Observable.fromIterable(momentLikes)
                .doOnNext(MomentLike::queryNickNameById)
                .toList().subscribe(momentLikes1 -> setData(momentLikes));
    }

    public void setMoreLikeClickListener(final Moment moment) {
        moreLikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer counts as the owner only when the moment has a non-empty user id
                // equal to the current user's id. A missing id is treated as not the owner.
                boolean isOwner = !TextUtils.isEmpty(moment.getUserId()) && moment.getUserId().equals(AppPreferences.getInstance().getCurrentUserId());
                MomentDetailActivity.start2(getContext(), isOwner, moment.getUserId(), moment.getMomentId());
            }
        });
    }
}
