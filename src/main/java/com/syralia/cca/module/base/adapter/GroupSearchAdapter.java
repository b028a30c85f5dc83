/*
 * Binds cursor rows of groups (id, name, icon, member total) to list items. Each item is either a
 * plain clickable entry or, in selection mode, a checkable entry whose id collects in selectedIds.
 * bindView reads the row, loads the icon, tags the checkbox and item view with the id, wires the
 * listeners, and colours the first part of the name that matches the search key's pattern.
 * setSearchKey must be called before rows bind, because bindView reads it. setMemberLimit caps how
 * many ids selection mode accepts, and onCreateViewHolder either wraps the header or inflates a
 * group row with a width cap on the name.
 */
package com.syralia.cca.module.base.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.SearchKey;
import com.syralia.cca.comp.database.widget.CursorAdapter;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.view.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupSearchAdapter extends CursorAdapter<BaseViewHolder> {
    private SearchKey searchKey;
    private GroupClickListener clickListener;
    private boolean selectable;
    private SelectionListener selectionListener;
    /**
     * Zero or below means no cap; any positive value is the largest number of ids selection mode
     * will accept.
     */
    private int memberLimit;
    /**
     * Public and mutable, so callers may read or edit it directly; new ids are appended, so it
     * keeps them in the order they were selected.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Screen width less the pixels dp2px gives for 142 dp; if that is 426 px on a 1080 px wide
     * screen, names are capped at 654 px.
     */
    private int nameMaxWidth;
    
    public GroupSearchAdapter(Context context, Cursor c) {
        super(context, c, 0);
        this.nameMaxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 142.0F);
    }

    public GroupSearchAdapter(Context context, Cursor c, boolean selectable) {
        super(context, c, 0);
        this.selectable = selectable;
        this.nameMaxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 142.0F);
    }
    
    @Override
    public void bindView(BaseViewHolder holder, Cursor cursor) {
        // Columns are looked up by name on every bind, and getColumnIndexOrThrow throws
        // IllegalArgumentException if one is missing.
        String groupId = cursor.getString(cursor.getColumnIndexOrThrow("GROUP_ID"));
        String groupName = cursor.getString(cursor.getColumnIndexOrThrow("GROUP_NAME"));
        String avatar = cursor.getString(cursor.getColumnIndexOrThrow("ICON"));
        int memberNumber = cursor.getInt(cursor.getColumnIndexOrThrow("TOTAL_USER"));
    
        //绑定头像
        ImageLoader.load(context, avatar, R.drawable.contact_ic_roomf, (ImageView) holder.getView(R.id.avatar_iv));
    
        //绑定点击
        holder.getView(R.id.select_cb).setTag(R.id.base_contact_select, groupId);
        // Both views carry the id because listeners stay on recycled views and must read the
        // current row's id rather than one from an earlier bind. The tags are set before
        // setChecked below, so a listener left from a previous bind sees the new id and a state
        // that already matches selectedIds, and changes nothing.
        holder.itemView.setTag(R.id.base_contact_select, groupId);
        if (selectable) {
            if (selectedIds.contains(groupId)) {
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
                if (!selectedIds.contains(id) && isChecked) {
                    // Example with a limit of 3: with 3 ids selected, checking a fourth shows the
                    // formatted limit message and unchecks the box. That unchecking fires this
                    // listener again with isChecked false, and since the id is not in the list,
                    // nothing changes.
                    if (memberLimit <= 0 || selectedIds.size() < memberLimit) {
                        selectedIds.add(id);
                        notify = true;
                    } else {
                        ToastUtils.show(String.format(context.getString(R.string.base_err_member_overlay), memberLimit));
                        buttonView.setChecked(false);
                    }
                } else if (selectedIds.contains(id) && !isChecked) {
                    selectedIds.remove(id);
                    notify = true;
                }
                // Only a real add or remove reaches the listener; a checked state that already
                // matches the list, as after a rebind, does nothing.
                if (notify && selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            });
            holder.itemView.setOnClickListener(v -> {
                String id = (String) v.getTag(R.id.base_contact_select);
                // Acts only when the item and its checkbox carry the same id, both written earlier
                // in this same bind.
                if (id.equals(((String) v.findViewById(R.id.select_cb).getTag(R.id.base_contact_select)))) {
                    boolean notify = false;
                    if (!selectedIds.contains(id)) {
                        if (memberLimit <= 0 || selectedIds.size() < memberLimit) {
                            selectedIds.add(id);
                            notify = true;
                        } else {
                            ToastUtils.show(String.format(context.getString(R.string.base_err_member_overlay), memberLimit));
                        }
                    } else {
                        selectedIds.remove(id);
                        notify = true;
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                    // An item click changes only the list, not the checkbox, so rows are rebound
                    // to redraw each checkbox from selectedIds; a blocked add leaves the views as
                    // they are.
                    if (notify) {
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            holder.setGone(R.id.select_cb, false);
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    // The lambda captures this bind's row values, so the callback gets the name
                    // and icon URL as read from the cursor.
                    clickListener.onItemClick(groupId, groupName, avatar);
                }
            });
        }
    
        //高亮
        SpannableString ss = new SpannableString(groupName);
        // matchRexKeys is compiled as a regular expression with case ignored, not quoted, and a
        // new Pattern is built on every bind.
        Pattern pattern = Pattern.compile(searchKey.matchRexKeys, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ss);
        // Only the first match is coloured; a name with no match is shown plain.
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.blue_3bc3ff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.name_tv, ss);
        // Shows the member total in brackets, such as "(25)" for 25.
        holder.setText(R.id.member_counts_tv, "(" + memberNumber + ")");
    }
    
    /**
     * Appends every given id without skipping ones already present. ArrayList.remove drops only
     * the first copy, so an id added twice stays selected after one uncheck.
     */
    public void addSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds.addAll(selectedIds);
    }
    
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    
    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    /**
     * Left empty, so this adapter takes no action of its own when content changes.
     */
    @Override
    protected void onContentChanged() {

    }
    
    public void setClickListener(GroupClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public void setSearchKey(SearchKey searchKey) {
        this.searchKey = searchKey;
    }
    
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 273 is the header view type
        if (viewType == 273) {
            // The header holder wraps whatever getHeaderView returns, and no width cap is applied
            // to it.
            return new BaseViewHolder(getHeaderView());
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_search_group, parent, false);
        TextView textView = v.findViewById(R.id.name_tv);
        // Applies the width computed in the constructor to the name view of every inflated row.
        textView.setMaxWidth(nameMaxWidth);
        return new BaseViewHolder(v);
    }
    
    public interface GroupClickListener {
        /**
         * fileUrl receives the value of the ICON column.
         */
        void onItemClick(String groupId, String groupName, String fileUrl);
    }
    
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
