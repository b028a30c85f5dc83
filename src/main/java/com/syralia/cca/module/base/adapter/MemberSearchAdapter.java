/*
 * Binds cursor rows of users to list items, each showing a resolved display name, an avatar and,
 * in selection mode, a checkbox whose state follows selectedIds. bindView picks the name from
 * remark, nickname or real name and tags both the checkbox and the item with the user id. It then
 * wires either selection toggling or a plain click callback, and colours the first literal,
 * case-insensitive match of the keyword in the name. setKeyword must be called before rows bind.
 * Unlike the group adapter, selections have no cap and every view type inflates the same row
 * layout.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.loader.MemberListLoader;
import com.syralia.cca.comp.database.widget.CursorAdapter;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberSearchAdapter extends CursorAdapter<BaseViewHolder> {

    private String keyword;
    private MemberClickListener clickListener;
    private boolean selectable;
    private SelectionListener selectionListener;
    public ArrayList<String> selectedIds = new ArrayList<>();
    
    public MemberSearchAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }
    
    public MemberSearchAdapter(Context context, Cursor c, boolean selectable) {
        super(context, c, 0);
        this.selectable = selectable;
    }

    @Override
    public void bindView(BaseViewHolder holder, Cursor cursor) {
        // The remark column name comes from MemberListLoader; the other column names are written
        // out here.
        String remark = cursor.getString(cursor.getColumnIndexOrThrow(MemberListLoader.COLUMN_REMARK));
        String realName = cursor.getString(cursor.getColumnIndexOrThrow("REAL_NAME"));
        String nickName = cursor.getString(cursor.getColumnIndexOrThrow("NICK_NAME"));
        String avatar = cursor.getString(cursor.getColumnIndexOrThrow("AVATAR"));
        String userId = cursor.getString(cursor.getColumnIndexOrThrow("USER_ID"));
        // Fallback chain: an empty remark takes the nickname, then an empty real name takes that
        // remark. With remark "", real name "" and nickname "Kai", the row shows "Kai"; a
        // non-empty real name is kept as it is.
        if (TextUtils.isEmpty(remark)) {
            remark = nickName;
        }
        if (TextUtils.isEmpty(realName)) {
            realName = remark;
        }
        
        //绑定头像
        ImageLoader.load(context, avatar, R.drawable.default_avatar, (ImageView) holder.getView(R.id.avatar_iv));
    
        //绑定点击
        holder.getView(R.id.select_cb).setTag(R.id.base_contact_select, userId);
        // Both views carry the id because listeners stay on recycled views and must read the
        // current row's id. The tags are written before setChecked below, so a leftover listener
        // sees the new id with a state that already matches selectedIds, and does nothing.
        holder.itemView.setTag(R.id.base_contact_select, userId);
        if (selectable) {
            if (selectedIds.contains(userId)) {
                ((CheckBox) holder.getView(R.id.select_cb)).setChecked(true);
            } else {
                ((CheckBox) holder.getView(R.id.select_cb)).setChecked(false);
            }
            // Called with true here and false in the plain branch, so the checkbox's visibility
            // follows selectable.
            holder.setGone(R.id.select_cb, true);
            holder.setOnCheckedChangeListener(R.id.select_cb, (buttonView, isChecked) -> {
                String id = (String) buttonView.getTag(R.id.base_contact_select);
                boolean notify = false;
                // No limit applies here, so any checked id is added; the listener hears only real
                // adds and removes.
                if (!selectedIds.contains(id) && isChecked) {
                    selectedIds.add(id);
                    notify = true;
                } else if (selectedIds.contains(id) && !isChecked) {
                    selectedIds.remove(id);
                    notify = true;
                }
                if (notify && selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            });
            holder.itemView.setOnClickListener(v -> {
                String id = (String) v.getTag(R.id.base_contact_select);
                // Proceeds only when the item and checkbox tags agree, both set earlier in this
                // bind.
                if (id.equals(((String) v.findViewById(R.id.select_cb).getTag(R.id.base_contact_select)))) {
                    if (!selectedIds.contains(id)) {
                        selectedIds.add(id);
                    } else {
                        selectedIds.remove(id);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                    // An item click edits only the list, so rows are rebound to redraw every
                    // checkbox; this happens on each toggle.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.setGone(R.id.select_cb, false);
            // A local copy is needed because a lambda can capture only an effectively final
            // variable, and realName was reassigned above.
            String finalRealName = realName;
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(userId, finalRealName, avatar);
                }
            });
        }
        
        //高亮
        SpannableString ss = new SpannableString(realName);
        // keyword is matched literally, ignoring case. Only its first match in
        // the displayed name is coloured.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ss);
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The name view receives the resolved display name, highlighted or plain.
        holder.setText(R.id.name_tv, ss);
    }
    
    /**
     * Appends without skipping duplicates. ArrayList.remove takes out only the first copy, so an
     * id given twice stays selected after one toggle.
     */
    public void addSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds.addAll(selectedIds);
    }
    
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    
    /**
     * Empty, so content changes trigger nothing in this adapter.
     */
    @Override
    protected void onContentChanged() {

    }
    
    public void setClickListener(MemberClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; each holder wraps a freshly inflated contact row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_search_contact, parent, false);
        return new BaseViewHolder(v);
    }
    
    public interface MemberClickListener {
        /**
         * name is the resolved display name, not necessarily the REAL_NAME column.
         */
        void onItemClick(String userId, String name, String fileUrl);
    }
    
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
