/*
 * Presents a wrapped adapter as an endlessly repeating list. With more than one real item it
 * reports Integer.MAX_VALUE items and maps each position back to a real one by modulo. Item ids,
 * view creation and binding are then delegated to the wrapped adapter. With zero or one item it
 * reports the real count.
 */
package com.syralia.cca.module.community.mvp.ui.view.infinity_verticle_pager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VpAlbumAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter wrappedAdapter;

    public VpAlbumAdapterWrapper(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
    }

    int getRealItemCount() {
        return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
    }

    public int getRealPosition(int position) {
        // With 3 real items, position 7 maps to 7 % 3 = 1; with 0 or 1 item every position maps to
        // 0.
        return getRealItemCount() > 1 ? position % getRealItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() > 1 ? Integer.MAX_VALUE : getRealItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(getRealPosition(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, getRealPosition(position));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden here, so the wrapped adapter receives the default view
        // type for every position.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }
}
