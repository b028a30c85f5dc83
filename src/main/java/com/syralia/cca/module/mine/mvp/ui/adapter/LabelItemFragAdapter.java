/*
 * Supplies ViewPager2 pages, one fragment per label, each built by RouteNavigator from the label
 * id. Each label id gets a stable page id through itemIds. This lets FragmentStateAdapter keep
 * fragments for labels that survive setLabels and drop fragments for labels that are gone, even
 * when order changes.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.bean.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelItemFragAdapter extends FragmentStateAdapter {
    private List<Label> labels = new ArrayList<>();

    /**
     * Stable page ids, one per label id, so pages follow their label when the list changes.
     */
    private final Map<String, Long> itemIds = new HashMap<>();
    /**
     * Next page id to hand out. Ids start at 0, only increase, and are not reused while the
     * adapter lives.
     */
    private long nextItemId;

    public LabelItemFragAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }


    public String getLabelName(int pos) {
        // An out-of-range position yields an empty string instead of throwing.
        if (labels.size() > pos && pos >= 0) {
            return labels.get(pos).getName();
        }
        return "";
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return RouteNavigator.getLabelItemFragment(labels.get(position).getId());
    }

    public void setLabels(@Nullable List<Label> data) {
        // A null list leaves the current pages untouched. An empty list removes them all.
        if (data == null) return;
        labels.clear();
        labels.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are keyed as strings, so a null id shares the key "null".
        String key = String.valueOf(labels.get(position).getId());
        Long id = itemIds.get(key);
        if (id == null) {
            // The first unseen label gets the next number. For example, labels seen in the order
            // A, B, then C receive 0, 1, 2, and A keeps 0 wherever it later moves.
            id = nextItemId++;
            itemIds.put(key, id);
        }
        return id;
    }

    @Override
    public boolean containsItem(long itemId) {
        // FragmentStateAdapter calls this to decide whether a saved fragment is still wanted. The
        // scan can also assign ids to labels not yet seen.
        for (int i = 0; i < labels.size(); i++) {
            if (getItemId(i) == itemId) return true;
        }
        return false;
    }
}
