/*
 * Shows the labels on a non-cyclic wheel in a bottom sheet. Confirm passes the wheel's current
 * index to the listener, unless there are no labels, and closes the sheet; cancel only closes it.
 * onDismiss then reports every close, including one the sheet handles itself.
 */
package com.syralia.cca.module.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syralia.cca.module.base.databinding.BaseSingleWheelDialogBinding;
import com.syralia.cca.module.base.view.pickview.StringWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one wheel of labels: confirm reports the position shown in the middle, cancel
 * just closes; the listener hears onDismiss either way.
 */
public class SingleWheelDialogFragment extends BottomSheetDialogFragment {

    public interface OnWheelListener {
        void onItemSelected(int position);

        void onDismiss();
    }

    private final List<String> items = new ArrayList<>();
    private OnWheelListener listener;

    public SingleWheelDialogFragment setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
        return this;
    }

    public SingleWheelDialogFragment setItems(List<String> items) {
        // Copies the labels, so later changes to the caller's list do not reach the wheel.
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseSingleWheelDialogBinding binding = BaseSingleWheelDialogBinding.inflate(inflater, container, false);
        binding.wheelView.setCyclic(false);
        binding.wheelView.setAdapter(new StringWheelAdapter(items));
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            // With no labels there is no valid position, so nothing is reported; onItemSelected
            // always comes before the dismissal that leads to onDismiss.
            if (listener != null && !items.isEmpty()) {
                listener.onItemSelected(binding.wheelView.getCurrentItem());
            }
            dismiss();
        });
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
