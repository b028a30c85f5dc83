/*
 * Serves the rows straight from the caller's list, which it keeps rather than copies.
 */
package com.syralia.cca.module.base.view.pickview;

import java.util.List;

/**
 * Wheel rows from a list of labels.
 */
public class StringWheelAdapter implements WheelAdapter<String> {

    private final List<String> items;

    public StringWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // An index out of range gives an empty label instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    @Override
    public int indexOf(String o) {
        return items.indexOf(o);
    }
}
