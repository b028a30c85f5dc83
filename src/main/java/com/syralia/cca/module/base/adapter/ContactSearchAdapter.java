/*
 * Binds contact search results from a cursor into rows that hold an avatar, a name, an optional
 * detail line and a checkbox. bindView reads the contact columns and picks the avatar badge. It
 * then wires either multi-select toggling or a single-click callback. Last, it highlights the
 * first regex match from the current SearchKey in the name or in a labelled secondary field. In
 * multi-select mode the chosen ids live in selectedNames, which the checkbox and row click
 * handlers share, capped by maxSelectCount. setSearchKey must be called before rows bind, because
 * bindView and bindSpecialView read it without a null check.
 */
package com.syralia.cca.module.base.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.SearchKey;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.loader.ContactLoader;
import com.syralia.cca.comp.database.widget.CursorAdapter;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSearchAdapter extends CursorAdapter<BaseViewHolder> {

    private CheckChangeListener checkChangeListener;

    private ContactClickListener clickListener;

    /**
     * Set only by the three-argument constructor. It decides, for every row, between checkbox
     * selection and the ContactClickListener path.
     */
    private boolean multiSelect;

    private SearchKey searchKey;

    /**
     * Zero or negative means no limit. A positive value blocks adding once selectedNames holds
     * that many entries.
     */
    private int maxSelectCount;

    /**
     * Holds values read from the CONTACT_ID column, not display names. It is public, so callers
     * can read or seed the selection directly.
     */
    public ArrayList<String> selectedNames = new ArrayList<>();

    /**
     * Appends without removing duplicates. If an id is added twice, one uncheck removes only the
     * first copy, and contains still reports the id as selected.
     */
    public void addSelectedNames(ArrayList<String> names) {
        selectedNames.addAll(names);
    }

    public ContactSearchAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    public ContactSearchAdapter(Context context, Cursor cursor, boolean multiSelect) {
        super(context, cursor, 0);
        this.multiSelect = multiSelect;
    }

    /**
     * Empty override, so this adapter takes no action when the base class reports a content
     * change.
     */
    @Override
    protected void onContentChanged() {
    }

    @Override
    public void bindView(BaseViewHolder helper, Cursor cursor) {

        String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.CONTACT_ID_COLUMN));
        String username = cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.USER_USERNAME_COLUMN));
        String nickname = cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.USER_NICKNAME_COLUMN));
        String iconUrl = cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.USER_ICON_COLUMN));

        String phonetic =  cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.USER_PHONETIC_COLUMN));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.USER_NAME_COLUMN));

        String remark = cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.USER_REMARK_COLUMN));
        String noteName = cursor.getString(cursor.getColumnIndexOrThrow(ContactLoader.USER_NOTE_COLUMN));

        int userType = cursor.getInt(cursor.getColumnIndexOrThrow(ContactLoader.USER_TYPE_COLUMN));
        boolean isSecretUser = cursor.getInt(cursor.getColumnIndex("IS_SECRET"))==1;

        ImageLoader.load(context, iconUrl, R.drawable.default_avatar, helper.getView(R.id.avatar_iv));
        // Badge priority: the assistant flag for non-user types wins over the secret badge.
        // Otherwise the badge is cleared, so a recycled view does not keep the previous row's
        // badge.
        if (FriendType.isNonUser(userType)) {
            ((CircleImageView)helper.getView(R.id.avatar_iv)).setIconShown(R.drawable.icon_assistant_flag);
        } else if (isSecretUser){
            ((CircleImageView) helper.getView(R.id.avatar_iv)).setIconShown(R.drawable.base_secret_vip);
        } else {
            ((CircleImageView)helper.getView(R.id.avatar_iv)).setIconShown(false);
        }
        // Both tags carry this row's id, so the handlers read the current contact even after the
        // holder is recycled. They are set before setChecked below, so a listener left over from
        // an earlier binding sees the new id, finds selectedNames already matching, and changes
        // nothing.
        helper.getView(R.id.select_cb).setTag(R.id.base_contact_select, contactId);
        helper.itemView.setTag(R.id.base_contact_select, contactId);

        if (multiSelect) {
            if (selectedNames.contains(contactId)) {
                ((CheckBox)helper.getView(R.id.select_cb)).setChecked(true);
            } else {
                ((CheckBox)helper.getView(R.id.select_cb)).setChecked(false);
            }
            // In BaseViewHolder, setGone with true shows the view and false hides it.
            helper.setGone(R.id.select_cb, true);
            helper.setOnCheckedChangeListener(R.id.select_cb, (buttonView, isChecked) -> {
                String contactId1 = (String) buttonView.getTag(R.id.base_contact_select);
                boolean changed = false;
                // Only a real transition counts: checking an unselected id or unchecking a
                // selected one. When the cap is hit, setChecked(false) re-enters this listener
                // with isChecked false for an id not in the list, so neither branch runs. Example:
                // with maxSelectCount 3 and three ids held, checking a fourth shows the toast and
                // unchecks the box.
                if (!selectedNames.contains(contactId1) && isChecked) {
                    if (maxSelectCount > 0 && selectedNames.size() >= maxSelectCount) {
                        ToastUtils.show(String.format(context.getString(R.string.base_err_member_overlay), maxSelectCount));
                        buttonView.setChecked(false);
                    } else {
                        selectedNames.add(contactId1);
                        changed = true;
                    }
                } else if (selectedNames.contains(contactId1) && !isChecked) {
                    selectedNames.remove(contactId1);
                    changed = true;
                }
                if (changed && checkChangeListener != null) {
                    checkChangeListener.onSelectionChanged();
                }
            });
            // Row taps toggle the same selection as the checkbox but never touch the box itself.
            // notifyDataSetChanged then rebinds, so the box reflects selectedNames again.
            helper.itemView.setOnClickListener(v -> {
                String contactId1 = (String) v.getTag(R.id.base_contact_select);
                CheckBox cb = v.findViewById(R.id.select_cb);
                String contactId2 = (String) cb.getTag(R.id.base_contact_select);
                // Both tags were set from the same contactId at bind time. This check skips the
                // tap when the row and its checkbox hold different ids.
                if (contactId1.equals(contactId2)) {
                    boolean changed = false;
                    if (!selectedNames.contains(contactId1)) {
                        if (maxSelectCount > 0 && selectedNames.size() >= maxSelectCount) {
                            ToastUtils.show(String.format(context.getString(R.string.base_err_member_overlay), maxSelectCount));
                        } else {
                            selectedNames.add(contactId1);
                            changed = true;
                        }
                    } else {
                        selectedNames.remove(contactId1);
                        changed = true;
                    }
                    if (checkChangeListener != null) {
                        checkChangeListener.onSelectionChanged();
                    }
                    if (changed) {
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // The listener captures this binding's id, username and icon URL. Each rebind replaces
            // it with the new row's values.
            helper.setGone(R.id.select_cb, false);
            helper.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onContactClick(contactId, username, iconUrl);
                }
            });
        }

        // The detail line is hidden by default. Only branches that find a secondary match show it
        // again.
        helper.setGone(R.id.content_tv, false);
        // Non-user rows match the multi-key pattern against the username only. If that fails, they
        // fall back to the note field with the single-key pattern.
        if (FriendType.isNonUser(userType)) {
            SpannableString spannableString = new SpannableString(username);
            // The SearchKey fields are compiled as case-insensitive regular expressions on every
            // bind. Only the first match gets highlighted.
            Pattern pattern = Pattern.compile(searchKey.matchRexKeys, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannableString);
            boolean contains = false;
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contains = true;
            }
            if (!contains) {
                helper.setText(R.id.name_tv, username);
                if (!TextUtils.isEmpty(noteName)) {
                    SpannableString spString = new SpannableString(noteName);
                    Matcher noteMatcher = Pattern.compile(searchKey.matchRexKey, Pattern.CASE_INSENSITIVE).matcher(spString);
                    if (noteMatcher.find()) {
                        int start = noteMatcher.start();
                        int end = noteMatcher.end();
                        spString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.content_tv, spString);
                        helper.setGone(R.id.content_tv, true);
                    }
                }
            } else {
                helper.setText(R.id.name_tv, spannableString);
            }
        } else {
            // The plain name is set first as a fallback. Later branches overwrite it with a
            // highlighted version when they find a match.
            helper.setText(R.id.name_tv, TextUtils.isEmpty(nickname) ? username : nickname);
            Pattern pattern = Pattern.compile(searchKey.matchRexKeys, Pattern.CASE_INSENSITIVE);
            // Match order for users: nickname and username with matchRexKeys, then remark,
            // phonetic and name with matchRexKey. The first hit decides the text, and the rest are
            // skipped by return or by the else chain.
            if (!TextUtils.isEmpty(nickname)) {
                SpannableString spannableString = new SpannableString(nickname);
                Matcher matcher = pattern.matcher(spannableString);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.name_tv, spannableString);
                    helper.setGone(R.id.content_tv, true);
                    String tagStr = context.getString(R.string.contact_nick);
                    // The detail line shows the nick label followed by the username, without
                    // highlighting.
                    helper.setText(R.id.content_tv, tagStr + username);
                    return;
                }
            }
            SpannableString spannableString = new SpannableString(username);
            Matcher matcher = pattern.matcher(spannableString);
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // When a nickname exists, the matched username moves to the detail line behind the
                // nick label, so the span shifts by the label's length. Example: a label of length
                // 4 and a match at 2..5 in the username give a span at 6..9.
                String tag = nickname;
                if (!TextUtils.isEmpty(tag)) {
                    tag = context.getString(R.string.contact_nick);
                    spannableString = new SpannableString(tag + username);
                    start += tag.length();
                    end += tag.length();
                }
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (TextUtils.isEmpty(nickname)) {
                    helper.setText(R.id.name_tv, spannableString);
                } else {
                    helper.setText(R.id.content_tv, spannableString);
                    helper.setGone(R.id.content_tv, true);
                }
            } else {
                // The remaining fields switch from matchRexKeys to matchRexKey.
                pattern = Pattern.compile(searchKey.matchRexKey, Pattern.CASE_INSENSITIVE);
                if (TextUtils.isEmpty(remark)) {
                    // An empty remark is replaced by the literal kh followed by the contact id, so
                    // the id itself can still be matched.
                    remark = "kh" + contactId;
                }
                if (!TextUtils.isEmpty(remark)) {
                    SpannableString spString = new SpannableString(remark);
                    Matcher noteMatcher = pattern.matcher(spString);
                    if (noteMatcher.find()) {
                        int start = noteMatcher.start();
                        int end = noteMatcher.end();
                        // The detail text is the label, a colon, then the field, so the span is
                        // offset by the label's length. Example: a four-character label plus the
                        // colon gives an offset of 5, turning match 0..3 into span 5..8.
                        String tagStr = context.getString(R.string.contact_im) + ":";
                        SpannableString span = new SpannableString(tagStr + remark);
                        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                                start + tagStr.length(), end + tagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        helper.setText(R.id.content_tv, span);
                        helper.setGone(R.id.content_tv, true);
                        return;
                    }
                }

                // Reached only when the remark gave no match. It uses the same label-and-offset
                // layout as the remark case.
                if (!TextUtils.isEmpty(phonetic)) {
                    SpannableString spString = new SpannableString(phonetic);
                    Matcher noteMatcher = pattern.matcher(spString);
                    if (noteMatcher.find()) {
                        int start = noteMatcher.start();
                        int end = noteMatcher.end();
                        String tagStr = context.getString(R.string.contact_phone) + ":";
                        SpannableString span = new SpannableString(tagStr + phonetic);
                        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                                start + tagStr.length(), end + tagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        helper.setText(R.id.content_tv, span);
                        helper.setGone(R.id.content_tv, true);
                        return;
                    }
                }

                // Last candidate. With no match here, the detail line stays hidden and only the
                // plain name shows.
                if (!TextUtils.isEmpty(name)) {
                    SpannableString spString = new SpannableString(name);
                    Matcher noteMatcher = pattern.matcher(spString);
                    if (noteMatcher.find()) {
                        int start = noteMatcher.start();
                        int end = noteMatcher.end();
                        String tagStr = context.getString(R.string.contact_descript) + ":";
                        SpannableString span = new SpannableString(tagStr + name);
                        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                                start + tagStr.length(), end + tagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.content_tv, span);
                        helper.setGone(R.id.content_tv, true);
                    }
                }
            }
        }
    }

    @Override
    public void bindSpecialView(BaseViewHolder helper, int viewType) {
        // Fills the row built by getLoadingView with the search label followed by the raw query.
        // The span starts at the end of the label and covers the query's length. Example: a label
        // of length 5 and originKey "ab" give a span at 5..7.
        if (viewType == 819) {
            String tmp = context.getString(R.string.search_user);
            SpannableString title = new SpannableString(tmp + searchKey.originKey);

            title.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)),
                    tmp.length(), tmp.length() + searchKey.originKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            helper.setText(R.id.name_tv, title);
        }
    }

    public void setCheckChangeListener(CheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * Zero turns the cap off. The value applies on the next check or tap; ids already held are
     * left alone.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setClickListener(ContactClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSearchKey(SearchKey searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Fired after a checkbox change alters selectedNames. In multi-select mode it also fires after
     * every row tap that passes the id check.
     */
    public interface CheckChangeListener {
        void onSelectionChanged();
    }

    /**
     * Called only in single-select mode, with the contact id, username and icon URL.
     */
    public interface ContactClickListener {
        void onContactClick(String userId, String userName, String iconUrl);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The two special view types reuse the views from getLoadingView and getHeaderView. Every
        // other type inflates a contact row.
        if (viewType == 819) {
            view = getLoadingView();
        } else if (viewType == 273) {
            view = getHeaderView();
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_search_contact, parent, false);
        }
        return new BaseViewHolder(view);
    }
}
