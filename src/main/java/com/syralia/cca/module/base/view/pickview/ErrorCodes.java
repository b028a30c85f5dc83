package com.syralia.cca.module.base.view.pickview;

/**
 * Wheel rows of the whole numbers from min to max, both included (years, days, hours, minutes of
 * the date picker).
 */
public class ErrorCodes implements WheelAdapter<Integer> {

    private final int min;
    private final int max;

    public ErrorCodes(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? min + index : 0;
    }

    @Override
    public int indexOf(Integer o) {
        return o - min;
    }
}
